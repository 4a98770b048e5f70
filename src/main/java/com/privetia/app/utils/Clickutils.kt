package com.privetia.app.utils

import android.os.SystemClock

/**
 * Guards against repeated taps: canClick is true at most once per interval.
 */
object Clickutils {
    private const val INTERVAL = 800L
    private var lastClick = -INTERVAL

    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < INTERVAL) return false
        lastClick = now
        return true
    }
}
