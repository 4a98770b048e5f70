/*
 * Chooses cache use by connectivity: offline requests are forced to the cache, and every response
 * has its Cache-Control rewritten so OkHttp's cache may store and reuse it. Connectivity is read
 * once per call, so the request branch and the response branch always agree.
 */
package com.sylatro.library.network.interceptor

import com.sylatro.library.ext.appContext
import com.sylatro.library.util.NetworkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class CacheInterceptor  @JvmOverloads constructor(var day: Int = 7) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val isNetConnected = NetworkUtil.isNetworkAvailable(appContext)
        if (!isNetConnected) {
            // Offline, only-if-cached answers only from the cache, with a response at most day days
            // stale. OkHttp returns a 504 instead of using the network when nothing such is cached.
            request = request.newBuilder()
                .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(day, TimeUnit.DAYS).build())
                .build()
        }

        val response = chain.proceed(request)
        return if (isNetConnected) {
            val onlyNetCacheMaxAge = 1 * 60 * 60

            response.newBuilder()
                .removeHeader("Pragma")
                .header(
                    "Cache-Control", "public, max-age=" + onlyNetCacheMaxAge)
                .build()
        } else {

            //无网络时数据缓存day天
            val maxStale =  day  * 24 * 60 * 60

            // With the default day of 7, maxStale is 604,800 seconds.
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                .build()
        }
    }

}
