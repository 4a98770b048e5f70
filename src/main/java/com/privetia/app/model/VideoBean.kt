/*
 * One video entry whose four fields are all non-null strings.
 */
package com.privetia.app.model

data class VideoBean(
    val vodId: String,
    val vodName: String,
    val vodPic: String,
    val vodScore: String
)
