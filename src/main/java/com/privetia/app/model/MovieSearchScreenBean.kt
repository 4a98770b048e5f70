/*
 * The same shape as MovieScreenBean: per-type filters and sort orders, either possibly null.
 */
package com.privetia.app.model

data class MovieSearchScreenBean(
    val list: List<ScreenBean>?,
    val sort: List<SortBean>?
)
