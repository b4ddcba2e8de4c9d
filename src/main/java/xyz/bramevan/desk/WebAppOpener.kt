/*
 * Launches a web app's url as a Trusted Web Activity through one held TwaLauncher, tinting toolbar
 * and navigation bar with the app's barColor. Each open() destroys any previous launcher before
 * creating the next. destroy() releases the current one and clears the reference.
 */
package xyz.bramevan.desk

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import com.google.androidbrowserhelper.trusted.TwaLauncher

/**
 * Opens web apps as Trusted Web Activities via [TwaLauncher]
 * (androidbrowserhelper). destroy() releases the current launcher.
 */
class WebAppOpener(private val activity: Activity) {

    private var launcher: TwaLauncher? = null

    fun open(app: WebApp, providerPackage: String?) {
        launcher?.destroy()
        // The new launcher is stored before launching, so a later destroy() can reach it.
        val l = TwaLauncher(activity, providerPackage).also { launcher = it }
        val scheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(app.barColor)
            .setNavigationBarColor(app.barColor)
            .build()
        val intent = TrustedWebActivityIntentBuilder(Uri.parse(app.url))
            .setDefaultColorSchemeParams(scheme)
        l.launch(intent, object : CustomTabsCallback() {}, null, null)
    }

    fun destroy() {
        launcher?.destroy()
        // Clearing the reference keeps a later open() or destroy() from destroying the same
        // launcher twice.
        launcher = null
    }
}
