package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.R
import net.lucode.hackware.magicindicator.MagicIndicator

/** Binding for fragment_social. */
class FragmentSocialBinding private constructor(private val rootView: View) : ViewBinding {
    val magicIndicator: MagicIndicator = rootView.findViewById(R.id.magicIndicator)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    val postStatus: ImageView = rootView.findViewById(R.id.postStatus)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSocialBinding(inflater.inflate(R.layout.fragment_social, parent, attach))
    }
}
