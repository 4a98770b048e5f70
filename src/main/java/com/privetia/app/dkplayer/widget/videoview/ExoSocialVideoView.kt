package com.privetia.app.dkplayer.widget.videoview

import android.content.Context

/** The feed's shared player, handed on to the detail screen and the audio service through VideoViewManager2. */
class ExoSocialVideoView(context: Context) : ExoVideoView(context)
