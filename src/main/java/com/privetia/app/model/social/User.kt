/*
 * User profile fields; Serializable, so a User can be put into Intent or Bundle extras.
 */
package com.privetia.app.model.social

import java.io.Serializable

data class User(
    val avatar: String,
    val id: Long,
    val level: String,
    val nickname: String
) : Serializable
