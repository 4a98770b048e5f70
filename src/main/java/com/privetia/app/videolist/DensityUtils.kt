/*
 * Converts dp to pixels, rounding half up.
 */
package com.privetia.app.videolist

import android.content.Context

object DensityUtils {
    fun dip2px(context: Context?, dp: Float): Int {
        // No context means density 1, so 3.6dp gives 4px.
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return (dp * density + 0.5f).toInt()
    }
}
