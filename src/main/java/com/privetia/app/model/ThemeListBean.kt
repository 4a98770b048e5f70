package com.privetia.app.model

/**
 * A theme: its colours by the keys the screens ask for.
 */
data class ThemeListBean(
    val id: Int,
    val name: String,
    val colors: Map<String, String>
)
