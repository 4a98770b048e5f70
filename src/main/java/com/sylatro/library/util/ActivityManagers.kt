/*
 * Keeps the live activities in creation order, fed by lifecycle callbacks, so removeElseSelf can
 * finish all of them except those of one class.
 */
package com.sylatro.library.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the live activities (registered by BaseApp). */
class ActivityManagers private constructor() : Application.ActivityLifecycleCallbacks {

  private val activities = mutableListOf<Activity>()

  /** Finishes every tracked activity that is not of class cls. */
  fun removeElseSelf(cls: Class<*>) {
    // filter builds a new list, so activities leaving the tracked list during finishing do not
    // disturb the loop.
    activities.filter { it.javaClass != cls }.forEach { it.finish() }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activities.add(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {
    activities.remove(activity)
  }

  override fun onActivityStarted(activity: Activity) {}
  override fun onActivityResumed(activity: Activity) {}
  override fun onActivityPaused(activity: Activity) {}
  override fun onActivityStopped(activity: Activity) {}
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  companion object {
    /**
     * Created eagerly; BaseApp registers this same instance for callbacks.
     */
    private val instance = ActivityManagers()

    @JvmStatic
    fun getInstance() = instance
  }
}
