/*
 * A watched movie, as grouped in PlayHistoryBean and carried by MovieDetailBean.playback; selected
 * is mutable and defaults to false.
 */
package com.privetia.app.model

data class MovieHistoryBean(
    val id: String?,
    val movie_id: String?,
    val episode_id: String?,
    val movie_cover: String?,
    val title: String?,
    val movie_dynamic: String?,
    val movie_name: String?,
    val episode_name: String?,
    val duration: Int,
    val current_time: Int,
    var selected: Boolean = false
)
