package com.privetia.app.dkplayer.widget.controller

import android.content.Context
import xyz.doikki.videoplayer.controller.GestureVideoController

/** The audio posts' controller: no gestures, it hosts SAudioControlView. */
class AudioController(context: Context) : GestureVideoController(context) {
    private var callback: AudioCallback? = null

    override fun getLayoutId() = 0

    /** No mobile-data prompt exists here, so playback is not held back on mobile data. */
    override fun showNetWarning() = false

    fun addAudioController(title: String?, isLive: Boolean) {
        setGestureEnabled(false)
        setEnableInNormal(false)
    }

    fun setCallback(callback: AudioCallback?) {
        this.callback = callback
    }

    /** Called by a tap on the play control. */
    fun onPlayClick() = callback?.onPlayClick()

    public override fun togglePlay() = super.togglePlay()

    interface AudioCallback {
        fun onPlayClick()
    }
}
