/*
 * Gives a youth Banner one full-size ImageView per HomeRecemdItemBean, built in code rather than
 * inflated, with the movie cover cropped to fill it.
 */
package com.privetia.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.model.HomeRecemdItemBean
import com.privetia.app.router.Router
import com.sylatro.library.util.image.GlideUtil
import com.youth.banner.adapter.BannerAdapter

/** The recommend page's carousel: each cover opens its movie page. */
class RecommdCarouselAdapter(items: MutableList<HomeRecemdItemBean>) :
    BannerAdapter<HomeRecemdItemBean, RecommdCarouselAdapter.Holder>(items) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindView(holder: Holder, data: HomeRecemdItemBean, position: Int, size: Int) {
        GlideUtil.loadOval(holder.image.context, holder.image, data.movie_cover, 8)
        // The movie name becomes the image's content description, which accessibility services
        // read.
        holder.image.contentDescription = data.movie_name
        // The listener captures this bind's data, so each rebind replaces it with the current
        // item's id.
        holder.image.setOnClickListener {
            Router.gotoMoviePage(it.context, mutableMapOf("id" to data.id))
        }
    }
}
