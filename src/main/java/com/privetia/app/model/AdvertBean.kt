/*
 * An advert: optional channel, its image-and-URL data and remarks.
 */
package com.privetia.app.model

data class AdvertBean(
    val channel: String?,
    val data: AdvertDataBean,
    val remarks: String
)
