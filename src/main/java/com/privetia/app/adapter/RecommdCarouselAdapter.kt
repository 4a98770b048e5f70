package com.privetia.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.model.HomeRecemdItemBean
import com.youth.banner.adapter.BannerAdapter

class RecommdCarouselAdapter(items: MutableList<HomeRecemdItemBean>) :
    BannerAdapter<HomeRecemdItemBean, RecommdCarouselAdapter.Holder>(items) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder = Holder(ImageView(parent.context))

    override fun onBindView(holder: Holder, data: HomeRecemdItemBean, position: Int, size: Int) {}
}
