/*
 * An entry with an optional name and a non-null link string.
 */
package com.privetia.app.model

data class AboutBean(
    val name: String?,
    val link: String
)
