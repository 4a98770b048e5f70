package com.privetia.app.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import com.privetia.app.viewmodel.AppConfigModel

/** The theme's colour for key; white when the theme's value is no colour. */
@ColorInt
fun getColor(key: String): Int = try {
    Color.parseColor(AppConfigModel.getThemeColor(key))
} catch (e: IllegalArgumentException) {
    Color.WHITE
}
