/*
 * Builds each comment row in code as a vertical LinearLayout that holds the inflated reply-row
 * binding and a nested RecyclerView of its replies. The SocialDetailActivity delegate receives
 * every user action: a tap on the text to reply, a like, or a tap on the row. Each bind gives the
 * replies list a new ReplyListAdapter, fed from replies.list and handed the same context, delegate
 * and postUserId.
 */
package com.privetia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privetia.app.R
import com.privetia.app.databinding.AdapterReplyListBinding
import com.privetia.app.model.social.PrimaryComment
import com.privetia.app.ui.social.SocialDetailActivity
import com.privetia.app.viewholder.BaseViewHolder

/** A post's comments: each row as a reply row, tapped to reply, with its replies below it once expanded. */
class CommentListAdapter(
    private val context: Context,
    private val mDelegate: SocialDetailActivity,
    private val postUserId: String
) : BaseAdapter<BaseViewHolder<PrimaryComment>, PrimaryComment>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PrimaryComment> {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val binding = AdapterReplyListBinding.inflate(LayoutInflater.from(context), root, false)
        root.addView(binding.root)
        val replies = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        root.addView(replies, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The replies are indented by 40dp, turned into pixels with the screen density. For
            // example, 40 × 2.0 gives 80 px, truncated to an Int.
            marginStart = (40 * context.resources.displayMetrics.density).toInt()
        })
        return CommentViewHolder(root, binding, replies)
    }

    inner class CommentViewHolder(view: View, private val binding: AdapterReplyListBinding, val replies: RecyclerView) :
        BaseViewHolder<PrimaryComment>(view) {

        override fun bind(item: PrimaryComment, position: Int) = with(binding) {
            Glide.with(ivProfile).load(item.user.avatar).placeholder(R.drawable.profilepicture_new).into(ivProfile)
            Glide.with(ivLevel).load(item.user.level).into(ivLevel)
            tvName.text = item.user.nickname
            // The owner tag shows only when the commenter's id, as a string, equals postUserId.
            ivOwnerTag.visibility = if (item.user.id.toString() == postUserId) View.VISIBLE else View.GONE
            tvComment.text = item.content
            tvComment.setShouldGoDetailListener { mDelegate.onTapReply(item, position) }
            tvDateTime.text = item.create_time
            showLike(item)
            ivLove.setOnClickListener {
                // The like is toggled locally first, so the icon and count change at once, before
                // the delegate is told. Liking a comment with 5 likes makes 6, and unliking makes
                // 4. The delegate receives 1 for liked and 0 for unliked.
                item.is_liked = !item.is_liked
                item.like_count += if (item.is_liked) 1 else -1
                showLike(item)
                mDelegate.onTapCommentLike(item, position, if (item.is_liked) 1 else 0)
            }
            root.setOnClickListener { mDelegate.onTapItem() }
            // The replies list is visible when the comment is expanded or already holds replies.
            replies.visibility = if (item.expand || item.replies.list.isNotEmpty()) View.VISIBLE else View.GONE
            replies.adapter = ReplyListAdapter(context, mDelegate, postUserId).apply { setData(item.replies.list) }
        }

        private fun showLike(item: PrimaryComment) {
            binding.tvLikeCount.text = item.like_count.toString()
            binding.ivLove.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
        }
    }
}
