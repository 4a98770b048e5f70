/*
 * Pairs a tab id with whether that tab is muted.
 */
package com.privetia.app.model

data class MuteByTag(
    val tabId: Int,
    val isMuted: Boolean
)
