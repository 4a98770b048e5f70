package com.privetia.app.utils.update

import android.content.Context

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

    fun checkSoftUpdate(context: Context?) {}
}
