@file:JvmName("AppsKt")

package xyz.bramevan.desk

/** 순수 배치 로직: hidden 제외 후 top 고정 1개. */
fun layoutOf(all: List<WebApp>, hidden: Set<String>, topId: String?): DeskLayout {
    val visible = all.filter { it.id !in hidden }
    // A hidden or unknown topId falls back to the first visible app.
    val top = visible.find { it.id == topId } ?: visible.firstOrNull()
    // If nothing is visible, top is null and rest is empty.
    return DeskLayout(top = top, rest = visible.filter { it != top })
}
