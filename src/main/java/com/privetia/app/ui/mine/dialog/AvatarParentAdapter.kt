/*
 * Shows groups of avatars as rows, each with a title and a horizontal list of avatars driven by
 * its own child adapter. A tap in a child list is passed to onClick with the row's position, the
 * avatar's index in that row, and the avatar. updateSelection then keeps one selected avatar
 * across all rows and redraws.
 */
package com.privetia.app.ui.mine.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.Avatar
import com.privetia.app.model.AvatarVO

class AvatarParentAdapter(
    private val onClick: (parentPos: Int, childPos: Int, avatar: Avatar) -> Unit
) : BaseQuickAdapter<AvatarVO, BaseViewHolder>(R.layout.item_avatar_parent) {
    /**
     * Reassigned on every bind, so it refers to the child adapter of the row bound most recently.
     */
    private lateinit var childAdapter: AvatarChildAdapter

    override fun convert(holder: BaseViewHolder, item: AvatarVO) {
        val title = holder.getView<TextView>(R.id.title)
        val llParent = holder.getView<LinearLayout>(R.id.llParent)
        // A row whose avatar list is empty is hidden from view.
        if (item.avatar_list.isEmpty()) {
            llParent.visibility = View.GONE
        } else {
            llParent.visibility = View.VISIBLE
        }
        title.text = item.name
        val rvChild = holder.getView<RecyclerView>(R.id.rvChild)
        // A new child adapter is built on each bind. holder.adapterPosition is read when the tap
        // happens, so it gives the row's position at tap time.
        childAdapter = AvatarChildAdapter(item.is_available) { pos, avatar ->
            onClick.invoke(holder.adapterPosition, pos, avatar)
        }
        rvChild.layoutManager =
            LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        rvChild.adapter = childAdapter
        // The avatars are copied into a mutable list because setNewInstance takes a MutableList.
        val list = item.avatar_list.toMutableList()
        childAdapter.setNewInstance(list)
    }

    /**
     * 更新多选逻辑 每页只能选一个
     */
    fun updateSelection(parentPos: Int, pos: Int, item: Avatar) {
        val parentItemCount = data.size
        // With three rows and parentPos 1, every avatar in rows 0 and 2 is cleared. Row 1 then
        // marks only index pos, so one avatar in total stays selected.
        for (i in 0..<parentItemCount) {
            if (i != parentPos) {
                data[i].avatar_list.forEach { it.setSelect(false) }
            }
        }
        val avatarVO = data[parentPos]
        avatarVO.setSelectedIndex(pos)
        avatarVO.avatar_list.forEachIndexed { index, avatar ->
            avatar.setSelect(index == pos)
        }
        // A full refresh rebinds every row, so rows whose selection was cleared redraw too.
        notifyDataSetChanged()
        childAdapter.notifyItemChanged(pos)
    }
}
