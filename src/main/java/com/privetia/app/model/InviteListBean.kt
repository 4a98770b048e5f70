/*
 * What getInviteList answers: a total count and the invited users listed.
 */
package com.privetia.app.model

data class InviteListBean(
    val total: Int,
    val list: List<InviteData>
)
