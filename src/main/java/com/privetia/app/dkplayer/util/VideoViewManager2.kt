package com.privetia.app.dkplayer.util

import xyz.doikki.videoplayer.player.VideoView

/** The players by tag (a feed tab's id), so the detail screen and the audio service take over the feed's player. */
class VideoViewManager2 private constructor() {
    private val videoViews = LinkedHashMap<String, VideoView>()

    fun add(videoView: VideoView, tag: String) {
        videoViews[tag] = videoView
    }

    fun get(tag: String): VideoView? = videoViews[tag]

    fun remove(tag: String) {
        videoViews.remove(tag)
    }

    fun releaseByTag(tag: String, isRemove: Boolean) {
        get(tag)?.release()
        if (isRemove) remove(tag)
    }

    companion object {
        @JvmField
        val instance = VideoViewManager2()

        @JvmStatic
        fun getInstance() = instance
    }
}
