package com.privetia.app.widget.dialog

import android.content.Context
import com.lxj.xpopup.core.PositionPopupView
import com.privetia.app.R

/** The note that the app runs on cached data; a tap or a few seconds take it away. */
class OfflinePopup(context: Context) : PositionPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_offline

    override fun onCreate() {
        super.onCreate()
        findViewById<android.view.View>(R.id.offline_tip).setOnClickListener { dismiss() }
        delayDismiss(5000)
    }
}
