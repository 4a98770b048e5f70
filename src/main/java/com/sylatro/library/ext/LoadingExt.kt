package com.sylatro.library.ext

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.sylatro.library.base.activity.BaseVMActivity

/** Shows the activity's one loading dialog (showing it again keeps it); cancelable lets back close it. */
fun BaseVMActivity<*, *>.showLoadingExt(cancelable: Boolean = true) {
  if (isFinishing) return
  val dialog = loadingDialog ?: Dialog(this).also {
    val content = LinearLayout(this)
    content.gravity = Gravity.CENTER
    content.addView(ProgressBar(this))
    it.setContentView(content)
    loadingDialog = it
  }
  dialog.setCancelable(cancelable)
  if (!dialog.isShowing) dialog.show()
}

/** Dismisses the activity's loading dialog, if one is showing. */
fun dismissLoadingExt(activity: Activity?) {
  (activity as? BaseVMActivity<*, *>)?.loadingDialog?.dismiss()
}
