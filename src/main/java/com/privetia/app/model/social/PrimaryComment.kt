package com.privetia.app.model.social

/**
 * A comment on a post with its first replies; expand is kept by the app.
 */
data class PrimaryComment(
    val id: Int,
    val post_id: Int,
    val content: String,
    val create_time: String,
    var like_count: Int,
    var is_liked: Boolean,
    val user: User,
    val replies: ReplyPage,
    var expand: Boolean = false
)

data class ReplyPage(
    val list: MutableList<SecondaryComment>,
    val total: Int
)
