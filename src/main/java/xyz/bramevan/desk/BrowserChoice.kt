package xyz.bramevan.desk

/** 열기용 브라우저 결정 순수 로직. */
object BrowserChoice {
    const val CHROME = "com.android.chrome"
    const val CHROME_ID = "chrome"
    const val SAMSUNG = "com.sec.android.app.sbrowser"
    const val SAMSUNG_ID = "samsung"

    /** 선호(id) → 미설치면 크롬 폴백 → 그래도 없으면 null. */
    fun resolve(setting: String?, isInstalled: (String) -> Boolean): String? {
        // Any setting other than SAMSUNG_ID, including null, prefers Chrome.
        val preferred = if (setting == SAMSUNG_ID) SAMSUNG else CHROME
        return when {
            // Null means neither browser is installed.
            isInstalled(preferred) -> preferred
            isInstalled(CHROME) -> CHROME
            else -> null
        }
    }
}
