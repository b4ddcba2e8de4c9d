/*
 * Runs the whole desk UI in one activity. A Compose tree switches between a blank placeholder, the
 * hub of web-app cards and a settings screen, and all three are driven by the prefs.settings flow.
 * Every user change is written through DeskPrefs from a coroutine, and the re-emitted settings
 * recompose the screens and re-run the launcher shortcut sync. Opening an app, from a card or from
 * a shortcut intent, resolves the stored browser choice to an installed package and passes it to
 * WebAppOpener. A version check on start and a manual one in settings both store the fetched
 * number, which the hub turns into an update banner.
 */
package xyz.bramevan.desk

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * opener and prefs are lateinit and are assigned at the top of onCreate, so every other use must
 * come after that point; onDestroy releases the opener.
 */
class MainActivity : ComponentActivity() {

    private lateinit var opener: WebAppOpener
    lateinit var prefs: DeskPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars, which is why both
        // screens apply safeDrawingPadding.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        opener = WebAppOpener(this)
        prefs = DeskPrefs(applicationContext)
        // Runs only on a fresh start: after recreation the same intent returns with
        // savedInstanceState set, and handling it again would reopen the app. handleShortcut also
        // clears the action as a second guard.
        if (savedInstanceState == null) handleShortcut(intent)
        setContent {
            MaterialTheme(
                colorScheme = lightColorScheme(primary = Navy, background = DeskColor, surface = Color.White),
            ) {
                // Starts as null until the flow's first value arrives; the null branch below draws
                // only the background, so the hub never renders with made-up defaults.
                val settings by prefs.settings.collectAsState(initial = null)
                // Saveable so rotation keeps the settings screen and the last check message, while
                // checking uses plain remember and resets to false on recreation.
                var showSettings by rememberSaveable { mutableStateOf(false) }
                val scope = rememberCoroutineScope()
                var checkMessage by rememberSaveable { mutableStateOf<String?>(null) }
                var checking by remember { mutableStateOf(false) }
                // Probed once and kept across recompositions, so installing or removing that
                // browser changes the settings screen only after the activity is recreated.
                val samsungBrowserInstalled = remember { isInstalled(BrowserChoice.SAMSUNG) }

                // Keyed on Unit, so it runs once when the content enters composition. It reads the
                // stored lastCheckAt with first() and lets VersionCheck.shouldCheck decide from
                // that and the current time. Only a non-null fetch is saved, so a failed fetch
                // leaves lastCheckAt untouched.
                LaunchedEffect(Unit) {
                    val now = System.currentTimeMillis()
                    val prev = prefs.settings.first()
                    if (VersionCheck.shouldCheck(now, prev.lastCheckAt)) {
                        val latest = VersionCheck.fetchLatest()
                        if (latest != null) prefs.saveCheck(now, latest)
                    }
                }

                // Re-runs on every settings emission and publishes the apps in the hub's order,
                // top card first and then the rest, so launcher shortcuts follow the hub layout.
                LaunchedEffect(settings) {
                    val s = settings ?: return@LaunchedEffect
                    val layout = layoutOf(Apps.all, s.hidden, s.top)
                    val visible = listOfNotNull(layout.top) + layout.rest
                    Shortcuts.update(applicationContext, visible)
                }
                // Copied to a local val so the smart cast to non-null holds inside the when
                // branches; a delegated property can't be smart cast.
                val current = settings

                when {
                    current == null -> Spacer(Modifier.fillMaxSize().background(DeskColor))
                    showSettings -> {
                        // Registered only while this branch is composed, so Back closes settings
                        // here and otherwise falls through to the default activity behaviour.
                        BackHandler { showSettings = false }
                        SettingsScreen(
                            settings = current,
                            onClose = { showSettings = false },
                            onToggle = { id, visible -> scope.launch { prefs.setVisible(id, visible) } },
                            onTopSelect = { id -> scope.launch { prefs.setTop(id) } },
                            samsungAvailable = samsungBrowserInstalled,
                            onBrowserSelect = { id -> scope.launch { prefs.setBrowser(id) } },
                            checking = checking,
                            note = checkMessage,
                            onCheckUpdate = {
                                scope.launch {
                                    // The flag disables the check button until this coroutine
                                    // ends, so fetches can't overlap. A successful fetch is also
                                    // saved, and the saved value can make the hub banner appear.
                                    checking = true
                                    val latest = VersionCheck.fetchLatest()
                                    if (latest != null) prefs.saveCheck(System.currentTimeMillis(), latest)
                                    // A null result means the fetch failed; otherwise isNewer
                                    // against the installed VERSION_CODE chooses the message. For
                                    // example, a latest of 12 is shown as "1.0.12".
                                    checkMessage = when {
                                        latest == null -> "확인하지 못했어요. 잠시 뒤 다시 눌러 주세요"
                                        VersionCheck.isNewer(latest, BuildConfig.VERSION_CODE) ->
                                            "새 버전 1.0.$latest 이 있어요"
                                        else -> "최신 버전이에요"
                                    }
                                    checking = false
                                }
                            },
                        )
                    }
                    else -> {
                        val layout = layoutOf(Apps.all, current.hidden, current.top)
                        // The stored number reaches the hub only when isNewer says it beats this
                        // build; otherwise null hides the banner, so an old cached result never
                        // prompts an update.
                        val latest = current.latestVersion
                            ?.takeIf { VersionCheck.isNewer(it, BuildConfig.VERSION_CODE) }
                        HubScreen(
                            layout,
                            latest,
                            onAppClick = { opener.open(it, browserPackage(current.browser)) },
                            onSettingsClick = { showSettings = true },
                        )
                    }
                }
            }
        }
    }

    /**
     * Delivered to the already running activity. setIntent replaces its intent so later reads see
     * the new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleShortcut(intent)
    }

    private fun handleShortcut(intent: Intent?) {
        // Any other action is ignored, including a normal launcher start or an intent whose action
        // was already cleared.
        if (intent?.action != Shortcuts.ACTION_OPEN) return
        // byId receives the extra as-is, possibly null; an unknown or missing id still clears the
        // action and then does nothing.
        val app = Apps.byId(intent.getStringExtra(Shortcuts.EXTRA_APP))
        intent.action = null  // clear the action so the shortcut is handled only once
        if (app == null) return
        // The browser setting is only available asynchronously, so opening waits for the first
        // settings value; lifecycleScope cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            val settings = prefs.settings.first()
            opener.open(app, browserPackage(settings.browser))
        }
    }

    /** Whether a package with this name is installed. */
    private fun isInstalled(pkg: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for a missing package, and that is mapped to
        // false; flags 0 asks for no extra details.
        packageManager.getPackageInfo(pkg, 0); true
    } catch (e: PackageManager.NameNotFoundException) { false }

    /** Resolves the stored browser choice to a package, probing which packages are installed. */
    private fun browserPackage(setting: String?): String? =
        BrowserChoice.resolve(setting) { isInstalled(it) }

    /**
     * Releases the opener before the activity tears down; onCreate always assigns it first, so the
     * lateinit is set here.
     */
    override fun onDestroy() { opener.destroy(); super.onDestroy() }
}

/** 데스크 배경색 */
private val DeskColor = Color(0xFFF4EFE6)
private val Navy = Color(0xFF2E3A59)
private val Ink = Color(0xFF1B1D21)
private val SubInk = Color(0xFF5A5F68)
/**
 * Shared by the banner, the cards and the settings groups. clip comes before background and
 * clickable so both the fill and the ripple follow the corners.
 */
private val CardShape = RoundedCornerShape(20.dp)

/**
 * The banner and the settings download button append the package file path to this base, and the
 * site button opens it as is.
 */
private const val DOWNLOAD_URL = "https://downloads.example"

/**
 * 허브 화면 — 맨 위에 크게 보일 앱 하나와 나머지 앱의 2열 타일.
 */
@Composable
private fun HubScreen(
    layout: DeskLayout,
    version: Int?,
    onAppClick: (WebApp) -> Unit,
    onSettingsClick: () -> Unit,
) {
    // Needed to start the view intent from the banner's click handler.
    val context = LocalContext.current
    // Modifier order matters here. background comes before safeDrawingPadding so the desk colour
    // fills behind the system bars, and scrolling sits inside the safe area so content never
    // scrolls under them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DeskColor)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "BramevanDesk",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Ink,
                modifier = Modifier.weight(1f).padding(start = 4.dp),
            )
            TextButton(onClick = onSettingsClick) {
                Text("설정", fontSize = 15.sp)
            }
        }

        // 새 버전이 있을 때만 뜨는 띠
        if (version != null) {
            // clickable comes after clip, so the ripple stays rounded, and before heightIn and
            // padding, so the whole padded band is the touch target, at least 52dp tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
                    .clip(CardShape)
                    .background(Navy)
                    .clickable(
                        role = Role.Button,
                        onClickLabel = "새 버전 받기",
                    ) {
                        // Hands the package file address to the system as an ACTION_VIEW, which
                        // chooses the app that handles it.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("$DOWNLOAD_URL/app/Desk.apk")),
                        )
                    }
                    .heightIn(min = 52.dp)
                    .padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "새 버전 1.0.$version",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    modifier = Modifier.weight(1f),
                )
                Text("받기", fontSize = 15.sp, color = Color.White)
            }
        }

        // 맨 위에 크게 보일 카드 (1개)
        val top = layout.top
        // top is null when layoutOf chose no top card. The hint then takes the wide card's place,
        // and the grid below still renders whatever rest holds.
        if (top == null) {
            Text(
                text = "보일 앱이 없어요. 설정에서 켜 주세요.",
                fontSize = 16.sp,
                color = SubInk,
                modifier = Modifier.padding(4.dp),
            )
        } else {
            WideCard(top) { onAppClick(top) }
            Spacer(Modifier.height(12.dp))
        }

        // 2열 타일 그리드
        layout.rest.chunked(2).forEach { rowApps ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each row holds up to two apps; five rest apps give rows of 2, 2 and 1.
                rowApps.forEach { app ->
                    TileCard(app, Modifier.weight(1f)) { onAppClick(app) }
                }
                // On its own, a lone tile with weight 1 would take the full width; the weighted
                // spacer keeps it at half, like the tiles above.
                if (rowApps.size == 1) Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(12.dp))
        }

        // Shows VERSION_NAME, while update checks compare against the numeric VERSION_CODE.
        Text(
            text = "버전 ${BuildConfig.VERSION_NAME}",
            fontSize = 12.sp,
            color = SubInk,
            modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 16.dp),
        )
    }
}

@Composable
private fun WideCard(app: WebApp, onClick: () -> Unit) {
    // Uses the same clip, background, clickable, padding order as the banner, so the whole card,
    // at least 112dp tall, is one labelled button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 112.dp)
            .clip(CardShape)
            .background(Color.White)
            .clickable(role = Role.Button, onClickLabel = "${app.name} 열기") { onClick() }
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(app, 64.dp)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(app.name, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Ink)
            Text(app.label, fontSize = 14.sp, color = SubInk)
        }
    }
}

@Composable
private fun TileCard(app: WebApp, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is the base, so the row's weight(1f) sets the width. SpaceBetween
    // spreads the children only when the 140dp minimum exceeds their total height.
    Column(
        modifier = modifier
            .heightIn(min = 140.dp)
            .clip(CardShape)
            .background(Color.White)
            .clickable(role = Role.Button, onClickLabel = "${app.name} 열기") { onClick() }
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        AppIcon(app, 52.dp)
        Spacer(Modifier.height(12.dp))
        // One line with an ellipsis keeps tiles at similar heights when names differ in length.
        Text(app.name, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Ink,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(app.label, fontSize = 13.sp, color = SubInk,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun AppIcon(app: WebApp, size: Dp) {
    // The corner radius is 24% of the size: 64dp gives about 15.4dp, 52dp about 12.5dp and 32dp
    // about 7.7dp. contentDescription is null because every place that shows an icon also shows
    // app.name as text.
    Image(
        painter = painterResource(app.icon),
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(size * 0.24f)),
    )
}

/**
 * Small bold header above each grouped card; its top padding spaces the groups apart.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        color = SubInk,
        modifier = Modifier.padding(start = 4.dp, top = 20.dp, bottom = 8.dp),
    )
}

/**
 * 설정 화면 — 보일 앱, 맨 위에 크게 보일 앱, 여는 브라우저, 앱 정보.
 */
@Composable
private fun SettingsScreen(
    settings: DeskSettings,
    onClose: () -> Unit,
    onToggle: (String, Boolean) -> Unit,
    onTopSelect: (String) -> Unit,
    samsungAvailable: Boolean,
    onBrowserSelect: (String) -> Unit,
    checking: Boolean,
    note: String?,
    onCheckUpdate: () -> Unit,
) {
    val context = LocalContext.current
    // Recomputed only when settings change. The top radio marks layout.top, the card the hub
    // actually shows, rather than the raw settings.top value.
    val layout = remember(settings) { layoutOf(Apps.all, settings.hidden, settings.top) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DeskColor)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "설정",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = Ink,
                modifier = Modifier.weight(1f).padding(start = 4.dp),
            )
            TextButton(onClick = onClose) { Text("완료", fontSize = 16.sp) }
        }

        // 이 기기에서 볼 앱 켜고 끄기
        SectionTitle("이 기기에서 보일 앱")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CardShape)
                .background(Color.White),
        ) {
            // Lists every app, hidden ones included, so a hidden app can be switched back on.
            Apps.all.forEach { app ->
                val on = app.id !in settings.hidden
                // toggleable sits on the Row and the Switch gets a null handler, so the whole row
                // is one switch for taps and accessibility, and a tap toggles exactly once.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .toggleable(
                            role = Role.Switch,
                            value = on,
                            onValueChange = { checked -> onToggle(app.id, checked) },
                        )
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(app, 32.dp)
                    Spacer(Modifier.width(12.dp))
                    Text(app.name, fontSize = 16.sp, color = Ink, modifier = Modifier.weight(1f))
                    Switch(checked = on, onCheckedChange = null)
                }
            }
        }

        // 맨 위 카드 — 라디오 하나
        SectionTitle("맨 위에 크게 보일 앱")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CardShape)
                .background(Color.White),
        ) {
            // Only visible apps can be the top card; with none visible, this hint replaces the
            // radio list.
            val shown = Apps.all.filter { it.id !in settings.hidden }
            if (shown.isEmpty()) {
                Text("보이는 앱이 없어요", color = SubInk,
                    modifier = Modifier.padding(16.dp))
            }
            shown.forEach { app ->
                val chosen = layout.top?.id == app.id
                // Uses the same pattern as the switches, with selectable on the Row and a null
                // onClick on the RadioButton. Tapping the app that is already chosen calls
                // onTopSelect again with the same id.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .selectable(
                            role = Role.RadioButton,
                            selected = chosen,
                            onClick = { onTopSelect(app.id) },
                        )
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = chosen, onClick = null)
                    Spacer(Modifier.width(8.dp))
                    Text(app.name, fontSize = 16.sp, color = Ink)
                }
            }
        }

        // 여는 브라우저 — 크롬/삼성 인터넷 중 하나
        SectionTitle("웹앱을 여는 브라우저")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CardShape)
                .background(Color.White),
        ) {
            // 삼성 인터넷을 골랐어도 없으면 크롬으로 표시한다.
            val resolved =
                if (settings.browser == BrowserChoice.SAMSUNG_ID && samsungAvailable) BrowserChoice.SAMSUNG_ID
                else BrowserChoice.CHROME_ID
            val options = listOf(BrowserChoice.CHROME_ID to "Chrome", BrowserChoice.SAMSUNG_ID to "삼성 인터넷")
            // The SAMSUNG_ID row is disabled and marked as not installed when samsungAvailable is
            // false, and CHROME_ID is always enabled. Selection follows resolved, so a stored
            // choice that is null, unknown or not installed marks CHROME_ID.
            options.forEach { (key, label) ->
                val available = key != BrowserChoice.SAMSUNG_ID || samsungAvailable
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .selectable(
                            role = Role.RadioButton,
                            selected = resolved == key,
                            enabled = available,
                            onClick = { onBrowserSelect(key) },
                        )
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = resolved == key, onClick = null, enabled = available)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = if (available) label else "$label (설치되어 있지 않아요)",
                        fontSize = 16.sp,
                        color = if (available) Ink else SubInk,
                    )
                }
            }
            Text(
                text = "삼성 폰에서 바꾼 글꼴은 삼성 인터넷에만 적용돼요. 바꾼 뒤 각 앱의 로그인(패스키)이 되는지 한 번 확인해 주세요.",
                fontSize = 13.sp,
                color = SubInk,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            )
        }

        // 버전 + 다운로드 + 받기
        SectionTitle("앱 정보")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CardShape)
                .background(Color.White)
                .padding(16.dp),
        ) {
            Text("버전 ${BuildConfig.VERSION_NAME} · ${BuildConfig.BUILD_TIME}", fontSize = 15.sp, color = Ink)
            Spacer(Modifier.height(4.dp))
            Text("새 버전은 downloads.example 에서 받는다", fontSize = 13.sp, color = SubInk)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Disabled while a check is running, so taps can't start a second fetch.
                TextButton(onClick = onCheckUpdate, enabled = !checking) {
                    Text(if (checking) "확인하는 중…" else "새 버전 확인", fontSize = 15.sp)
                }
                // 새 버전이 있을 때만 받기 버튼을 붙인다.
                if (VersionCheck.isNewer(settings.latestVersion, BuildConfig.VERSION_CODE)) {
                    // settings.latestVersion may be null and isNewer receives it as-is; this
                    // button appears only when isNewer reports a newer build.
                    TextButton(onClick = {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("$DOWNLOAD_URL/app/Desk.apk")),
                        )
                    }) { Text("받으러 가기", fontSize = 15.sp) }
                }
            }
            // Holds the result text from the last manual check, which the activity keeps across
            // rotation with rememberSaveable.
            if (note != null) {
                Text(note, fontSize = 13.sp, color = SubInk, modifier = Modifier.padding(start = 12.dp))
            }
            // Opens the base site rather than the package file.
            TextButton(onClick = {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)))
            }) { Text("사이트로 가기", fontSize = 15.sp) }
        }
        Spacer(Modifier.height(24.dp))
    }
}
