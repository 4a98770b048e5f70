/*
 * The new access and refresh token pair that refreshToken answers.
 */
package com.privetia.app.model

data class TokenBean(
    val access_token: String,
    val refresh_token: String
)
