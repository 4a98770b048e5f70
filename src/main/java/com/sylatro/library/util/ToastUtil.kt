package com.sylatro.library.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.sylatro.library.ext.appContext

/** A short toast on the main thread; null or blank text shows nothing. */
fun showToast(msg: String?) {
  if (msg.isNullOrBlank()) return
  if (Looper.myLooper() == Looper.getMainLooper()) {
    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
  } else {
    Handler(Looper.getMainLooper()).post { showToast(msg) }
  }
}

fun showToast(@StringRes resId: Int) = showToast(appContext.getString(resId))
