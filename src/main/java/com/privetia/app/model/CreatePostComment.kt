package com.privetia.app.model

import com.privetia.app.model.social.PrimaryComment

/**
 * post 发帖评论 一级评论
 */
data class CreatePostComment(val type: String, val data: PrimaryComment?)
