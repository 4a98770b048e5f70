/*
 * One page of movies from queryMovieList, with its page, page size and total.
 */
package com.privetia.app.model

data class MovieListBean(
    val list: List<MovieBean>,
    val page: Int,
    val pageSize: Int,
    val total: Int
)
