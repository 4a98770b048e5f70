/*
 * Fills each item_invite cell from an InviteData: nickname and create_time as text, and the avatar
 * loaded through GlideUtil.loadOval. LoadMoreModule adds the adapter's load-more support so the
 * list can page.
 */
package com.privetia.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.InviteData
import com.sylatro.library.util.image.GlideUtil

/** The users invited by the current user: avatar, nickname and join time. */
class MyInviteAdapter(inviteList: MutableList<InviteData>) :
    BaseQuickAdapter<InviteData, BaseViewHolder>(R.layout.item_invite, inviteList), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: InviteData) {
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvTime, item.create_time)
        GlideUtil.loadOval(context, holder.getView(R.id.ivAvatar), item.avatar, 20)
    }
}
