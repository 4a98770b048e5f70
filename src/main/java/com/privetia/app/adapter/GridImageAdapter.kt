/*
 * Loads each post file's resourceURL into a grid cell, with a placeholder until it arrives. A tap
 * reports the cell's current adapter position and the tapped view.
 */
package com.privetia.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privetia.app.R
import com.privetia.app.databinding.ItemGridImageBinding
import com.privetia.app.model.social.PostFile

/** A post's images in a grid; a tap hands on the image's index and view. */
class GridImageAdapter(
    private val files: List<PostFile>,
    private val postId: String,
    private val onImageClick: (position: Int, view: View) -> Unit
) : RecyclerView.Adapter<GridImageAdapter.ImageHolder>() {

    class ImageHolder(val binding: ItemGridImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageHolder(ItemGridImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val imageView = holder.binding.gridImageView
        // Joins postId and position, so the second image of post 42 gets share_image_42_1 and each
        // image of each post gets its own name for a shared-element transition.
        imageView.transitionName = "share_image_${postId}_$position"
        Glide.with(imageView).load(files[position].resourceURL).placeholder(R.drawable.post_landscape_placeholder).into(imageView)
        // The tapped view is passed on, so the caller can use it as the shared element.
        imageView.setOnClickListener { onImageClick(holder.bindingAdapterPosition, it) }
    }
}
