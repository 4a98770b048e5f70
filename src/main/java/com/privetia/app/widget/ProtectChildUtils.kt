package com.privetia.app.widget

/**
 * Holds the callback to run when the child-protection prompt closes.
 */
object ProtectChildUtils {
    fun interface SoftUpdateCallBack {
        fun onClose()
    }

    var callBack: SoftUpdateCallBack? = null
        private set

    fun getInstance() = this

    fun setSoftUpdateCallBack(callBack: SoftUpdateCallBack) {
        this.callBack = callBack
    }
}
