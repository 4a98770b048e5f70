package com.privetia.app.model

/**
 * The movie filters: one ScreenBean per type, and the sort orders.
 */
data class MovieScreenBean(
    val list: List<ScreenBean>?,
    val sort: List<SortBean>?
)

data class SortBean(
    val key: String,
    val name: String
)
