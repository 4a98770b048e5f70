package com.privetia.app.model

/**
 * A movie with its episodes, its play resources (each with the same episodes from another source) and,
 * for a signed-in user, where they stopped watching.
 */
data class MovieDetailBean(
    val id: String,
    val movie_name: String,
    val movie_cover: String?,
    val movie_dynamic: String?,
    val blurb: String?,
    val episodes: List<EpisodeBean>,
    val resources: List<PlayResourceBean>,
    val playback: MovieHistoryBean?
)

data class EpisodeBean(
    val episode_id: String,
    val episode_name: String,
    val url: String
)

data class PlayResourceBean(
    val id: Int,
    val name: String,
    val episodes: List<EpisodeBean>
)

/** A topic and its movies. */
data class TopicBean(
    val id: Int,
    val title: String,
    val description: String?,
    val list: List<MovieBean>
)
