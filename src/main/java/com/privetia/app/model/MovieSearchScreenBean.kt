package com.privetia.app.model

data class MovieSearchScreenBean(
    val type: List<TabTitleBean>?
)
