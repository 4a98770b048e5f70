/*
 * One movie entry inside a recommend-page block's list; movie_dynamic is its only field that can
 * be reassigned.
 */
package com.privetia.app.model

data class HomeRecemdItemBean(
    val id: String,
    val movie_id: String,
    val movie_name: String?,
    val movie_cover: String?,
    val type_name: String?,
    var movie_dynamic: String?,
    val label: String?,
    val duration: Int,
    val current_time: Int,
    val episode_id: String?,
    val episode_name: String?
)
