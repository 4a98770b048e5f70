package com.privetia.app.adapter

import com.privetia.app.model.Notice

/** The notices of the selected category; it shows the list that MainActivity2 refills in place. */
class AnnounceNavAdapter(notices: MutableList<Notice>) : AnnounceRowAdapter<Notice>(notices) {
    override fun title(item: Notice) = item.title
    override fun isSelected(item: Notice) = item.isSelected
    override fun hasRedDot(item: Notice) = item.hasRedDot
}
