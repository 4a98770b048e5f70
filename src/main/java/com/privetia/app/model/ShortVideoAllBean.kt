/*
 * What getShortVideoDisplayList answers: a list of short videos that may be null.
 */
package com.privetia.app.model

data class ShortVideoAllBean(
    val list: List<ShortVideoBean>?
)
