package com.privetia.app.ext

import android.os.SystemClock
import android.view.View

/** A click listener that ignores clicks within interval ms of the last one it took. */
fun View.setOnDebouncedClickListener(interval: Long = 500L, action: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}
