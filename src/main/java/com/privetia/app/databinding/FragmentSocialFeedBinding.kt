package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.privetia.app.R

/** Binding for fragment_social_feed. */
class FragmentSocialFeedBinding private constructor(private val rootView: View) : ViewBinding {
    val appBarLy: AppBarLayout = rootView.findViewById(R.id.appBarLy)
    val revAds: RecyclerView = rootView.findViewById(R.id.revAds)
    val refreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val socialFeedRecyclerview: RecyclerView = rootView.findViewById(R.id.social_feed_recyclerview)
    val emptyview = NoDataLayoutBinding.bind(rootView.findViewById(R.id.emptyview))
    val noLoginView = NoLoginLayoutBinding.bind(rootView.findViewById(R.id.noLoginView))

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSocialFeedBinding(inflater.inflate(R.layout.fragment_social_feed, parent, attach))
    }
}
