package com.privetia.app.model

/**
 * One notice (content is Markdown); isSelected and hasRedDot are kept by the app.
 */
data class Notice(
    val id: Int,
    val category_id: Int,
    val title: String?,
    val content: String,
    val extend: ExtendVO?,
    var isSelected: Boolean = false
) {
    @set:JvmName("assignHasRedDot")
    var hasRedDot: Boolean = false

    fun setHasRedDot(hasRedDot: Boolean) {
        this.hasRedDot = hasRedDot
    }
}
