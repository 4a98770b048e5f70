/*
 * Wraps android.util.Log behind the Constants.ISLOGENABLE switch; the one-argument forms log under
 * the tag LogUtil.
 */
package com.sylatro.library.util

import android.util.Log

object LogUtil {
  private const val TAG = "LogUtil"

  @JvmStatic
  fun d(msg: String?) = d(TAG, msg)

  @JvmStatic
  fun d(tag: String, msg: String?) {
    // A null message is logged as the text null rather than rejected.
    if (Constants.ISLOGENABLE) Log.d(tag, msg.toString())
  }

  @JvmStatic
  fun i(tag: String, msg: String?) {
    if (Constants.ISLOGENABLE) Log.i(tag, msg.toString())
  }

  @JvmStatic
  fun e(msg: String?) = e(TAG, msg)

  @JvmStatic
  fun e(tag: String, msg: String?) {
    if (Constants.ISLOGENABLE) Log.e(tag, msg.toString())
  }
}
