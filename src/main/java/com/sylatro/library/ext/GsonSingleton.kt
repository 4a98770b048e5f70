package com.sylatro.library.ext

/**
 * The app's one Gson, with Gson's defaults: CacheUtil reads what toJson writes with a plain Gson().
 */
object GsonSingleton {
  val gson: com.google.gson.Gson = com.google.gson.Gson()
}

/** The same Gson under the name that CacheUtil uses. */
typealias Gson = GsonSingleton
