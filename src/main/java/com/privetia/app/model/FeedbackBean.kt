/*
 * Pairs an integer id with a non-null name for feedback entries.
 */
package com.privetia.app.model

data class FeedbackBean(
    val id: Int,
    val name: String
)
