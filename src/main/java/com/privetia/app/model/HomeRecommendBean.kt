/*
 * A name, a bgpic string and a mutable list of VideoBean entries.
 */
package com.privetia.app.model

data class HomeRecommendBean(
    val name: String,
    val bgpic: String,
    val list: MutableList<VideoBean>
)
