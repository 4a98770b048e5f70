/*
 * One invited user in InviteListBean; every field but id may be null.
 */
package com.privetia.app.model

data class InviteData(
    val id: Long,
    val nickname: String?,
    val avatar: String?,
    val create_time: String?
)
