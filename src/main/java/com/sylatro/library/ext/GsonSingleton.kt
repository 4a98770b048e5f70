package com.sylatro.library.ext

import com.google.gson.Gson

/**
 * The app's one Gson, with Gson's defaults: CacheUtil reads what toJson writes with a plain Gson().
 */
object GsonSingleton {
  val gson: Gson = Gson()
}
