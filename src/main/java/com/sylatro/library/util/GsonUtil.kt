/*
 * Turns an object into JSON with the shared Gson; null gives "null".
 */
package com.sylatro.library.util

import com.sylatro.library.ext.GsonSingleton

object GsonUtil {
  @JvmStatic
  fun gsonToString(obj: Any?): String = GsonSingleton.gson.toJson(obj)
}
