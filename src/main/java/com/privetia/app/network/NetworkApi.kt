/*
 * Creates and caches Retrofit services that all share one OkHttp client. A request passes the
 * token interceptor first, then the path-cache interceptor, then the library's CacheInterceptor,
 * before OkHttp's disk cache; a successful answer of a listed path is also copied into MMKV.
 * getApi keeps one service per interface and base URL, while retrofit builds fresh ones for
 * RetrofitClient, and the top-level api property holds the service the rest of the app calls until
 * setApi replaces it.
 */
package com.privetia.app.network

import com.google.gson.JsonParser
import com.sylatro.library.ext.GsonSingleton
import com.sylatro.library.ext.appContext
import com.sylatro.library.network.interceptor.CacheInterceptor
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil
import com.privetia.app.utils.config.SERVER_URL
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services: one client per base URL, with the token header, the offline HTTP
 * cache and the path cache that CacheUtil reads.
 */
class NetworkApi {
    /**
     * Keyed by interface name plus base URL, so one interface gets a separate service per host.
     */
    private val services = HashMap<String, Any>()

    /**
     * Synchronized so two threads asking at once cannot build two services for the same key;
     * services built here never take the raw-string converter.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T =
        services.getOrPut(serviceClass.name + baseUrl) {
            retrofit(baseUrl, false).create(serviceClass) as Any
        } as T

    companion object {
        val INSTANCE: NetworkApi by lazy { NetworkApi() }

        /** The paths whose answers are kept for the offline start (Constants' top-level api paths). */
        private val cachedPaths = listOf(
            Constants.KEY_API_APPCONFIG, Constants.KEY_API_NOTICE_LIST, Constants.KEY_API_ADVERT,
            Constants.KEY_API_RECOMMEND, Constants.KEY_API_SOCIAL, Constants.KEY_API_SOCIAL_RECOMMEND,
            Constants.KEY_API_COLLECTION, Constants.KEY_API_HISTORY
        ).map { Constants.PREFIX + it }

        /**
         * lazy, so the interceptors declared below are set before the builder reads them; the disk
         * cache holds up to 10 MiB under cacheDir/http.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(Cache(File(appContext.cacheDir, "http"), 10L * 1024 * 1024))
                .addInterceptor(tokenInterceptor)
                .addInterceptor(pathCacheInterceptor)
                .addInterceptor(CacheInterceptor())
                .build()
        }

        /**
         * Reads the token on every request, so a new login or logout applies without rebuilding
         * the client; with no token the request goes out unchanged.
         */
        private val tokenInterceptor = Interceptor { chain ->
            val token = MMKVUtil.getToken()
            val request = chain.request()
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }

        /** Stores each successful answer of a cached path under that path through MMKVUtil. */
        private val pathCacheInterceptor = Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            val url = request.url
            if (response.isSuccessful && url.encodedPath in cachedPaths) {
                // peekBody copies the body, leaving the original for Retrofit to read.
                val body = response.peekBody(Long.MAX_VALUE).string()
                val ok = try {
                    // Stored only when the top-level JSON object has code 0; a body that is not an
                    // object, or has a non-numeric code, lands in the catch and is not stored.
                    JsonParser.parseString(body).asJsonObject.get("code")?.asInt == 0
                } catch (e: Exception) {
                    false
                }
                if (ok) {
                    // History keeps one entry per is_short_series value, e.g. the path plus
                    // ?is_short_series=1; without that parameter the key ends in null.
                    val key = if (url.encodedPath.endsWith(Constants.KEY_API_HISTORY))
                        url.encodedPath + "?is_short_series=" + url.queryParameter("is_short_series")
                    else url.encodedPath
                    MMKVUtil.putString(key, body)
                }
            }
            response
        }

        /** Hands a String body over as it is (HTML pages), everything else to Gson. */
        private object StringConverterFactory : Converter.Factory() {
            override fun responseBodyConverter(
                type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
            ): Converter<ResponseBody, *>? =
                if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
        }

        internal fun retrofit(baseUrl: String, rawStrings: Boolean): Retrofit {
            val builder = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
            // Added before Gson because Retrofit asks converter factories in order and Gson
            // accepts every type.
            if (rawStrings) builder.addConverterFactory(StringConverterFactory)
            return builder.addConverterFactory(GsonConverterFactory.create(GsonSingleton.gson)).build()
        }
    }
}

private var currentApi: Api? = null

/** The service for SERVER_URL; SplashActivity2 replaces it once the route config names the host. */
val api: Api
    get() = currentApi ?: NetworkApi.INSTANCE.getApi(Api::class.java, SERVER_URL).also { currentApi = it }

fun setApi(api: Api) {
    currentApi = api
}
