package com.privetia.app.model

/**
 * timestamp is the server's time in milliseconds.
 */
data class ServerTimeBean(
    val timezone: String?,
    val timestamp: Long
)
