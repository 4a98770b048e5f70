/*
 * A serializable advert with profile text, title, description, button text, icon and jump URL.
 */
package com.privetia.app.model

import java.io.Serializable

data class AdsInfo(
    val profile_text: String?,
    val title: String?,
    val description: String?,
    val btn_text: String?,
    val icon: String?,
    val jump_url: String?
) : Serializable
