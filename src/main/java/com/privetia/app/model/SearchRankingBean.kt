/*
 * A titled ranking of search words; the title and the list may both be null.
 */
package com.privetia.app.model

data class SearchRankingBean(
    val title: String?,
    val list: List<RankingItemBean>?
)
