/*
 * Launches the app the way a launcher does, through the launch intent from the package manager.
 * Once the hub title shows, it draws the whole window into a bitmap and saves it as a PNG.
 */
package xyz.bramevan.desk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (README): starts MainActivity as a launcher does, through the
 * manifest's MAIN/LAUNCHER intent, and writes the hub it shows to target/hub.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Launching plain Activity still starts MainActivity, because the launch intent names that
        // component.
        ActivityScenario.launch<Activity>(launcher).use { scenario ->
            rule.waitUntil { rule.onAllNodesWithText("BramevanDesk").fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's size, so it covers the whole window, bars
                // included.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The relative path resolves against the working directory of the test run.
                val png = File("target/hub.png").absoluteFile
                // PNG is lossless, so the quality argument of 100 does not change the output.
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("The hub: $png")
            }
        }
    }
}
