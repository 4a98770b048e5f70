/*
 * Holds a single non-null avatar string in a data class.
 */
package com.privetia.app.model

data class AvatarBean(
    val avatar: String
)
