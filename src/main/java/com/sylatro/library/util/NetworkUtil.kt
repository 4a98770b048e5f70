package com.sylatro.library.util

import android.content.Context
import android.net.ConnectivityManager
import com.sylatro.library.ext.appContext

object NetworkUtil {

  /** Whether the active network is connected; a null context asks through the application. */
  @JvmStatic
  @Suppress("DEPRECATION")
  fun isNetworkAvailable(context: Context?): Boolean {
    val manager = (context ?: appContext).getSystemService(Context.CONNECTIVITY_SERVICE)
        as? ConnectivityManager ?: return false
    return manager.activeNetworkInfo?.isConnected == true
  }
}
