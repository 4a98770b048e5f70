package com.privetia.app.network

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Services for whole pages: create(baseUrl, 1) answers String bodies as they are.
 */
object RetrofitClient {
    fun create(baseUrl: String, n: Int): Api {
        val root = baseUrl.toHttpUrl().newBuilder().encodedPath("/").query(null).fragment(null).build()
        return NetworkApi.retrofit(root.toString(), n == 1).create(Api::class.java)
    }
}
