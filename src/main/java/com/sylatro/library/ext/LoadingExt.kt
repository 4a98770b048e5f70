package com.sylatro.library.ext

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.sylatro.library.base.activity.BaseVMActivity

/** Shows the activity's one loading dialog (again showing keeps it); cancelable lets back close it. */
fun AppCompatActivity.showLoadingExt(cancelable: Boolean = true) {
  if (isFinishing) return
  val host = this as? BaseVMActivity<*, *>
  val dialog = host?.loadingDialog ?: Dialog(this).apply {
    val content = LinearLayout(context)
    content.gravity = Gravity.CENTER
    content.addView(ProgressBar(context))
    setContentView(content)
    host?.loadingDialog = this
  }
  dialog.setCancelable(cancelable)
  if (!dialog.isShowing) dialog.show()
}

/** Dismisses the activity's loading dialog, if one is showing. */
fun dismissLoadingExt(activity: Activity?) {
  (activity as? BaseVMActivity<*, *>)?.loadingDialog?.dismiss()
}
