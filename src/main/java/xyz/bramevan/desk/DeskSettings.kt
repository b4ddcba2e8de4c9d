package xyz.bramevan.desk

/**
 * The persisted desk settings: which catalog entries the user has hidden, which app is "top",
 * the last known published version with its check time, and the chosen browser.
 */
data class DeskSettings(
    val hidden: Set<String>,
    val top: String?,
    val latestVersion: Int? = null,
    val lastCheckAt: Long = 0L,
    val browser: String? = null,
)
