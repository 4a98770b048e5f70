/*
 * Holds one feed post with its files and author; the flag checks compare fixed strings.
 */
package com.privetia.app.model.social

import com.privetia.app.model.AdsInfo
import java.io.Serializable

data class Post(
    var comment_count: String,
    val create_time: String,
    val description: String,
    val file_type: String,
    val files: List<PostFile>,
    var is_followed: Boolean,
    var is_liked: Boolean,
    val is_saved: Boolean,
    var like_count: String,
    val post_id: Int,
    val user: User,
    val is_top: Int,
    val ads_info: AdsInfo?,
    val type: String
) : Serializable {
    /**
     * True only when type is exactly "ads"; the match is case-sensitive.
     */
    fun isAds(): Boolean {
        return type == "ads"
    }
    fun isAudio(): Boolean {
        return file_type == "audio"
    }

    fun isVideo(): Boolean {
        return file_type == "video"
    }

    /**
     * JvmName keeps these getters from clashing with the same-named functions on the JVM.
     */
    val isAds: Boolean @JvmName("adsFlag") get() = isAds()
    val isAudio: Boolean @JvmName("audioFlag") get() = isAudio()
    val isVideo: Boolean @JvmName("videoFlag") get() = isVideo()
}
