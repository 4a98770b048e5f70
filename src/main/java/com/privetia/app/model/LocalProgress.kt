/*
 * A progress and a duration, both Long, for an optional episode id.
 */
package com.privetia.app.model

data class LocalProgress(
    val episode_id: String?,
    val progress: Long,
    val duration: Long
)
