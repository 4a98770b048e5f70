/*
 * An id and a name with a mutable list of VideoBean entries.
 */
package com.privetia.app.model

data class RecommendItemBean(
    val id: String,
    val name: String,
    val list: MutableList<VideoBean>
)
