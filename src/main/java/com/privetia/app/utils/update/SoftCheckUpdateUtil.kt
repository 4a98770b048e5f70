package com.privetia.app.utils.update

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.privetia.app.router.Router
import com.privetia.app.viewmodel.VersionViewModel
import com.sylatro.library.util.DeviceUtil

/**
 * Asks the server for the latest version: a newer one is offered in a prompt, whose closing calls softUpdateClose;
 * otherwise softIsNew is called. The answer comes later, so the callback may be set after the check starts.
 */
object SoftCheckUpdateUtil {
    interface SoftUpdateCallBack {
        fun softIsNew()
        fun softUpdateClose()
    }

    private var callBack: SoftUpdateCallBack? = null

    fun getInstance() = this

    fun setSoftUpdateCallBack(callBack: SoftUpdateCallBack) {
        this.callBack = callBack
    }

    fun checkSoftUpdate(context: Context?) {
        val activity = context as? FragmentActivity ?: return
        val versionViewModel = VersionViewModel()
        versionViewModel.versionResult.observe(activity) { version ->
            if (version.version_code <= DeviceUtil.getVersionCode(activity)) {
                callBack?.softIsNew()
                return@observe
            }
            AlertDialog.Builder(activity)
                .setTitle("发现新版本 ${version.version_name ?: ""}")
                .setMessage(version.content)
                .setCancelable(!version.force)
                .setPositiveButton("立即更新") { _, _ -> Router.openBrowser(activity, version.download_url) }
                .apply { if (!version.force) setNegativeButton("以后再说", null) }
                .setOnDismissListener { if (!version.force) callBack?.softUpdateClose() }
                .show()
        }
        versionViewModel.requestVersion()
    }
}
