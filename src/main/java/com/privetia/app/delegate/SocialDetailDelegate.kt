/*
 * Callbacks for a social detail screen: an item tap, a reply to a primary comment, and likes on
 * comments or replies at a position, with a status.
 */
package com.privetia.app.delegate

import com.privetia.app.model.social.PrimaryComment
import com.privetia.app.model.social.SecondaryComment

interface SocialDetailDelegate {
    fun onTapItem()
    fun onTapReply(vo: PrimaryComment, position: Int)
    fun onTapCommentLike(vo: PrimaryComment, position: Int, status: Int)
    fun onTapReplyLike(vo: SecondaryComment, position: Int, status: Int)
}
