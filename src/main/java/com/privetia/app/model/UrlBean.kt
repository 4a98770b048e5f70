package com.privetia.app.model

/**
 * The route config fetched from CONFIG_URL: the API host and the app's other addresses.
 */
data class UrlBean(
    val mainUrl: String?,
    val shortUrl: String?,
    val captchaUrlBlack: String?,
    val helpUrl: String?,
    val pointsMallUrl: String?,
    val chatroomUrl: String?
)
