package com.privetia.app.model

/**
 * A movie in the local play history.
 */
data class VideoDetailBean(
    val id: String,
    val movie_name: String?,
    val movie_cover: String?,
    val episode_id: String?,
    val episode_name: String?,
    val current_time: Int,
    val duration: Int
)
