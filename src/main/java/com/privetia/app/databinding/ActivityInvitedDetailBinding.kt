/*
 * Wraps an inflated activity_invited_detail view and looks up its RecyclerView and TextView once,
 * when the wrapper is built. bind wraps an existing view, and inflate creates one.
 */
package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R

/** Binding for activity_invited_detail. */
class ActivityInvitedDetailBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
    val tvEmpty = rootView.findViewById<TextView>(R.id.tvEmpty)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityInvitedDetailBinding(rootView)

        /**
         * A null parent means the inflated root gets no layout params from a parent and is
         * attached to nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityInvitedDetailBinding(inflater.inflate(R.layout.activity_invited_detail, null, false))
    }
}
