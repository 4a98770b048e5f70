/*
 * A plain AppCompatTextView; JvmOverloads gives the two-argument constructor that layout inflation
 * calls.
 */
package com.privetia.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
