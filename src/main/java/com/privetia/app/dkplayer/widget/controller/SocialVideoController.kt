package com.privetia.app.dkplayer.widget.controller

import android.content.Context
import android.widget.ImageView
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.dkplayer.widget.component.SocialControlView
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.player.VideoView

/** The saved posts' video controller: a thumbnail until playback and a play/pause control. */
class SocialVideoController(context: Context) : GestureVideoController(context) {
    private val thumb = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val controlView = SocialControlView(context)

    init {
        addView(thumb, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addControlComponent(controlView)
    }

    override fun getLayoutId() = 0

    /** No mobile-data prompt exists here, so playback is not held back on mobile data. */
    override fun showNetWarning() = false

    fun setVideoControlListener(listener: SocialControlView.OnPlayPauseListener?) {
        controlView.listener = listener
    }

    fun setThumbnail(url: String?) = GlideUtil.loadOval(context, thumb, url, 0)

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        thumb.visibility = if (playState == VideoView.STATE_IDLE) VISIBLE else GONE
    }
}
