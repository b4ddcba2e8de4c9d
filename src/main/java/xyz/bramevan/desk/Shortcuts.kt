package xyz.bramevan.desk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/** Dynamic launcher shortcuts: long-press the app icon for the first bundled apps. */
object Shortcuts {
    private const val MAX = 4

    // The shortcut icon is the app's png scaled to a bitmap of this size.
    private const val ICON_PX = 192

    /**
     * Rewrite the dynamic shortcuts to the first [ordered] apps. Each deep-links into
     * [MainActivity] carrying the app id. Best-effort: errors from the shortcut manager are
     * ignored.
     */
    fun update(context: Context, ordered: List<WebApp>) {
        // Rank follows list order, so the launcher shows shortcuts in [ordered] order; the id
        // "open_" plus app id stays the same across rewrites.
        val shortcuts = ordered.take(MAX).mapIndexed { rank, app ->
            ShortcutInfoCompat.Builder(context, "open_${app.id}")
                .setShortLabel(app.name)
                .setLongLabel(app.name)
                .setIcon(IconCompat.createWithBitmap(iconBitmap(context, app)))
                .setIntent(
                    Intent(context, MainActivity::class.java)
                        .setAction(ACTION_OPEN)
                        .putExtra(EXTRA_APP, app.id)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                .setRank(rank)
                .build()
        }
        try {
            // This replaces every existing dynamic shortcut, so an empty list clears them all; the
            // launcher's cap may be below MAX, hence the second trim.
            ShortcutManagerCompat.setDynamicShortcuts(
                context,
                shortcuts.take(ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)),
            )
        } catch (_: Exception) {
            // Best-effort; a failure here is ignored.
        }
    }

    private fun iconBitmap(context: Context, app: WebApp): Bitmap {
        // app.icon must be a raster resource such as a png; the scaled copy is 192 by 192 whatever
        // its aspect ratio.
        val raw = BitmapFactory.decodeResource(context.resources, app.icon)
        return Bitmap.createScaledBitmap(raw, ICON_PX, ICON_PX, true)
    }

    const val ACTION_OPEN = "xyz.bramevan.desk.OPEN_APP"
    const val EXTRA_APP = "app"
}
