package com.privetia.app.ui.player.floating

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.privetia.app.common.CastManager
import java.lang.ref.WeakReference

/** The small floating view over the main screen while a cast plays. */
object FloatingManager {
    private var activity: WeakReference<Activity>? = null
    private var floatView: TextView? = null

    fun initFloating(activity: Activity) {
        this.activity = WeakReference(activity)
        floatView = null
    }

    /** Shows the view with the name of what is being cast. */
    fun showCastFloating() {
        val activity = activity?.get() ?: return
        val view = floatView ?: TextView(activity).apply {
            setBackgroundColor(Color.parseColor("#CC1E88E5"))
            setTextColor(Color.WHITE)
            setPadding(30, 20, 30, 20)
        }.also { floatView = it }
        view.text = "投屏中 " + CastManager.getCurrentName()
        if (view.parent == null) {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM)
            params.setMargins(0, 0, 30, (120 * activity.resources.displayMetrics.density).toInt())
            (activity.window.decorView as ViewGroup).addView(view, params)
        }
    }

    /** On resume: keeps the view while the cast plays and takes it away once it has ended. */
    fun updatePosition() {
        val view = floatView ?: return
        if (CastManager.isPlaying()) showCastFloating() else (view.parent as? ViewGroup)?.removeView(view)
    }
}
