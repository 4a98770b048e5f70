/*
 * One movie as MovieListBean and TopicBean list it; only id, movie_name and type_id are non-null.
 */
package com.privetia.app.model

data class MovieBean(
    val id: String,
    val movie_name: String,
    val movie_cover: String?,
    val type_id: Int,
    val type_name: String?,
    val area: String?,
    val year: String?,
    val score: String?,
    val label: String?,
    val movie_dynamic: String?
)
