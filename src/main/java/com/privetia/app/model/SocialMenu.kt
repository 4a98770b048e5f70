package com.privetia.app.model

import java.io.Serializable

/**
 * One tab of the social square; path is the list endpoint and the tab's cache key.
 */
data class SocialMenu(
    val text: String,
    val path: String?
) : Serializable
