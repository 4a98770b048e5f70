/*
 * A type label: an integer type_id paired with its type_name string.
 */
package com.privetia.app.model

data class HomeIndexLabelBean(
    val type_id: Int,
    val type_name: String
)
