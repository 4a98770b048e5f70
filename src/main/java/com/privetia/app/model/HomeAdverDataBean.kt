/*
 * Wraps an AdvertDataBean together with channel and remarks strings.
 */
package com.privetia.app.model

data class HomeAdverDataBean(
    val channel: String,
    val data: AdvertDataBean,
    val remarks: String
)
