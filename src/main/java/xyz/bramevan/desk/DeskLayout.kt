package xyz.bramevan.desk

/** 데스크 화면 배치: top 1개와 나머지. */
data class DeskLayout(val top: WebApp?, val rest: List<WebApp>)
