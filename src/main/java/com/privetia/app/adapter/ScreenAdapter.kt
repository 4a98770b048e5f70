/*
 * Shows a list of option strings in which the row whose layout position equals defItem gets a
 * highlighted background and every other row a transparent one; setDefSelect moves that mark and
 * redraws all rows.
 */
package com.privetia.app.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R

class ScreenAdapter(mData: MutableList<String>, var defItem: Int = 0) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_screen,mData) {


    override fun convert(holder: BaseViewHolder, item: String) {
        val textView = holder.getView<TextView>(R.id.titleTv)
        textView.text = item
        // With defItem at -1 no background is set at all.
        if (defItem != -1) {
            textView.setBackgroundResource(if (defItem == holder.layoutPosition) R.drawable.shape_comment_screen_item_bg else R.color.transparent)
        }
    }

    fun setDefSelect(position: Int) {
        defItem = position
        notifyDataSetChanged()
    }

}
