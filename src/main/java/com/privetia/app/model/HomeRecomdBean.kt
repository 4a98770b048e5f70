package com.privetia.app.model

/**
 * One block of the recommend page; layout says how it shows, right is its "more" link.
 */
data class HomeRecomdBean(
    val layout: String,
    val title: String,
    val list: List<HomeRecemdItemBean>,
    val data: List<HomeAdverDataBean>,
    val right: RightBean
)

data class RightBean(
    val text: String?,
    val type: String,
    val data: RightDataBean
)

data class RightDataBean(
    val index: Int
)
