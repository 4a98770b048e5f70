package com.privetia.app.ui.social.interfaces

/** Post actions of a feed row. */
interface OnLikeClickListener {
    fun onLikeClicked(postId: Int, status: Int)
    fun onClickShared()
    fun onClickHide(pos: Int)
}
