/*
 * Image and url pair with an optional type that defaults to an empty string.
 */
package com.privetia.app.model

data class DataBean(
    val image: String,
    val url: String,
    val type: String? = ""
)
