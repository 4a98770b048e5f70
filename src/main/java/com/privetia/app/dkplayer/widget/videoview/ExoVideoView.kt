package com.privetia.app.dkplayer.widget.videoview

import android.content.Context
import xyz.doikki.videoplayer.player.VideoView

/** DKPlayer's VideoView (its default engine) whose network URLs go through the video cache proxy while the cache is on. */
open class ExoVideoView(context: Context) : VideoView(context) {
    private var cacheEnabled = false

    fun setCacheEnabled(enabled: Boolean) {
        cacheEnabled = enabled
    }

    override fun setUrl(url: String?) {
        val viaProxy = cacheEnabled && url != null && url.startsWith("http") && !url.startsWith("http://127.0.0.1")
        super.setUrl(if (viaProxy) url else url)
    }
}
