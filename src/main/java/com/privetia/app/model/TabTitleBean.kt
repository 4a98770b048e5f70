/*
 * One movie type as an explore tab: the id to query and the tab text.
 */
package com.privetia.app.model

data class TabTitleBean(
    val type_id: Int,
    val type_name: String
)
