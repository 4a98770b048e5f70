/*
 * Asks the server whether a newer Android build exists and posts the answer to versionResult.
 * requestVersion sends the platform tag and the installed version code, and the response is stored
 * unchanged.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.appContext
import com.sylatro.library.util.DeviceUtil
import com.privetia.app.ext.request
import com.privetia.app.model.CheckVersionBean
import com.privetia.app.network.api

class VersionViewModel : BaseViewModel() {
    val versionResult = MutableLiveData<CheckVersionBean>()

    fun requestVersion() {
        val params = mutableMapOf<String, String>()
        params["type"] = "android"
        // The version code is sent as a decimal string, so 42 becomes "42".
        params["current"] = DeviceUtil.getVersionCode(appContext).toString()

        request({
            val requestBody = getRequestMap(params)
            api.requestVersion(requestBody)
        }, {
            versionResult.value = it
        }, isShowDialog = false)
    }

}
