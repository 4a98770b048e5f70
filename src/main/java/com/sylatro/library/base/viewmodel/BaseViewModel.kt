package com.sylatro.library.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.sylatro.library.ext.GsonSingleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class BaseViewModel : ViewModel() {

  /** true shows the host activity's loading dialog, false dismisses it (BaseVMActivity observes it). */
  val loadingChange = MutableLiveData<Boolean>()

  val gson: Gson get() = GsonSingleton.gson

  /** The request's parameters as a String map, without null keys; null values become "". */
  fun getRequestMap(map: Map<*, *>): HashMap<String, String> {
    val params = HashMap<String, String>()
    map.forEach { (k, v) -> if (k != null) params[k.toString()] = v?.toString() ?: "" }
    return params
  }

  @JvmName("getRequestMapOf")
  fun Map<*, *>.getRequestMap(): HashMap<String, String> = getRequestMap(this)

  /** The parameters as a JSON body. */
  fun getRequestBody(map: Map<*, *>): RequestBody =
    gson.toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())

  @JvmName("getRequestBodyOf")
  fun Map<*, *>.getRequestBody(): RequestBody = getRequestBody(this)

  /** The parameters with their own value types (numbers stay numbers). */
  fun Map<String, Any>.getIMRequestMap(): HashMap<String, Any> = HashMap(this)

  fun showToast(msg: String?) = com.sylatro.library.util.showToast(msg)
}
