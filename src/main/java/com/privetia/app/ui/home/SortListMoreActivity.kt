package com.privetia.app.ui.home

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class SortListMoreActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context, id: String, name: String, pic: String) {
            context.startActivity(
                Intent(context, SortListMoreActivity::class.java).putExtra("id", id).putExtra("name", name).putExtra("pic", pic)
            )
        }
    }
}
