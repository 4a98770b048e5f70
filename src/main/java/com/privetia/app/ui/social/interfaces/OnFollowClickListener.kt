/*
 * Callbacks for a follow tap on a user and for login-state changes.
 */
package com.privetia.app.ui.social.interfaces

interface OnFollowClickListener {
    fun onFollowClicked(userId: Long, status: Int)
    fun loginStatusChange()
}
