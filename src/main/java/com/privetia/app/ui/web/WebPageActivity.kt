package com.privetia.app.ui.web

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class WebPageActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, title: String, url: String, post: Boolean, openWebUrl: Boolean, hideShareIcon: Boolean) {
            context.startActivity(
                Intent(context, WebPageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("title", title).putExtra("url", url).putExtra("post", post)
                    .putExtra("openWebUrl", openWebUrl).putExtra("hideShareIcon", hideShareIcon)
            )
        }
    }
}
