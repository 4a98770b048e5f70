/*
 * An advert's image and target URL, both non-null strings.
 */
package com.privetia.app.model

data class AdvertDataBean(
    val image: String,
    val url: String
)
