package com.privetia.app.model

/**
 * A notice category; isSelected and hasRedDot are kept by the app, not sent by the server.
 */
data class NoticeData(
    val id: Int,
    val title: String?,
    val notices: List<Notice>,
    var isSelected: Boolean = false,
    var hasRedDot: Boolean = false
)
