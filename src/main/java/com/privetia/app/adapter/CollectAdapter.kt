/*
 * Shows collected movies, name and cover, in item_collect cells, with the load-more support that
 * LoadMoreModule adds. The isEditing flag switches both the tap handler and whether each cell's
 * selection mark shows. Cells already bound keep their mark until rebound, so changing the flag
 * needs a refresh of the list.
 */
package com.privetia.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.ColllectItemBean
import com.privetia.app.router.Router
import com.sylatro.library.util.image.GlideUtil

/** The collection grid: a tap plays the movie, or in edit mode toggles the item's selection. */
class CollectAdapter(collectList: MutableList<ColllectItemBean>) :
    BaseQuickAdapter<ColllectItemBean, BaseViewHolder>(R.layout.item_collect, collectList), LoadMoreModule {

    var isEditing = false

    init {
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            // In edit mode the bean's own selected flag is flipped, so the selection lives in the
            // data list and survives rebinding; only that cell is redrawn.
            if (isEditing) {
                item.selected = !item.selected
                notifyItemChanged(position)
            } else {
                Router.gotoMoviePage(context, mutableMapOf("id" to item.movie_id))
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ColllectItemBean) {
        holder.setText(R.id.tvName, item.movie_name)
        GlideUtil.loadOval(context, holder.getView(R.id.ivCover), item.movie_cover)
        // The mark is gone outside edit mode; its drawable tells selected from unselected.
        holder.setGone(R.id.ivSelect, !isEditing)
        holder.setImageResource(R.id.ivSelect,
            if (item.selected) R.drawable.button_login_signup_bg else R.drawable.button_login_signup_bg_hint)
    }
}
