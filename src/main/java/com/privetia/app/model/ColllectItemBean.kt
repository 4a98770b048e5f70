package com.privetia.app.model

/**
 * A collected movie; selected is the edit mode's flag, kept by the app.
 */
data class ColllectItemBean(
    val id: String,
    val movie_id: String,
    val movie_name: String?,
    val movie_cover: String?,
    val type_name: String?,
    val movie_dynamic: String?,
    var selected: Boolean = false
)
