/*
 * Holds one process-wide HttpProxyCacheServer that caches into "video-cache" under the app cache
 * directory, capped at 512 MB, along with helpers to measure and delete that directory. getProxy
 * builds the server lazily under a lock. getCacheFile and getTempCacheFile call the server's own
 * declared methods by reflection and return null if the lookup or the call throws.
 */
package com.privetia.app.dkplayer.util.preload

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import java.io.File

object  ProxyVideoCacheManager {

    @Volatile
    private var proxy: HttpProxyCacheServer? = null

    /**
     * Recursively sums file lengths; a missing directory, or one whose listing returns null,
     * counts as 0.
     */
    private fun calculateDirectorySize(directory: File): Long {
        var size = 0L
        if (directory.exists()) {
            directory.listFiles()?.forEach { file ->
                size += if (file.isFile) file.length() else calculateDirectorySize(file)
            }
        }
        return size
    }

    private fun createProxy(context: Context): HttpProxyCacheServer {
        return HttpProxyCacheServer.Builder(context)
            .cacheDirectory(File(context.cacheDir, "video-cache"))
            .maxCacheSize(1024L * 1024 * 512) // 512MB
            .build()
    }

    /**
     * Deletes the files on disk but keeps the proxy instance, which goes on writing into the same
     * path.
     */
    fun clearCache(context: Context) {
        val cacheDir = File(context.cacheDir, "video-cache")
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }
    }

    fun getCacheFile(proxyServer: HttpProxyCacheServer, rawUrl: String): File? {
        return try {
            // getDeclaredMethod searches only methods declared on the runtime class itself; a null
            // return also fails the File cast and returns null.
            val method = proxyServer.javaClass.getDeclaredMethod("getCacheFile", String::class.java)
            method.isAccessible = true
            method.invoke(proxyServer, rawUrl) as File
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getCacheSize(context: Context): Long {
        return calculateDirectorySize(File(context.cacheDir, "video-cache"))
    }

    fun getProxy(context: Context): HttpProxyCacheServer {
        // The same double-checked pattern as PreloadManager, so every caller shares one server.
        return proxy ?: synchronized(this) {
            proxy ?: createProxy(context).also { proxy = it }
        }
    }

    fun getTempCacheFile(proxyServer: HttpProxyCacheServer, rawUrl: String): File? {
        return try {
            val method = proxyServer.javaClass.getDeclaredMethod("getTempCacheFile", String::class.java)
            method.isAccessible = true
            method.invoke(proxyServer, rawUrl) as File
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
