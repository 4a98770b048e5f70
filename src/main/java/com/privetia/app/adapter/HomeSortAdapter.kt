/*
 * Shows each category as a title, a "more" action and a horizontal row of its videos drawn by
 * HomeRecommendSortAdapter. Tapping "more" opens SortListMoreActivity with the category's id, its
 * name and the first video's cover.
 */
package com.privetia.app.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.RecommendItemBean
import com.privetia.app.ui.home.SortListMoreActivity

class HomeSortAdapter(mData: MutableList<RecommendItemBean>) :
    BaseQuickAdapter<RecommendItemBean, BaseViewHolder>(R.layout.adapter_home_sort, mData) {

    override fun convert(holder: BaseViewHolder, item: RecommendItemBean) {
        holder.setText(R.id.titleTv, item.name)
        val recycleView: RecyclerView = holder.getView(R.id.recycleView)
        holder.getView<TextView>(R.id.moreTv).setOnClickListener {
            // The list is read when the tap happens, and it must hold at least one video, or
            // taking item.list[0] throws.
            SortListMoreActivity.startActivity(context,item.id, item.name, item.list[0].vodPic)
        }
        // The nested adapter and a fresh horizontal layout manager are set on every bind,
        // replacing whatever a recycled row held.
        val adapter = HomeRecommendSortAdapter(item.list)
        var layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recycleView.layoutManager = layoutManager
        recycleView.adapter = adapter
    }
}
