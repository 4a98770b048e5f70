/*
 * Sets up the application: onCreate publishes it through context and appContext, prepares MMKV
 * storage and starts activity tracking.
 */
package com.sylatro.library.base

import android.app.Application
import android.content.Context
import com.sylatro.library.ext.appContext
import com.sylatro.library.util.ActivityManagers
import com.tencent.mmkv.MMKV

open class BaseApp : Application() {

  override fun onCreate() {
    super.onCreate()
    context = this
    appContext = this
    // Must run before any MMKVUtil or TimeUtils read, since both go through MMKV's default store.
    MMKV.initialize(this)
    registerActivityLifecycleCallbacks(ActivityManagers.getInstance())
  }

  companion object {
    @JvmStatic
    lateinit var context: Context

    /** Screen width in px, set on launch. */
    var screenWidth = 0
      private set

    @JvmStatic
    fun setScreenWidth(width: Int) {
      screenWidth = width
    }
  }
}
