/*
 * Avatar image with its id and a mutable selection flag.
 */
package com.privetia.app.model

data class Avatar(
    val avatar: String,
    val id: Int,
    var isSelect: Boolean = false,
) {
    /**
     * Renamed on the JVM because the var property already generates setSelect(Boolean).
     */
    @JvmName("select")
    fun setSelect(isSelect: Boolean) { this.isSelect = isSelect }
}
