package xyz.bramevan.desk

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VersionCheck {
    const val VERSION_URL = "https://files.example/app/version.json"
    const val APK_URL = "https://files.example/app/Launcher.apk"
    /**
     * 24 × 60 × 60 × 1000, compared with the gap between two epoch-millisecond timestamps.
     */
    private const val DAY_MS = 86_400_000L

    /** Whether a check is due: a day has passed since the last one, or the clock went backwards. */
    fun shouldCheck(now: Long, lastCheckAt: Long): Boolean =
        lastCheckAt > now || now - lastCheckAt >= DAY_MS

    /** A strictly newer remote versionCode than the installed one? Unknown (null) is never newer. */
    fun isNewer(latest: Int?, current: Int): Boolean = latest != null && latest > current

    /** Extract "versionCode" from the small version.json shape, or null if absent. */
    fun parseVersionCode(json: String): Int? =
        Regex("\"versionCode\"\\s*:\\s*(\\d+)").find(json)?.groupValues?.get(1)?.toIntOrNull()

    /** Network fetch that swallows every failure and returns null. */
    suspend fun fetchLatest(): Int? = withContext(Dispatchers.IO) {
        try {
            val conn = (URL(VERSION_URL).openConnection() as HttpURLConnection).apply {
                // Each timeout is 5 s, so a stalled server cannot hold the IO thread indefinitely.
                connectTimeout = 5000
                readTimeout = 5000
            }
            try {
                // Any status other than 200 gives null without reading the body.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) null
                else parseVersionCode(conn.inputStream.bufferedReader().readText())
            } finally {
                // Runs on every path, so the connection is released even when reading or parsing
                // throws.
                conn.disconnect()
            }
        } catch (_: Exception) {
            null
        }
    }
}
