/*
 * One short video: a required id and a nullable title, cover and url.
 */
package com.privetia.app.model

data class ShortVideoBean(
    val id: String,
    val title: String?,
    val cover: String?,
    val url: String?
)
