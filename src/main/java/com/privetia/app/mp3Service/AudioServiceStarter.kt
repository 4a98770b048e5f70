package com.privetia.app.mp3Service

import android.content.Context
import android.content.Intent
import com.privetia.app.model.social.Post

/** Hands a screen's playing audio over to AudioPlayerService (named, so the screens build apart from it) when the app goes to the background. */
object AudioServiceStarter {
    fun start(context: Context, posts: List<Post>, seek: Long, position: Int, tab: String, isDetail: Boolean) {
        context.startService(Intent().setClassName(context, "com.privetia.app.mp3Service.AudioPlayerService")
            .putExtra("URLS", ArrayList(posts)).putExtra("SEEK", seek).putExtra("POSITION", position)
            .putExtra("TAB", tab).putExtra("ISDETAIL", isDetail))
    }
}
