/*
 * An error answer holding a nullable message and an integer code.
 */
package com.privetia.app.model

data class ErrorResponse(
    val msg: String?,
    val code: Int
)
