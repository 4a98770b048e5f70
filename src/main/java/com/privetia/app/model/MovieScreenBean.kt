package com.privetia.app.model

data class MovieScreenBean(
    val sort: List<String>?,
    val list: List<ScreenBean>?
)
