package com.privetia.app.model

data class ThemeListBean(
    val key: String,
    val color: String
)
