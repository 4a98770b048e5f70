/*
 * Shows an image with rounded corners and draws a gradient outline over it. The constructor reads
 * the radius, stroke width and two gradient colors from XML attributes, and loadImage fetches a
 * URL through Glide with rounded corners. onDraw clips the canvas to the same rounded rectangle,
 * lets the base view draw the image, then strokes the outline with a diagonal linear gradient.
 * Each setter changes one setting and invalidates the view so the next draw uses it.
 */
package com.privetia.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.privetia.app.R

class RoundedImageViewWithStroke(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f
    /**
     * These starting colors are replaced in init; without the attributes both become transparent,
     * so no outline is visible.
     */
    private var strokeStartColor = Color.RED
    private var strokeEndColor = Color.BLUE
    private var strokeWidth = 0f

    private val paint = Paint()

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedImageViewWithStroke, 0, 0
        )
        try {
            // 读取自定义属性值
            cornerRadius = a.getDimension(R.styleable.RoundedImageViewWithStroke_cornerRadius, 20f)
            strokeWidth = a.getDimension(R.styleable.RoundedImageViewWithStroke_strokeWidth, 5f)
            strokeStartColor = a.getColor(R.styleable.RoundedImageViewWithStroke_strokeStartColor, Color.TRANSPARENT)
            strokeEndColor = a.getColor(R.styleable.RoundedImageViewWithStroke_strokeEndColor, Color.TRANSPARENT)
        } finally {
            a.recycle()
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is rendered into a new ARGB_8888
     * bitmap the size of the view.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    fun loadImage(url: String) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().transform(RoundedCorners(cornerRadius.toInt())))
            .into(this)
    }

    override fun onDraw(canvas: Canvas) {
        // With no drawable, the base view draws as usual and no outline is drawn.
        val drawable = drawable ?: run {
            super.onDraw(canvas)
            return
        }

        val bitmap = drawableToBitmap(drawable) ?: return

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val path = Path().apply {
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        // 配置渐变描边画笔
        val shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            strokeStartColor, strokeEndColor, Shader.TileMode.CLAMP
        )
        paint.shader = shader
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true

        // The stroke is centered on the path, so with this clip in place only its inner half is
        // visible.
        canvas.clipPath(path)

        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    // 添加方法供外部调用修改属性
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setStrokeColors(startColor: Int, endColor: Int) {
        strokeStartColor = startColor
        strokeEndColor = endColor
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        invalidate()
    }
}
