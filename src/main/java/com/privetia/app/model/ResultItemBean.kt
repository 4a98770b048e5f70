/*
 * A result entry with optional details, tag and member names, and a collect flag that can be
 * changed in place.
 */
package com.privetia.app.model

import com.google.gson.annotations.SerializedName

data class ResultItemBean(
    val id: String?,
    val cover: String?,
    val name: String,
    val type_name: String?,
    val year: String?,
    val tags: List<NameBean>?,
    val label: String?,
    val members: List<NameBean>?,
    val blurb: String?,
    val dynamic: String?,
    @SerializedName("is_collect") private var collect: Boolean
) {
    /**
     * Reads the flag Gson fills from the is_collect key.
     */
    fun is_collect(): Boolean = collect

    fun set_collect(collect: Boolean) {
        this.collect = collect
    }
}

data class NameBean(
    val name: String
)
