/*
 * Binds videos to tiles with a name and a rounded cover. A tap on the cover image alone opens
 * VideoPlayResourceListActivity for that video's vodId, with an empty string as the second
 * argument. HomeSortAdapter uses it for its horizontal rows.
 */
package com.privetia.app.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.VideoBean
import com.privetia.app.ui.player.VideoPlayResourceListActivity

class HomeRecommendSortAdapter(mData: MutableList<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.adapter_home_recommend_sort, mData) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.titleTv, item.vodName)
        val imageView: ImageView = holder.getView(R.id.icon)
        GlideUtil.loadOval(context, imageView, item.vodPic, 3)
        imageView.setOnClickListener {
            VideoPlayResourceListActivity.startActivity(context, item.vodId, "")
        }

    }
}
