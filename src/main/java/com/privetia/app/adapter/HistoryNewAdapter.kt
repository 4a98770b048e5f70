/*
 * Lists watch history in titled groups, each with a nested HistoryChildAdapter, and routes every
 * event to one OnFilterClickListener. Child taps reach onChildClick through childListener. Child
 * selection changes are summed in totalSelectedCount and the running total goes to onChildSelect.
 * The header switch flips isFilter and reports it through onFilterClick, but only outside editing.
 * Child adapters are rebuilt on each bind, so a change to isEditing reaches them only after this
 * adapter rebinds its rows.
 */
package com.privetia.app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.LogUtil
import com.privetia.app.R
import com.privetia.app.model.MovieHistoryBean
import com.privetia.app.model.PlayHistoryBean

class HistoryNewAdapter (
    mData: MutableList<PlayHistoryBean>,
    val listener: OnFilterClickListener
) : BaseQuickAdapter<PlayHistoryBean, BaseViewHolder>(
    R.layout.history_parent_item, mData
) {
    var isEditing = false

    public var isFilter = false
    private var isFilterShow = false
    /**
     * One total for all groups. Only child deltas change it, and only a filter toggle or
     * resetTotalSelectCount sets it back to zero.
     */
    private var totalSelectedCount = 0
    override fun convert(holder: BaseViewHolder, item: PlayHistoryBean) {
        val tvGroupName = holder.getView<TextView>(R.id.tvGroupName)
        val descriptionTv = holder.getView<TextView>(R.id.descriptionTv)
        val selectClickArea = holder.getView<LinearLayout>(R.id.select_click_area)
        val switchonoff = holder.getView<ImageView>(R.id.switchonoff)
        val historyChildRv = holder.getView<RecyclerView>(R.id.historyChildRv)
        // A group with no entries hides its title.
        if (item.list.isEmpty()) {
            tvGroupName.visibility = View.GONE
        } else {
            tvGroupName.visibility = View.VISIBLE
        }
        tvGroupName.text = item.title
        // A new child adapter is made on every bind over the same item.list, so selection lives in
        // the beans' selected flags rather than in any adapter.
        val adapter = HistoryChildAdapter(item.list, childListener, selectCount)
        historyChildRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        historyChildRv.adapter = adapter
        adapter.isEditing = isEditing //让子Adapter也监听变化
        adapter.notifyDataSetChanged()

        /***
         * 切换观看历史过滤状态按钮
         */
        selectClickArea.setOnClickListener(View.OnClickListener {
            // The icon is picked from the value before the flip: if the filter was off, the "on"
            // icon is shown and isFilter becomes true.
            if (!isEditing) {
                switchonoff.setImageResource(if (isFilter) R.drawable.icon_switch_off else R.drawable.icon_switch_on_new)
                totalSelectedCount = 0
                isFilter = !isFilter

                listener.onFilterClick(isFilter)
            }

        })


    }
    public fun resetTotalSelectCount(){
        totalSelectedCount = 0
    }
    private val childListener :(MovieHistoryBean)->Unit ={
        //点击事件
        listener.onChildClick(it)
    }

    /**
     * Adds each child delta to the shared total, so selecting three rows and then clearing one
     * gives +1+1+1-1 = 2 sent to onChildSelect.
     */
    private val selectCount :(Int)->Unit = {
            i : Int->
        LogUtil.d("count >>>> $i")
        totalSelectedCount += i
        LogUtil.d("count total >>>> $totalSelectedCount")
        listener.onChildSelect(totalSelectedCount)

    }

    interface OnFilterClickListener {
        fun onFilterClick(isFilter: Boolean)
        fun onChildClick(item:MovieHistoryBean)
        fun onChildSelect(count:Int)
    }
}
