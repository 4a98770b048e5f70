package com.privetia.app.dkplayer.widget.controller

import android.content.Context
import com.sylatro.library.rxbus.RxBus
import com.privetia.app.dkplayer.widget.component.SAdsControlView
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.STitleView
import xyz.doikki.videoplayer.player.VideoView

/** The social video controller: DKPlayer's standard set with a title view that reports taps; ad posts get SAdsControlView. */
class SVideoController(context: Context) : StandardVideoController(context) {
    private val titleView = STitleView(context)

    fun setCallback(callback: STitleView.TitleViewCallback?) = titleView.setCallback(callback)

    override fun addDefaultControlComponent(title: String?, isLive: Boolean) {
        super.addDefaultControlComponent(title, isLive)
        titleView.setTitle(title)
        addControlComponent(titleView)
    }

    fun addAdsController(title: String?, isLive: Boolean) {
        titleView.setTitle(title)
        addControlComponent(SAdsControlView(context), titleView)
    }

    /** Shows or hides the controls. */
    fun toggle() = mControlWrapper.toggleShowState()

    private var fullScreen = false

    override fun onPlayerStateChanged(playerState: Int) {
        super.onPlayerStateChanged(playerState)
        // MainActivity2 hides and shows its bottom tabs around the full screen (RxBus 135/136).
        val full = playerState == VideoView.PLAYER_FULL_SCREEN
        if (full != fullScreen) RxBus.getInstance().send(if (full) 135 else 136, null)
        fullScreen = full
    }
}
