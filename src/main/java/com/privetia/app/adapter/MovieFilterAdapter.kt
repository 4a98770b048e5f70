/*
 * Binds MovieBean items into movie_filter_item rows through the layout's view binding, filling
 * cover, name, label, dynamic text and score.
 */
package com.privetia.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.databinding.MovieFilterItemBinding
import com.privetia.app.model.MovieBean
import com.privetia.app.router.Router
import com.sylatro.library.util.image.GlideUtil

/** Movies in movie_filter_item rows; a tap opens the movie page. */
class MovieFilterAdapter(mData: MutableList<MovieBean> = mutableListOf()) :
    BaseQuickAdapter<MovieBean, BaseViewHolder>(R.layout.movie_filter_item, mData) {

    init {
        // The movie id goes to Router.gotoMoviePage under the key "id", read from the item at the
        // tapped position.
        setOnItemClickListener { _, _, position -> Router.gotoMoviePage(context, mutableMapOf("id" to getItem(position).id)) }
    }

    override fun convert(holder: BaseViewHolder, item: MovieBean) {
        // bind wraps the row that BaseQuickAdapter already inflated, so no new views are created,
        // though the lookup runs on every convert.
        val binding = MovieFilterItemBinding.bind(holder.itemView)
        // Both shimmer placeholders are hidden on each bind, since the row now has real data.
        binding.imgShimmer.visibility = View.GONE
        binding.shimmerText.visibility = View.GONE
        GlideUtil.loadOval(context, binding.img, item.movie_cover, 4)
        binding.moviename.text = item.movie_name
        binding.labeTv.text = item.label
        binding.typeTv.text = item.movie_dynamic
        binding.desc1.text = item.score
    }
}
