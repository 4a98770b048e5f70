/*
 * Shows one group's watch-history entries as rows with a cover, names, episode and a
 * watched-percentage label, plus a pair of check icons while editing. Outside editing, a row tap
 * hands the entry to listener; in editing, a tap flips the entry's selected flag, reports +1 or -1
 * to selectListener and rebinds the row. convert reads isEditing on every bind, so it must be set
 * before the list is bound.
 */
package com.privetia.app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.MovieHistoryBean

class HistoryChildAdapter(
    mData: MutableList<MovieHistoryBean>,
    val listener: (MovieHistoryBean) -> Unit,
    val selectListener: (Int) -> Unit,
) :
    BaseQuickAdapter<MovieHistoryBean, BaseViewHolder>(R.layout.adapter_history, mData) {
    var isEditing = false
    override fun convert(holder: BaseViewHolder, item: MovieHistoryBean) {
        val iconImg = holder.getView<ImageView>(R.id.iconImg)
        val name = holder.getView<TextView>(R.id.tvGroupName)
        val checkedIV = holder.getView<ImageView>(R.id.iv_checked)
        val checkedIV1 = holder.getView<ImageView>(R.id.iv_checked1)
        //观看历史展示adapter，不需要这个 tvGroupName
        name.visibility = View.GONE
        val tagTv = holder.getView<TextView>(R.id.tagTv)
        val rootLayout = holder.getView<LinearLayout>(R.id.rootLayout)
        if (item.movie_cover.isNullOrBlank()) {
            GlideUtil.loadOval(context, iconImg, R.drawable.ic_default_big, 4)
        } else {
            GlideUtil.loadOval(context, iconImg, item.movie_cover, 4)
        }
        holder.setText(R.id.tvGroupName, item.title)
        holder.setText(R.id.dynamicTv, item.movie_dynamic)
        holder.setText(R.id.titleTv, item.movie_name)
        holder.setText(R.id.numTv, item.episode_name)

        // The percentage is integer math on the bean's own fields: 90 of 600 gives 9000 / 600 =
        // 15, shown as "已观看 15%". A zero duration gives 0 without dividing, and anything under a
        // whole percent (5 of 600 gives 500 / 600 = 0) also falls to the "观看不足 1%" text.
        val progress = if (0 != item.duration) (item.current_time * 100 / item.duration) else 0
        if (0 != progress) {
            holder.setText(R.id.speedTv, "已观看 $progress%")
        } else {
            holder.setText(R.id.speedTv, "观看不足 1%")
        }
        // In editing, exactly one of the two icons shows, chosen by selected; INVISIBLE keeps the
        // hidden icon's space so the row does not shift.
        if (isEditing) {
            if (item.selected) {
                checkedIV1.visibility = View.VISIBLE
                checkedIV.visibility = View.INVISIBLE
            } else {
                checkedIV1.visibility = View.INVISIBLE
                checkedIV.visibility = View.VISIBLE
            }
        } else {
            // Each row bound outside editing loses its selection, so the next edit session starts
            // with that entry unselected.
            item.selected = false
            checkedIV.visibility = View.GONE
            checkedIV1.visibility = View.GONE
        }
        rootLayout.setOnClickListener {
            if (isEditing) {
                var listCount = 0;

                if (item.selected) {
                    checkedIV1.visibility = View.VISIBLE
                    checkedIV.visibility = View.INVISIBLE
                    item.selected = false
                    listCount = -1
                } else {
                    checkedIV1.visibility = View.INVISIBLE
                    checkedIV.visibility = View.VISIBLE
                    item.selected = true
                    listCount = 1
                }

                // Only the change (+1 or -1) is sent, not a total; the receiver must keep the
                // running count.
                selectListener.invoke(listCount)
                // Rebinding runs convert again, so the final icon state comes from the updated
                // selected flag.
                notifyItemChanged(holder.layoutPosition)
            } else {
                listener.invoke(item)
            }
        }
    }

}
