/*
 * One entry of the list searchRanking returns, holding only a word.
 */
package com.privetia.app.model

data class RankingItemBean(
    val word: String
)
