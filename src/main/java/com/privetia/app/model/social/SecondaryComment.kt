/*
 * A reply under a comment; its like count and liked flag can change in place.
 */
package com.privetia.app.model.social

data class SecondaryComment(
    val id: Int,
    val comment_id: Int,
    val content: String,
    val create_time: String,
    var like_count: Int,
    var is_liked: Boolean,
    val user: User
)
