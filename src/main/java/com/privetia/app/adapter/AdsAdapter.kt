/*
 * Binds each AdsBean to an item_home_ads cell of a BaseQuickAdapter grid: the bean's content field
 * is the image source for the icon, and name is the label.
 */
package com.privetia.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.AdsBean
import com.sylatro.library.util.image.GlideUtil

/** The self-advert grid: icon and name; the callers handle taps with req_content. */
class AdsAdapter(list: MutableList<AdsBean>) : BaseQuickAdapter<AdsBean, BaseViewHolder>(R.layout.item_home_ads, list) {
    override fun convert(holder: BaseViewHolder, item: AdsBean) {
        // The trailing 8 is passed to GlideUtil.loadOval unchanged, as the other callers here pass
        // their own values.
        GlideUtil.loadOval(context, holder.getView(R.id.ads_icon), item.content, 8)
        holder.setText(R.id.ads_name, item.name)
    }
}
