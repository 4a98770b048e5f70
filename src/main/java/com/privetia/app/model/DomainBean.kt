package com.privetia.app.model

/**
 * A route: its label, its config URL, the last measured delay in ms and the state of its check.
 */
data class DomainBean(
    val urlName: String,
    val url: String,
    var delay: Long,
    var check: Check
)

enum class Check { LOADING, SUCCESS, FAIL }
