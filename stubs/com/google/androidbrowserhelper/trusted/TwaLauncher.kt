/*
 * Stand-in for androidbrowserhelper's TwaLauncher: the only served androidbrowserhelper (2.0.0)
 * lacks the launch form that WebAppOpener calls. It holds just the members WebAppOpener calls and
 * opens the web app as a Custom Tab through androidx.browser, without binding a browser session.
 */
package com.google.androidbrowserhelper.trusted

import android.content.Context
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder

class TwaLauncher(private val context: Context, private val providerPackage: String?) {

    /** Starts the builder's URI with its colour scheme, in [providerPackage] when one is given. */
    fun launch(
        builder: TrustedWebActivityIntentBuilder,
        customTabsCallback: CustomTabsCallback?,
        splashScreenStrategy: Any?,
        completionCallback: Runnable?,
    ) {
        val tabs = builder.buildCustomTabsIntent()
        providerPackage?.let { tabs.intent.setPackage(it) }
        tabs.launchUrl(context, builder.uri)
        completionCallback?.run()
    }

    /** No session is bound, so there is nothing to release. */
    fun destroy() {}
}
