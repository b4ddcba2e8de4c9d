/*
 * Runs each user-facing job of the app under Robolectric, launching MainActivity and tapping
 * Compose nodes by their text, then checking what is drawn, what DeskPrefs holds and which intents
 * were started. Each test starts on an empty store because freshStore clears deskStore before it
 * runs. Every wait goes through until, which idles the main looper before each check, so work
 * resumed from IO reaches the screen. Packages must be installed before start so that the app's
 * browser checks see them. Each opened call consumes one started intent, so each call returns the
 * next one in order.
 */
package xyz.bramevan.desk

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each job of the app, driven as a user would, from MainActivity started as the manifest does. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * An empty rule hosts no activity itself; it finds the Compose content of whatever activity
     * the test launches.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Writes made through prefs reach the running screens, which the visibility, top-app and
     * version tests rely on.
     */
    private val prefs = DeskPrefs(app)

    /**
     * The explicit Unit type makes this method return void, as JUnit requires, instead of
     * returning what edit returns.
     */
    @Before fun freshStore() = runBlocking<Unit> { app.deskStore.edit { it.clear() } }

    /**
     * A bare PackageInfo with only a name is enough for the package manager to report that package
     * as installed.
     */
    private fun install(vararg packages: String) = packages.forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /**
     * The !! fails the test if the manifest has no launcher activity. Waiting for the title means
     * every caller begins on a drawn hub.
     */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        ActivityScenario.launch<MainActivity>(intent).also { shows("BramevanDesk") }

    /** Waits for [done], running what the main looper has queued, such as coroutines resumed from IO. */
    private fun until(timeoutMillis: Long = 5000, done: () -> Boolean) =
        rule.waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Fetching all matches does not fail on zero nodes, so this polls until at least one exact
     * match appears.
     */
    private fun shows(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolling first reaches rows below the fold. index picks among nodes with the same text; in
     * settings, the second TripBinder node sets the top app.
     */
    private fun tap(text: String, index: Int = 0) =
        rule.onAllNodesWithText(text)[index].performScrollTo().performClick()

    private fun stored() = runBlocking { prefs.settings.first() }

    /**
     * Polls the store, because taps save their settings asynchronously.
     */
    private fun storedUntil(done: (DeskSettings) -> Boolean) = until { done(stored()) }

    /**
     * Peeking waits without consuming. nextStartedActivity then removes the intent, so a later
     * opened or assertNull sees only what follows.
     */
    private fun opened(): Intent {
        until { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * onNodeWithText fails unless exactly one node matches.
     */
    private fun bounds(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot

    @Test fun hubShowsTopCardTilesAndVersion() {
        start()
        // Order matters here: the wide top card first, then the left and right tiles of one row,
        // then a tile on the row below.
        val (top, left, right, below) = listOf("TaskBinder", "AssetBinder", "HealthBinder", "PlantBinder").map(::bounds)
        assertTrue(top.width > 1.5f * left.width)
        assertEquals(left.top, right.top)
        assertTrue(below.top > left.bottom)
        shows("버전 1.0.9")
        // Hiding every app while the hub is showing must switch it to the empty message with no
        // restart.
        runBlocking { Apps.all.forEach { prefs.setVisible(it.id, false) } }
        shows("보일 앱이 없어요. 설정에서 켜 주세요.")
    }

    @Test fun tappingACardOpensTheWebAppInChrome() {
        install(BrowserChoice.CHROME)
        start()
        tap("HealthBinder")
        val intent = opened()
        assertEquals("https://health.desk.example/", intent.dataString)
        assertEquals(BrowserChoice.CHROME, intent.`package`)
        // The default of 0 makes a missing toolbar colour extra fail the comparison.
        assertEquals(0xFFF2F4F8.toInt(), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test fun bannerShowsANewerVersionAndTheFailedDailyCheckRecordsNothing() {
        // A stored code of 12 is newer than the running build, so the banner appears. A
        // lastCheckAt of 0 is more than a day old, so a daily check starts.
        runBlocking { prefs.saveCheck(0L, 12) }
        start()
        tap("새 버전 1.0.12")
        assertEquals("https://downloads.example/app/Desk.apk", opened().dataString)
        // The fetch fails at once here (no network): in a second the check must have recorded nothing.
        assertThrows(ComposeTimeoutException::class.java) { until(1000) { stored().lastCheckAt != 0L } }
        // A current timestamp stops a new check. A stored code of 9 no longer counts as newer, so
        // every banner node must go.
        runBlocking { prefs.saveCheck(System.currentTimeMillis(), 9) }
        until { rule.onAllNodesWithText("새 버전 1.0.", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun settingsOpensAndClosesWithDoneAndBack() {
        val scenario = start()
        tap("설정")
        shows("완료")
        tap("완료")
        shows("BramevanDesk")
        tap("설정")
        shows("완료")
        // Back is sent through the activity's dispatcher on its own thread, as the system back key
        // would be.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        shows("BramevanDesk")
    }

    @Test fun switchHidesAndShowsAnApp() {
        start()
        tap("설정")
        tap("AssetBinder")
        // Tapping the app's row toggles its switch, which records the id "asset" in the hidden
        // set.
        storedUntil { it.hidden == setOf("asset") }
        tap("완료")
        shows("BramevanDesk")
        assertTrue(rule.onAllNodesWithText("AssetBinder").fetchSemanticsNodes().isEmpty())
        tap("설정")
        tap("AssetBinder")
        storedUntil { it.hidden.isEmpty() }
    }

    @Test fun choosingTheTopAppPutsItInTheWideCard() {
        start()
        tap("설정")
        tap("TripBinder", 1)
        storedUntil { it.top == "trip" }
        tap("완료")
        shows("BramevanDesk")
        assertTrue(bounds("TripBinder").width > 1.5f * bounds("TaskBinder").width)
    }

    @Test fun chosenBrowserPersistsAndOpensTheApps() {
        install(BrowserChoice.CHROME, BrowserChoice.SAMSUNG)
        start()
        tap("설정")
        tap("삼성 인터넷")
        // Stored as the id, not the package name.
        storedUntil { it.browser == BrowserChoice.SAMSUNG_ID }
        tap("완료")
        tap("TaskBinder")
        assertEquals(BrowserChoice.SAMSUNG, opened().`package`)
    }

    @Test fun samsungInternetIsDisabledWhenMissing() {
        install(BrowserChoice.CHROME)
        start()
        tap("설정")
        // With Samsung Internet missing, its row carries a suffix and cannot be chosen.
        rule.onNodeWithText("삼성 인터넷 (설치되어 있지 않아요)").performScrollTo().assertIsNotEnabled()
    }

    @Test fun manualCheckDownloadAndSite() {
        // A check recorded now keeps the automatic check from firing, so only the manual one runs.
        // Offline it fails, shows the retry message and leaves the button enabled.
        runBlocking { prefs.saveCheck(System.currentTimeMillis(), 12) }
        start()
        tap("설정")
        tap("새 버전 확인")
        shows("확인하지 못했어요. 잠시 뒤 다시 눌러 주세요")
        rule.onNodeWithText("새 버전 확인").assertIsEnabled()
        tap("받으러 가기")
        assertEquals("https://downloads.example/app/Desk.apk", opened().dataString)
        tap("사이트로 가기")
        assertEquals("https://downloads.example", opened().dataString)
    }

    /**
     * Ranks give the order, so ids come out top first.
     */
    private fun shortcuts() = ShortcutManagerCompat.getDynamicShortcuts(app).sortedBy { it.rank }.map { it.id }

    @Test fun shortcutsFollowTheVisibleAppsTopFirst() {
        start()
        until { shortcuts() == listOf("open_task", "open_asset", "open_health", "open_plant") }
        runBlocking { prefs.setVisible("asset", false); prefs.setTop("trip") }
        // Hidden apps drop out and the new top app moves to rank 0, while the activity keeps
        // running.
        until { shortcuts() == listOf("open_trip", "open_task", "open_health", "open_plant") }
    }

    @Test fun shortcutIntentOpensItsAppOnce() {
        // The first activity is closed once shortcuts exist, leaving only the controller's
        // activity running.
        start().use { until { shortcuts().isNotEmpty() } }
        // Each Intent(shortcut) copy keeps the extras added below off the shortcut's own intent.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).first { it.id == "open_plant" }.intent
        // ActivityScenario can't follow an activity whose intent changes, so a controller hosts it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(shortcut)).setup()
        assertEquals("https://plant.desk.example/", opened().dataString)
        // Recreating must not open plant again; the assertNull below shows that nothing was
        // started.
        controller.recreate()
        // An unknown app id opens nothing and leaves the hub showing.
        controller.newIntent(Intent(shortcut).putExtra(Shortcuts.EXTRA_APP, "nope"))
        shows("BramevanDesk")
        assertNull(shadowOf(app).nextStartedActivity)
        controller.newIntent(Intent(shortcut).putExtra(Shortcuts.EXTRA_APP, "trip"))
        assertEquals("https://trip.desk.example/", opened().dataString)
    }

    /**
     * The second hide of plant adds no duplicate, and showing trip, which was never hidden,
     * changes nothing.
     */
    @Test fun freshStoreDefaultsAndIdempotentVisibility() = runBlocking {
        assertEquals(DeskSettings(hidden = emptySet(), top = null), stored())
        prefs.setVisible("plant", false)
        prefs.setVisible("plant", false)
        prefs.setVisible("trip", true)
        assertEquals(setOf("plant"), stored().hidden)
    }
}
