/*
 * A version check's answer: code, name, download URL, force flag, content.
 */
package com.privetia.app.model

data class CheckVersionBean(
    val version_code: Int,
    val version_name: String?,
    val download_url: String?,
    val force: Boolean,
    val content: String?
)
