/*
 * Lets DiffUtil compare two list snapshots of any type, matching rows by the id idOf extracts, and
 * calculateDiff builds the callback and runs the diff in one call.
 */
package com.privetia.app.utils

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two lists: items are the same when idOf gives equal ids, unchanged when they are equal.
 */
class MyDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val idOf: (T) -> Any
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        idOf(oldList[oldItemPosition]) == idOf(newList[newItemPosition])

    /**
     * Relies on T's equals, so if the same instance was changed in place and sits in both lists,
     * the row is reported unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    companion object {
        fun <T> calculateDiff(oldList: List<T>, newList: List<T>, idOf: (T) -> Any): DiffUtil.DiffResult =
            DiffUtil.calculateDiff(MyDiffCallback(oldList, newList, idOf))
    }
}
