/*
 * The profile getUserInfo answers; of its text fields only invite_code is non-null.
 */
package com.privetia.app.model

data class UserInfoBean(
    val id: Long,
    val username: String?,
    val nickname: String?,
    val avatar: String?,
    val email: String?,
    val phone: String?,
    val level: String?,
    val points: Int,
    val invite_code: String,
    val invite_count: Int
)
