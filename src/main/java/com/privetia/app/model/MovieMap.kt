package com.privetia.app.model

/**
 * One page of a movie query, kept with the type it was asked for.
 */
data class MovieMap(
    val typeId: Int,
    val list: List<MovieBean>
)
