package com.privetia.app.model

import com.privetia.app.model.social.SecondaryComment

/**
 * post 一级评论 回复
 */
data class CreatePostCommentReply(val type: String, val data: SecondaryComment?)
