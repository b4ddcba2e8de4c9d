package xyz.bramevan.desk

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * A web app opened as a Trusted Web Activity.
 *
 * @param id       stable id
 * @param name     display name
 * @param label    short label under the launcher tile
 * @param url      url opened in the TWA
 * @param icon     drawable res for the launcher tile
 * @param barColor ARGB int for the TWA toolbar + navigation bar
 */
data class WebApp(
    val id: String,
    val name: String,
    val label: String,
    val url: String,
    @DrawableRes val icon: Int,
    @ColorInt val barColor: Int,
)
