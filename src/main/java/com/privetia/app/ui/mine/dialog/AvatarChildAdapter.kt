/*
 * Binds each Avatar to a row that shows a rounded image, a selection marker driven by isSelect and
 * an overlay when the list is unavailable. Clicks count only when isAvailable is true. A click
 * rewrites isSelect across the whole data list, reports the position and item through onClick, and
 * rebinds the clicked row.
 */
package com.privetia.app.ui.mine.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.Avatar

/**
 * isAvailable is fixed at construction; when false, every row shows the unavailable overlay and
 * clicks do nothing.
 */
class AvatarChildAdapter(
    private var isAvailable: Boolean = false,
    private val onClick: (position: Int, item: Avatar) -> Unit
) : BaseQuickAdapter<Avatar, BaseViewHolder>(R.layout.item_avatar) {
    override fun convert(holder: BaseViewHolder, item: Avatar) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val imgBack = holder.getView<ImageView>(R.id.img_back)
        val ivunAvailable = holder.getView<ImageView>(R.id.iv_unavailable)
        ContextCompat.getDrawable(ivAvatar.context, R.drawable.avatar_border)
        loadAdvertOval(ivAvatar.context, ivAvatar, item.avatar, 50)
        if (item.isSelect) {
            with(imgBack) { visibility = View.VISIBLE }
        } else {
            with(imgBack) { visibility = View.GONE }
        }
        if (isAvailable) {
            ivunAvailable.visibility = View.GONE
        } else {
            ivunAvailable.visibility = View.VISIBLE
        }
        // The position is read from the holder when the click happens rather than when the row is
        // bound, so it stays right after items move.
        holder.itemView.setOnClickListener { view ->
            if (isAvailable) {
                // Makes the clicked avatar the only one selected; for example, clicking index 2 of
                // 4 leaves isSelect true at index 2 and false at 0, 1 and 3.
                data.forEachIndexed { i, avatar ->
                    avatar.isSelect = (i == holder.bindingAdapterPosition)
                }
                holder.let {
                    onClick(holder.bindingAdapterPosition, item)
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Glide shows avatar_placeholder while the image loads and also on failure; RoundedCorners
     * takes a radius in pixels, which is 50 here.
     */
    fun loadAdvertOval(context: Context, imageView: ImageView, imageUrl: String, radius: Int) {
        Glide.with(context).load(imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder) // 加载失败时的图片
                    .transform(
                        RoundedCorners(radius),
                    )
            ).into(imageView)
    }
}
