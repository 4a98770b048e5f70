/*
 * A page of collected items: a total count and its ColllectItemBean list.
 */
package com.privetia.app.model

data class CollectBean(
    val total: Int,
    val list: List<ColllectItemBean>
)
