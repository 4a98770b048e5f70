/*
 * Supplies reply rows for a comment list: each new holder inflates AdapterReplyListBinding from
 * the stored context and hands ReplyListViewHolder the binding, its root view, the
 * SocialDetailActivity delegate and the post author's id.
 */
package com.privetia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.privetia.app.databinding.AdapterReplyListBinding
import com.privetia.app.model.social.SecondaryComment
import com.privetia.app.ui.social.SocialDetailActivity
import com.privetia.app.viewholder.BaseViewHolder
import com.privetia.app.viewholder.ReplyListViewHolder

class ReplyListAdapter(private val context: Context, private val mDelegate: SocialDetailActivity, private val postUserId: String): BaseAdapter<BaseViewHolder<SecondaryComment>, SecondaryComment>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SecondaryComment> {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        val binding = AdapterReplyListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReplyListViewHolder(binding.root,binding,mDelegate,postUserId)
    }
}
