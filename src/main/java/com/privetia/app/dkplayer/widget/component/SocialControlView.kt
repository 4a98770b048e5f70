/*
 * Puts a centered play/pause ImageView over a DKPlayer video and drives playback through the
 * ControlWrapper the player hands in via attach. A tap first tells the listener what is about to
 * happen, then toggles playback; the icon follows later through onPlayStateChanged.
 */
package com.privetia.app.dkplayer.widget.component

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/** A play/pause button over the player that reports each tap to its OnPlayPauseListener. */
class SocialControlView(context: Context) : FrameLayout(context), IControlComponent {
    private var controlWrapper: ControlWrapper? = null
    var listener: OnPlayPauseListener? = null
    val playButton = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }

    init {
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        playButton.setOnClickListener {
            // Taps before attach do nothing, since there is no wrapper to toggle.
            val wrapper = controlWrapper ?: return@setOnClickListener
            // The listener call is chosen from the state before the toggle: playing calls pause(),
            // any other state calls onPlay().
            if (wrapper.isPlaying) listener?.pause() else listener?.onPlay()
            wrapper.togglePlay()
        }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View = this
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}
    override fun onPlayStateChanged(playState: Int) {
        // Only STATE_PLAYING shows the pause icon; every other state shows play.
        playButton.setImageResource(if (playState == VideoView.STATE_PLAYING) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    override fun onPlayerStateChanged(playerState: Int) {}
    override fun setProgress(duration: Int, position: Int) {}
    override fun onLockStateChanged(isLocked: Boolean) {}

    interface OnPlayPauseListener {
        fun onPlay()
        fun pause()
    }
}
