package com.privetia.app.network

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Services for whole pages: with a responseMode of 1 the service answers String bodies as they are.
 */
object RetrofitClient {
    fun create(baseUrl: String, responseMode: Int): Api {
        val root = baseUrl.toHttpUrl().newBuilder().encodedPath("/").query(null).fragment(null).build()
        return NetworkApi.retrofit(root.toString(), responseMode == 1).create(Api::class.java)
    }
}
