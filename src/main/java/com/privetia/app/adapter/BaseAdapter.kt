package com.privetia.app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.viewholder.BaseViewHolder

/** A list adapter whose holders bind one item each; the holder type comes first. */
abstract class BaseAdapter<VH : BaseViewHolder<T>, T> : RecyclerView.Adapter<VH>() {
    var items: MutableList<T> = mutableListOf()
        private set

    fun setData(list: MutableList<T>) {
        items = list
        notifyDataSetChanged()
    }

    fun setData(list: MutableList<T>, position: Int) {
        items = list
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], position)
}
