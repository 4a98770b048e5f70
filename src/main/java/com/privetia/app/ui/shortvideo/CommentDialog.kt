/*
 * Shows the comments of the given id in a bare RecyclerView inside a dialog, one row per top-level
 * comment with the user's nickname and the comment text. The first page of ten is requested once
 * the view exists, and each result from socialCommentList replaces the whole list.
 */
package com.privetia.app.ui.shortvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.model.social.PrimaryComment
import com.privetia.app.viewmodel.SocialViewModel

/** The comments of one post or video id. */
class CommentDialog(val id: String) : DialogFragment() {

    private val viewModel: SocialViewModel by viewModels()
    val adapter = object : BaseQuickAdapter<PrimaryComment, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: PrimaryComment) {
            holder.setText(android.R.id.text1, item.user.nickname)
            holder.setText(android.R.id.text2, item.content)
        }
    }

    /**
     * The dialog's content is just this RecyclerView; no other views are added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentDialog.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.socialCommentList.observe(viewLifecycleOwner) { adapter.setList(it.list) }
        // Only page 1 with ten comments is requested; this class loads no further pages.
        viewModel.getSocialCommentByPost(1, 10, id, false)
    }
}
