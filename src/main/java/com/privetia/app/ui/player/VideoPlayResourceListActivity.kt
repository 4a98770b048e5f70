package com.privetia.app.ui.player

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class VideoPlayResourceListActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context, vodId: String, name: String) {
            context.startActivity(
                Intent(context, VideoPlayResourceListActivity::class.java).putExtra("vodId", vodId).putExtra("name", name)
            )
        }
    }
}
