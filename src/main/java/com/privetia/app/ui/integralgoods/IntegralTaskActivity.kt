package com.privetia.app.ui.integralgoods

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class IntegralTaskActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IntegralTaskActivity::class.java))
        }
    }
}
