/*
 * Builds an activity's root in code: a vertical LinearLayout with a fixed-height title bar above
 * the content, which fills the rest. The back image and right text start hidden and appear only
 * when showBackImg or showRightTxt is called with a click listener.
 */
package com.sylatro.library.base.activity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** An activity's root: a title bar (back image, title, right text) above the content. */
class TitleBarView(context: Context, content: View) : LinearLayout(context) {

  private val titleBar = FrameLayout(context)
  private val backImg = ImageView(context)
  private val titleTxt = TextView(context)
  val rightTextView: TextView? = TextView(context)

  init {
    orientation = VERTICAL
    // 48dp in px, e.g. 144 px at density 3; the back image is a square of this size, padded by a
    // quarter of it (36 px).
    val height = (48 * resources.displayMetrics.density).toInt()
    val pad = height / 4
    backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    backImg.setPadding(pad, pad, pad, pad)
    backImg.visibility = GONE
    titleTxt.textSize = 17f
    rightTextView!!.setPadding(pad, 0, pad, 0)
    rightTextView.gravity = Gravity.CENTER
    rightTextView.visibility = GONE
    titleBar.addView(backImg, FrameLayout.LayoutParams(height, height, Gravity.START))
    titleBar.addView(titleTxt, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    titleBar.addView(rightTextView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, height))
    // Height 0 with weight 1 gives the content all the height left under the bar.
    addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
  }

  /**
   * GONE frees the bar's height, so the content then fills the whole view.
   */
  fun hideTitleBar() {
    titleBar.visibility = GONE
  }

  fun showTitle(title: String) {
    titleTxt.text = title
  }

  fun showBackImg(listener: OnClickListener) {
    backImg.visibility = VISIBLE
    backImg.setOnClickListener(listener)
  }

  fun showRightTxt(text: String, listener: OnClickListener) {
    rightTextView?.text = text
    rightTextView?.visibility = VISIBLE
    rightTextView?.setOnClickListener(listener)
  }

  fun hideRightTxt() {
    rightTextView?.visibility = GONE
  }
}
