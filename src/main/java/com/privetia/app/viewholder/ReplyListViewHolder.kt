/*
 * Binds one SecondaryComment into its row through the view binding and tags replies written by the
 * post's author. The heart changes the item in place and redraws at once, then hands the new state
 * to the delegate, which does the server call.
 */
package com.privetia.app.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.privetia.app.R
import com.privetia.app.databinding.AdapterReplyListBinding
import com.privetia.app.model.social.SecondaryComment
import com.privetia.app.delegate.SocialDetailDelegate

/** A reply row: author, text, date and a like heart that toggles. */
class ReplyListViewHolder(
    itemView: View,
    private val binding: AdapterReplyListBinding,
    private val mDelegate: SocialDetailDelegate,
    private val postUserId: String
) : BaseViewHolder<SecondaryComment>(itemView) {

    override fun bind(item: SecondaryComment, position: Int) = with(binding) {
        Glide.with(ivProfile).load(item.user.avatar).placeholder(R.drawable.profilepicture_new).into(ivProfile)
        Glide.with(ivLevel).load(item.user.level).into(ivLevel)
        tvName.text = item.user.nickname
        // The numeric user id is compared as text, so it must match postUserId exactly.
        ivOwnerTag.visibility = if (item.user.id.toString() == postUserId) View.VISIBLE else View.GONE
        tvComment.text = item.content
        tvDateTime.text = item.create_time
        showLike(item)
        ivLove.setOnClickListener {
            // Changing the model keeps the count right if the row is rebound before the server
            // answers: 5 likes, liked, becomes 4, unliked.
            item.is_liked = !item.is_liked
            item.like_count += if (item.is_liked) 1 else -1
            showLike(item)
            // Passes the position captured at bind time, with 1 for a like and 0 for an unlike.
            mDelegate.onTapReplyLike(item, position, if (item.is_liked) 1 else 0)
        }
    }

    private fun showLike(item: SecondaryComment) {
        binding.tvLikeCount.text = item.like_count.toString()
        binding.ivLove.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
    }
}
