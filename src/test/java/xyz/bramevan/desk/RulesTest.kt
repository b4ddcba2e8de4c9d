/*
 * Checks the pure functions behind the app, with no Android runtime: layoutOf's choice of top
 * card, BrowserChoice.resolve's fallbacks, and VersionCheck's timing and parsing.
 */
package xyz.bramevan.desk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The pure rules that the jobs rest on. */
class RulesTest {
    @Test fun layoutFallsBackToTheFirstVisibleApp() {
        val (task, asset, health) = Apps.all
        // The top app task is hidden, so the first visible app, asset, takes the card and health
        // is left for the tiles.
        assertEquals(DeskLayout(asset, listOf(health)), layoutOf(listOf(task, asset, health), setOf("task"), "task"))
        // An unknown top id, nope, falls back to the first app.
        assertEquals(DeskLayout(task, listOf(asset)), layoutOf(listOf(task, asset), emptySet(), "nope"))
        // With every app hidden, there is no top card and no tiles.
        assertEquals(DeskLayout(null, emptyList()), layoutOf(listOf(task), setOf("task"), null))
    }

    @Test fun browserFallsBackToChromeThenNothing() {
        val chromeOnly = { pkg: String -> pkg == BrowserChoice.CHROME }
        // Samsung is preferred but only Chrome is installed, so Chrome wins. With no preference,
        // Chrome is chosen. With nothing installed, the result is null.
        assertEquals(BrowserChoice.CHROME, BrowserChoice.resolve(BrowserChoice.SAMSUNG_ID, chromeOnly))
        assertEquals(BrowserChoice.CHROME, BrowserChoice.resolve(null) { true })
        assertNull(BrowserChoice.resolve(BrowserChoice.SAMSUNG_ID) { false })
    }

    @Test fun versionCheckRules() {
        val day = 86_400_000L
        // shouldCheck takes now first, then the last check time. One millisecond short of a day is
        // false; a full day is true. A clock behind the last check is also true.
        assertFalse(VersionCheck.shouldCheck(1000 + day - 1, 1000))
        assertTrue(VersionCheck.shouldCheck(1000 + day, 1000))
        assertTrue(VersionCheck.shouldCheck(999, 1000))
        assertFalse(VersionCheck.isNewer(null, 9))
        // Extra spaces around the colon are accepted. JSON without a versionCode key gives null.
        assertEquals(12, VersionCheck.parseVersionCode("{ \"versionCode\" :  12 }"))
        assertNull(VersionCheck.parseVersionCode("{\"versionName\": \"1.0.12\"}"))
    }
}
