package com.privetia.app.adapter

import android.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.model.AdsBean

class AdsAdapter(list: MutableList<AdsBean>) : BaseQuickAdapter<AdsBean, BaseViewHolder>(R.layout.simple_list_item_1, list) {
    override fun convert(holder: BaseViewHolder, item: AdsBean) {}
}
