/*
 * Feeds NoticeData categories into the shared announce row, reading each one's title, selected
 * flag and red-dot flag.
 */
package com.privetia.app.adapter

import com.privetia.app.model.NoticeData

/** The notice categories. */
class AnnounceTopAdapter(tabs: List<NoticeData>) : AnnounceRowAdapter<NoticeData>(tabs) {
    override fun title(item: NoticeData) = item.title
    override fun isSelected(item: NoticeData) = item.isSelected
    override fun hasRedDot(item: NoticeData) = item.hasRedDot
}
