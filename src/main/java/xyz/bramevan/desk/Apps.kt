/*
 * Keeps a fixed list of web apps and the pure logic that arranges them for the desk screen.
 * layoutOf drops the hidden ids, pins one app on top, and keeps the other visible apps in list
 * order.
 */
package xyz.bramevan.desk

/** Registry of web apps — add an app by appending here. */
object Apps {
    /**
     * The order of this list is the order layoutOf keeps for the rest. The colours are opaque ARGB
     * values, and toInt is needed because each literal is a Long.
     */
    val all = listOf(
        WebApp("task", "TaskBinder", "할 일", "https://task.desk.example/",
            R.drawable.app_task, 0xFFF3F5FB.toInt()),
        WebApp("asset", "AssetBinder", "자산", "https://asset.desk.example/",
            R.drawable.app_asset, 0xFFF2F4F8.toInt()),
        WebApp("health", "HealthBinder", "건강", "https://health.desk.example/",
            R.drawable.app_health, 0xFFF2F4F8.toInt()),
        WebApp("plant", "PlantBinder", "식물", "https://plant.desk.example/",
            R.drawable.app_plant, 0xFFF1F7F3.toInt()),
        WebApp("taste", "TasteBinder", "맛집·밀키트", "https://taste.desk.example/",
            R.drawable.app_taste, 0xFFF1F7F6.toInt()),
        WebApp("trip", "TripBinder", "여행", "https://trip.desk.example/",
            R.drawable.app_trip, 0xFFF4F2FA.toInt()),
        WebApp("owlog", "OWLog", "오버워치 기록", "https://games.desk.example/",
            R.drawable.app_owlog, 0xFFEEF0F3.toInt()),
    )

    /**
     * Returns null for a null or unknown id.
     */
    fun byId(id: String?) = all.firstOrNull { it.id == id }
}

/** 순수 배치 로직: hidden 제외 후 top 고정 1개. */
fun layoutOf(all: List<WebApp>, hidden: Set<String>, topId: String?): DeskLayout {
    val visible = all.filter { it.id !in hidden }
    // A null, hidden or unknown topId falls back to the first visible app. For example, if topId
    // is "trip" and "trip" is hidden, "task" goes on top. If every app is hidden, top is null and
    // rest is empty.
    val top = visible.find { it.id == topId } ?: visible.firstOrNull()
    return DeskLayout(top = top, rest = visible.filter { it != top })
}
