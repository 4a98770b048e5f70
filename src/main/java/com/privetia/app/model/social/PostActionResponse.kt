/*
 * Pairs a message string with a list of elements of any type.
 */
package com.privetia.app.model.social

data class PostActionResponse(
    val msg: String,
    val data: List<Any>
)
