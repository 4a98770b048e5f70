package com.privetia.app.model

/**
 * A session: the tokens and the user they belong to.
 */
data class LoginBean(
    val access_token: String,
    val refresh_token: String,
    val user: UserInfoBean
)
