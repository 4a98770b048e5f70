/*
 * Warms the video proxy's disk cache by reading the opening bytes of each video through the local
 * proxy on a three-thread pool, so that later playback through getPlayUrl can be served from that
 * cache. The single instance is built lazily around the application context. addPreloadTask admits
 * a URL through pendingTasks, which holds at most five entries and one per URL. It then submits
 * preloadData, and on a normal return marks the URL in preloadedUrls and runs any callback
 * registered by setPreloadCompleteCallback. A callback is removed as it runs, so each registration
 * fires at most once, and only if it is set before that preload finishes.
 */
package com.privetia.app.dkplayer.util.preload

import android.content.Context
import android.util.Log
import com.danikula.videocache.HttpProxyCacheServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PreloadManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: PreloadManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check stops two racing threads from each building an instance.
         */
        fun getInstance(context: Context): PreloadManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PreloadManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * At most three reads run at once; further submissions wait in the executor's queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(3)
    private val proxyServer: HttpProxyCacheServer = ProxyVideoCacheManager.getProxy(context)
    /**
     * Used as a concurrent set of URLs queued or being read; its size is the admission limit.
     */
    private val pendingTasks = ConcurrentHashMap<String, Boolean>()
    /**
     * Once a URL is marked here it is never unmarked, so later addPreloadTask calls for it return
     * early.
     */
    private val preloadedUrls = ConcurrentHashMap<String, Boolean>()
    private val completeCallbacks = ConcurrentHashMap<String, () -> Unit>()



    private fun onPreloadComplete(url: String) {
        Log.d("PreloadManager", "Preload complete: $url")
        preloadedUrls[url] = true
        completeCallbacks.remove(url)?.invoke()
    }

    private fun preloadData(rawUrl: String) {
        try {
            // Reading through the proxy URL rather than rawUrl is what makes the proxy write the
            // bytes into its disk cache.
            val proxyUrl = proxyServer.getProxyUrl(rawUrl)
            val connection = URL(proxyUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000


                // HttpURLConnection reports -1 when the length is unknown, which takes the skip
                // branch.
                val contentLength = connection.contentLength.toLong()
                if (contentLength <= 0) {
                    Log.e("PreloadManager", "Invalid content length, skipping preload for $rawUrl")
                    connection.disconnect()
                    return
                }
                // Read at most 20% of the video, capped at 10 MB
                val maxBytesToRead = (contentLength * 0.2).coerceAtMost(10 * 1024 * 1024.0)
                val inputStream = connection.inputStream
                var bytesRead = 0L
                val buffer = ByteArray(8192)
                var len: Int
                try {
                    // Example: a 20 MB video gives a 4 MB limit, and a 100 MB video gives 20 MB,
                    // capped to 10 MB; the last read may overshoot the limit by less than one
                    // 8192-byte buffer.
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        bytesRead += len
                        if (bytesRead >= maxBytesToRead) break
                    }
                } finally {
                    inputStream.close()
                    connection.disconnect()
                }
                Log.d("PreloadManager", "Preloaded $bytesRead bytes for $rawUrl")


        } catch (e: Exception) {
            Log.e("PreloadManager", "Error preloading $rawUrl", e)
            // Rethrowing makes addPreloadTask skip onPreloadComplete.
            throw e
        }
    }

    fun addPreloadTask(
        rawUrl: String,
        position: Int,
        priority: Int
    ) {
        if (isPreloaded(rawUrl)) {
            Log.d("PreloadManager", "Already preloaded: $rawUrl at position $position")
            return
        }
        // The size check and the putIfAbsent are separate steps, and URLs over the limit are
        // dropped rather than queued.
        if (pendingTasks.size >= 5) {
            Log.d("PreloadManager", "Too many preloads active, skipping: $rawUrl")
            return
        }
        // putIfAbsent returns null only for the caller that inserted the key, so a URL already
        // pending is not submitted twice.
        if (pendingTasks.putIfAbsent(rawUrl, true) == null) {
            Log.d("PreloadManager", "Starting preload: $rawUrl at position $position")
            executor.submit {
                try {
                    Log.d("PreloadManager", "Preloading video: $rawUrl")
                    preloadData(rawUrl)
                    Log.d("PreloadManager", "Preload complete: $rawUrl")
                    // preloadData rethrows its errors, so a failed preload is not marked and can be
                    // queued again; a skip for a missing length still returns normally.
                    onPreloadComplete(rawUrl)
                } catch (e: Exception) {
                    Log.e("PreloadManager", "Preload failed for $rawUrl", e)
                } finally {
                    // Runs on success and failure alike, freeing the slot and allowing the URL to
                    // be resubmitted.
                    pendingTasks.remove(rawUrl)
                    Log.d("PreloadManager", "Removed preload task for $rawUrl")
                }
            }
        }
    }

    fun getPlayUrl(rawUrl: String): String {
        return proxyServer.getProxyUrl(rawUrl)
    }

    fun isPreloaded(rawUrl: String): Boolean {
        return preloadedUrls[rawUrl] == true
    }

    /**
     * Only clears the bookkeeping; jobs already handed to the executor keep running.
     */
    fun removeAllPreloadTasks() {
        pendingTasks.clear()
    }

    fun removePreloadTask(rawUrl: String) {
        pendingTasks.remove(rawUrl)
    }

    fun setPreloadCompleteCallback(url: String, callback: () -> Unit) {
        completeCallbacks[url] = callback
    }
}
