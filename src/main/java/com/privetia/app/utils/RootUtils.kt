package com.privetia.app.utils

import java.io.File

/**
 * Root detection: a device is rooted when an su binary is on one of the usual paths.
 */
object RootUtils {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/su/bin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"
    )

    fun hasRootPrivilege(): Boolean = suPaths.any { File(it).exists() }
}
