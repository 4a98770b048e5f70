package com.privetia.app.model

import com.google.gson.annotations.SerializedName

/**
 * The filters of one movie type.
 */
data class ScreenBean(
    val type_id: Int,
    val type_name: String,
    val area: List<String>,
    val lang: List<String>,
    @SerializedName("class") val clazz: List<String>,
    val year: List<String>
)
