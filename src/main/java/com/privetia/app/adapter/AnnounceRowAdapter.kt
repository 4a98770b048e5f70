/*
 * Binds a fixed list of items to item_announce rows, and leaves it to subclasses to say how an
 * item yields its title, selected flag and red-dot flag. The list is held by reference and never
 * copied here, so a caller that changes it must notify the adapter itself. Each tap goes through
 * one replaceable callback that receives the row's current adapter position.
 */
package com.privetia.app.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.R

/**
 * A row of the notice panel: the title, bold and coloured when selected, and a red dot; a tap reports the position.
 */
abstract class AnnounceRowAdapter<T>(private val items: List<T>) : RecyclerView.Adapter<AnnounceRowAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.announce_title)
        val dot: View = view.findViewById(R.id.announce_dot)
    }

    /**
     * Starts as a no-op, so taps on rows before setOnItemClick is called do nothing.
     */
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClick(l: (Int) -> Unit) {
        onItemClick = l
    }

    abstract fun title(item: T): String?
    abstract fun isSelected(item: T): Boolean
    abstract fun hasRedDot(item: T): Boolean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_announce, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val selected = isSelected(item)
        // The row view's own selected state follows the item, alongside the title styling below.
        holder.itemView.isSelected = selected
        holder.title.text = title(item)
        holder.title.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (selected) R.color.home_notice_selected else R.color.home_notice_normal))
        // INVISIBLE rather than GONE keeps the dot's space in the layout whether or not it shows.
        holder.dot.visibility = if (hasRedDot(item)) View.VISIBLE else View.INVISIBLE
        // bindingAdapterPosition is read at tap time instead of capturing position, so the index
        // stays right after rows move. It can be RecyclerView.NO_POSITION (-1) while a row is
        // being removed.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
