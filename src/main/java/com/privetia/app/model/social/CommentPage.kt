/*
 * One page of top-level comments from getPostComments, with page, size and total.
 */
package com.privetia.app.model.social

data class CommentPage(
    val list: List<PrimaryComment>,
    val page: Int,
    val pageSize: Int,
    val total: Int
)
