package xyz.bramevan.desk

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    private lateinit var opener: WebAppOpener
    lateinit var prefs: DeskPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        opener = WebAppOpener(this)
        prefs = DeskPrefs(applicationContext)
        // Skipped on recreation, so restoring the activity after a rotation does not reopen the
        // shortcut's app a second time.
        if (savedInstanceState == null) handleShortcut(intent)
        setContent {
            MaterialTheme(
                colorScheme = lightColorScheme(primary = Navy, background = DeskColor, surface = Color.White),
            ) {
                val settings by prefs.settings.collectAsState(initial = null)
                // Saveable so the settings screen stays open across rotation.
                var showSettings by rememberSaveable { mutableStateOf(false) }
                val scope = rememberCoroutineScope()
                var checkMessage by rememberSaveable { mutableStateOf<String?>(null) }
                // Not saveable: the scope running the check is lost on recreation, so a saved true
                // would never be reset.
                var checking by remember { mutableStateOf(false) }
                // Probed once per composition rather than on every recomposition.
                val samsungBrowserInstalled = remember { isInstalled("com.sec.android.app.sbrowser") }

                LaunchedEffect(Unit) {
                    val now = System.currentTimeMillis()
                    val prev = prefs.settings.first()
                    if (VersionCheck.shouldCheck(now, prev.lastCheckAt)) {
                        val v = VersionCheck.fetchLatest()
                        // Only a successful fetch records the check time, so a failed fetch is
                        // retried on the next launch.
                        if (v != null) prefs.saveCheck(now, v)
                    }
                }

                // Reruns on every settings change so launcher shortcuts follow the visible apps,
                // with the top app first.
                LaunchedEffect(settings) {
                    val s = settings ?: return@LaunchedEffect
                    val rows = layoutOf(Apps.all, s.hidden, s.top)
                    val visible = listOfNotNull(rows.top) + rows.rest
                    Shortcuts.update(applicationContext, visible)
                }
                val current = settings

                when {
                    // Plain desk-colored filler until settings load, so defaults never flash on
                    // screen.
                    current == null -> Spacer(Modifier.fillMaxSize().background(DeskColor))
                    showSettings -> {
                        BackHandler { showSettings = false }
                        SettingsScreen(
                            settings = current,
                            onBack = { showSettings = false },
                            onToggle = { id, visible -> scope.launch { prefs.setVisible(id, visible) } },
                            onSetTop = { id -> scope.launch { prefs.setTop(id) } },
                            samsungBrowserInstalled = samsungBrowserInstalled,
                            onSetBrowser = { id -> scope.launch { prefs.setBrowser(id) } },
                            checking = checking,
                            checkMessage = checkMessage,
                            onCheckVersion = {
                                scope.launch {
                                    checking = true
                                    val v = VersionCheck.fetchLatest()
                                    if (v != null) prefs.saveCheck(System.currentTimeMillis(), v)
                                    checkMessage = when {
                                        v == null -> "확인하지 못했어요. 잠시 뒤 다시 눌러 주세요"
                                        VersionCheck.isNewer(v, 9) -> "새 버전 1.0.$v 이 있어요"
                                        else -> "최신 버전이에요"
                                    }
                                    checking = false
                                }
                            },
                        )
                    }
                    else -> {
                        val rows = layoutOf(Apps.all, current.hidden, current.top)
                        // The banner appears only under the same test the manual check uses for
                        // its "new version" message.
                        val latest = current.latestVersion?.takeIf { VersionCheck.isNewer(it, 9) }
                        HubScreen(
                            rows,
                            latest,
                            onOpen = { opener.open(it, browserPackage(current.browser)) },
                            onSettings = { showSettings = true },
                        )
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see this shortcut, not the one the
        // activity started with.
        setIntent(intent)
        handleShortcut(intent)
    }

    private fun handleShortcut(intent: Intent?) {
        if (intent?.action != "xyz.bramevan.desk.OPEN_APP") return
        val app = Apps.byId(intent.getStringExtra("app"))
        intent.action = null  // clear the action so the shortcut is handled only once
        // The action is already cleared here, so an unmatched or missing id is dropped and never
        // retried.
        if (app == null) return
        lifecycleScope.launch {
            // Waits for the first stored settings so the saved browser choice is used, even before
            // the UI has loaded them.
            val settings = prefs.settings.first()
            opener.open(app, browserPackage(settings.browser))
        }
    }

    /** Whether a package with this name is installed. */
    private fun isInstalled(pkg: String): Boolean = try {
        packageManager.getPackageInfo(pkg, 0); true
    } catch (e: PackageManager.NameNotFoundException) { false }

    /** Resolves the stored browser choice to a package, probing which packages are installed. */
    private fun browserPackage(setting: String): String? =
        BrowserChoice.resolve(setting) { isInstalled(it) }

    override fun onDestroy() { opener.destroy(); super.onDestroy() }
}
