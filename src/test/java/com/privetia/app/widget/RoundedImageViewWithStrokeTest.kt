/*
 * Draws the view at 100 by 100 px onto a bitmap canvas and checks, through Robolectric's canvas
 * shadow, that the first drawn path uses the stroke width that was set.
 */
package com.privetia.app.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoundedImageViewWithStrokeTest {

  @Test
  fun drawsItsStrokeAroundTheImage() {
    val view = RoundedImageViewWithStroke(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
    view.setImageDrawable(ColorDrawable(Color.GRAY))
    view.setStrokeWidth(4f)
    // Layout sets the bounds the draw works within.
    view.layout(0, 0, 100, 100)
    val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
    view.draw(canvas)
    assertEquals(4f, shadowOf(canvas).getDrawnPathPaint(0).strokeWidth)
  }
}
