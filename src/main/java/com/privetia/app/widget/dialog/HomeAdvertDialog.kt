/*
 * Builds and shows a Dialog in code for an AdvertBean: a 280 by 380 dp image loaded through
 * GlideUtil.loadOval above a white close label. Tapping the image dismisses the dialog before
 * opening the advert's url in the browser, while the label only dismisses. Each showAdvertDialog
 * call makes a new Dialog.
 */
package com.privetia.app.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privetia.app.model.AdvertBean
import com.privetia.app.router.Router
import com.privetia.app.utils.UIUtil
import com.sylatro.library.util.image.GlideUtil

/**
 * The home popup advert: its image opens the advert's link, "关闭" closes it.
 */
class HomeAdvertDialog(private val activity: Activity, private val advert: AdvertBean) {

    fun showAdvertDialog() {
        val dialog = Dialog(activity)
        val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        GlideUtil.loadOval(activity, image, advert.data.image, 8)
        val close = TextView(activity).apply {
            text = "关闭"
            textSize = 16f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, UIUtil.dpToPx(activity, 12), 0, 0)
        }
        image.setOnClickListener {
            dialog.dismiss()
            Router.openBrowser(activity, advert.data.url)
        }
        close.setOnClickListener { dialog.dismiss() }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(UIUtil.dpToPx(activity, 280), UIUtil.dpToPx(activity, 380)))
            addView(close, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        // A transparent window background removes the dialog's default frame, so only the image
        // and the white label show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
