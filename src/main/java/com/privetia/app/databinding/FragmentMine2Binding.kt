/*
 * Wraps a fragment_mine2 view and looks up an ImageView, a plain View and twelve TextViews when
 * the wrapper is constructed, so each property is found once and reused. bind wraps a tree
 * inflated elsewhere, and inflate builds one from the layout.
 */
package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R

/** Binding for fragment_mine2. */
class FragmentMine2Binding private constructor(private val rootView: View) : ViewBinding {
    val ivAvatar = rootView.findViewById<ImageView>(R.id.ivAvatar)
    /**
     * Typed as plain View, so any view class with id llUser fits, and callers get only View
     * methods.
     */
    val llUser = rootView.findViewById<View>(R.id.llUser)
    val tvNickname = rootView.findViewById<TextView>(R.id.tvNickname)
    val tvUserName = rootView.findViewById<TextView>(R.id.tvUserName)
    val tvLogin = rootView.findViewById<TextView>(R.id.tvLogin)
    val tvCollect = rootView.findViewById<TextView>(R.id.tvCollect)
    val tvHistory = rootView.findViewById<TextView>(R.id.tvHistory)
    val tvInvite = rootView.findViewById<TextView>(R.id.tvInvite)
    val tvInviteCode = rootView.findViewById<TextView>(R.id.tvInviteCode)
    val tvMyPosts = rootView.findViewById<TextView>(R.id.tvMyPosts)
    val tvChangeNickname = rootView.findViewById<TextView>(R.id.tvChangeNickname)
    val tvChangeUserName = rootView.findViewById<TextView>(R.id.tvChangeUserName)
    val tvChangeAvatar = rootView.findViewById<TextView>(R.id.tvChangeAvatar)
    val tvChangePassword = rootView.findViewById<TextView>(R.id.tvChangePassword)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentMine2Binding(rootView)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        /**
         * With attach true, LayoutInflater.inflate returns parent, so rootView becomes the parent
         * and the lookups search the parent's whole tree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMine2Binding(inflater.inflate(R.layout.fragment_mine2, parent, attach))
    }
}
