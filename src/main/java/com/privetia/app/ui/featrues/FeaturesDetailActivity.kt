package com.privetia.app.ui.featrues

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class FeaturesDetailActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, topicId: String) {
            context.startActivity(Intent(context, FeaturesDetailActivity::class.java).putExtra("topicId", topicId))
        }
    }
}
