package com.privetia.app.model

/**
 * Where a notice links: page_type "external" (page_path is a URL), "internal" (page_path names a screen) or "none".
 */
data class ExtendVO(
    val page_type: String,
    val page_path: String,
    val page_name: String,
    val parameters: ExtendParameters
)

data class ExtendParameters(
    val video_id: String,
    val topic_id: String?
)
