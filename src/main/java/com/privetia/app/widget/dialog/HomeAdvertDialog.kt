package com.privetia.app.widget.dialog

import android.app.Activity
import com.privetia.app.model.AdvertBean

class HomeAdvertDialog(private val activity: Activity, private val advert: AdvertBean) {
    fun showAdvertDialog() {}
}
