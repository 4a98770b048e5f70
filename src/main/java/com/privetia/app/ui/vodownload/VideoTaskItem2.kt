package com.privetia.app.ui.vodownload

/**
 * A download task as the cache keeps it.
 */
data class VideoTaskItem2(
    val url: String?,
    val name: String?,
    val percent: Float
)
