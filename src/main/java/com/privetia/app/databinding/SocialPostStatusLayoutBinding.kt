package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.R
import net.lucode.hackware.magicindicator.MagicIndicator

/** Binding for social_post_status_layout. */
class SocialPostStatusLayoutBinding private constructor(private val rootView: View) : ViewBinding {
    val magicIndicator: MagicIndicator = rootView.findViewById(R.id.magicIndicator)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            SocialPostStatusLayoutBinding(inflater.inflate(R.layout.social_post_status_layout, null, false))
    }
}
