package xyz.bramevan.desk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-level so one DataStore serves the "desk" file; two instances on one file fail.
 */
internal val Context.deskStore: DataStore<Preferences> by preferencesDataStore(name = "desk")

/**
 * Persists the desk settings: which bundled apps are hidden, the top app, the last update check
 * and the chosen browser.
 */
class DeskPrefs(private val context: Context) {
    /**
     * These strings are the stored key names; renaming one loses the value already saved under it.
     */
    private val hiddenKey = stringSetPreferencesKey("hidden")
    private val topKey = stringPreferencesKey("top")
    private val latestKey = intPreferencesKey("latestVersion")
    private val checkedKey = longPreferencesKey("lastCheckAt")
    private val browserKey = stringPreferencesKey("browser")

    /**
     * Absent keys fall back, so a fresh store reads as nothing hidden, no top app, no browser and
     * a last check at 0.
     */
    val settings: Flow<DeskSettings> =
        context.deskStore.data.map {
            DeskSettings(
                hidden = it[hiddenKey] ?: emptySet(),
                top = it[topKey],
                latestVersion = it[latestKey],
                lastCheckAt = it[checkedKey] ?: 0L,
                browser = it[browserKey],
            )
        }

    /** Show (true) or hide (false) an app. */
    suspend fun setVisible(id: String, visible: Boolean) {
        context.deskStore.edit {
            // Read inside the same edit transaction, so concurrent calls each see the other's
            // change; hiding twice or showing an unhidden id leaves the set unchanged.
            val hidden = it[hiddenKey] ?: emptySet()
            it[hiddenKey] = if (visible) hidden - id else hidden + id
        }
    }

    /** Record the latest published version and the time of the check. */
    suspend fun saveCheck(now: Long, latest: Int) {
        context.deskStore.edit {
            it[latestKey] = latest
            it[checkedKey] = now
        }
    }

    /** Stores the id of the chosen browser. */
    suspend fun setBrowser(id: String) {
        context.deskStore.edit { it[browserKey] = id }
    }

    /** Stores the id of the top app. */
    suspend fun setTop(id: String) {
        context.deskStore.edit { it[topKey] = id }
    }
}
