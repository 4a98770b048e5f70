package com.sylatro.library.ext

import android.app.Activity
import android.app.Dialog
import com.privetia.app.R
import com.privetia.app.databinding.CustomProgressDialogBinding
import com.sylatro.library.base.activity.BaseVMActivity

/** Shows the activity's one loading dialog (showing it again keeps it); cancelable lets back close it. */
fun BaseVMActivity<*, *>.showLoadingExt(cancelable: Boolean = true) {
  if (isFinishing) return
  val dialog = loadingDialog ?: Dialog(this, R.style.dialog).also {
    it.setContentView(CustomProgressDialogBinding.inflate(layoutInflater).root)
    loadingDialog = it
  }
  dialog.setCancelable(cancelable)
  if (!dialog.isShowing) dialog.show()
}

/** Dismisses the activity's loading dialog, if one is showing. */
fun dismissLoadingExt(activity: Activity?) {
  (activity as? BaseVMActivity<*, *>)?.loadingDialog?.dismiss()
}
