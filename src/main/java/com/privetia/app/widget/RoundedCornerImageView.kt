/*
 * Clips an image view to a rounded rectangle in which each of the four corners can have its own
 * radius. setCornerRadii stores the radii and invalidates the view. onDraw then rebuilds the clip
 * path from the current size before the normal image drawing runs inside it.
 */
package com.privetia.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * All radii start at 0, so until setCornerRadii is called the clip is the plain view
     * rectangle.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    private val paint = Paint()
    private val path = Path()

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        val width = width.toFloat()
        val height = height.toFloat()
        // Each corner takes an x and a y radius, in clockwise order from top-left; for example,
        // setCornerRadii(16f, 16f, 0f, 0f) rounds only the top edge.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        path.addRoundRect(0f, 0f, width, height, radii, Path.Direction.CW)
        // Clipping has to come before super.onDraw so the image pixels are drawn already cut to
        // the rounded shape.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    fun setCornerRadii(tl: Float, tr: Float, br: Float, bl: Float) {
        topLeftRadius = tl
        topRightRadius = tr
        bottomRightRadius = br
        bottomLeftRadius = bl
        invalidate()
    }
}
