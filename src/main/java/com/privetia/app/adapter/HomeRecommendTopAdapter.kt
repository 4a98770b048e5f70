/*
 * Shows each recommendation block as a title over a rounded background image, with a vertical list
 * of its videos drawn by a nested HomeRecommendItemAdapter. A tap on a nested row opens
 * VideoPlayResourceListActivity for that video.
 */
package com.privetia.app.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.HomeRecommendBean
import com.privetia.app.ui.player.VideoPlayResourceListActivity

class HomeRecommendTopAdapter(mData: MutableList<HomeRecommendBean>) :
    BaseQuickAdapter<HomeRecommendBean, BaseViewHolder>(R.layout.adapter_home_recommend_top, mData) {

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean) {
        holder.setText(R.id.titleTv, item.name)
        val bgImg: ImageView = holder.getView(R.id.bgImg)
        GlideUtil.loadOval(context, bgImg, item.bgpic, 6)

        // A new nested adapter and layout manager are set on every bind, so a recycled block never
        // shows the previous block's list.
        val adapter = HomeRecommendItemAdapter(item.list)
        var recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // position indexes item.list, the same list the nested adapter shows, so it always names
        // the tapped video.
        adapter.setOnItemClickListener { adapter, view, position ->
            VideoPlayResourceListActivity.startActivity(context,item.list[position].vodId,"")
        }
    }
}
