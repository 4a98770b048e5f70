/*
 * Binds videos to tiles with a rounded cover and a name. Only a tap on the cover image, not the
 * whole tile, opens VideoPlayResourceListActivity, passing that video's vodId and an empty string.
 * typeId is set through the constructor and is not read anywhere in this binding.
 */
package com.privetia.app.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.VideoBean
import com.privetia.app.ui.player.VideoPlayResourceListActivity

class HomeChannelAdapter(mData: MutableList<VideoBean>,var typeId: Int = 0) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.adapter_home_channel, mData) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        val imageView: ImageView = holder.getView(R.id.icon)
        val titleTv: TextView = holder.getView(R.id.titleTv)

        GlideUtil.loadOval(context, imageView, item.vodPic, 3)
        titleTv.text = item.vodName
        imageView.setOnClickListener {
            VideoPlayResourceListActivity.startActivity(context, item.vodId, "")
        }
    }
}
