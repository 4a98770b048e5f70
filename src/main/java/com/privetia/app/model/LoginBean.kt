package com.privetia.app.model

/**
 * A new session: the tokens and the id of the user they belong to.
 */
data class LoginBean(
    val access_token: String,
    val refresh_token: String,
    val user_id: Long
)
