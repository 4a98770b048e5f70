/*
 * Screen pixel sizes and dp-to-pixel conversion from a context's display metrics.
 */
package com.privetia.app.utils

import android.content.Context
import com.sylatro.library.ext.appContext

/**
 * Screen sizes and dp conversion from the display metrics.
 */
object UIUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * A null context uses appContext; adding 0.5 rounds, so 10dp at density 2.75 gives 28.
     */
    fun dpToPx(context: Context?, dp: Int): Int =
        (dp * (context ?: appContext).resources.displayMetrics.density + 0.5f).toInt()
}
