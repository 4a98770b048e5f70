/*
 * A titled group of history entries; getPlaybackList returns an array of them.
 */
package com.privetia.app.model

data class PlayHistoryBean(
    val title: String?,
    val list: MutableList<MovieHistoryBean>
)
