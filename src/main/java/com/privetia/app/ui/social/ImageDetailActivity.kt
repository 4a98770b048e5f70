/*
 * Reads a serialized Post, a transition name and a start position from the intent, and shows each
 * of the post's files as a full-screen page in a ViewPager2 built in code. Each page keeps its
 * DetailImageItemBinding in the item view's tag and loads the file's resourceURL into the image
 * with Glide. A tap on an image closes the screen through the shared-element return transition.
 */
package com.privetia.app.ui.social

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.privetia.app.databinding.DetailImageItemBinding
import com.privetia.app.model.social.Post
import com.privetia.app.utils.config.isImagePreview

/** A post's images full screen, zoomable, paged from the tapped one; a tap or back closes it. */
class ImageDetailActivity : AppCompatActivity() {

    lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feed does not re-attach its player on return from here.
        isImagePreview = true
        val post = intent.getSerializableExtra(POST) as Post
        val transitionName = intent.getStringExtra(TRANSITION_NAME)
        val start = intent.getIntExtra(POSITION, 0)
        pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // There is one page per file, so a post with no files gives an empty pager.
            override fun getItemCount() = post.files.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = DetailImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // ViewPager2 requires its pages to fill it, so both the root and the image are
                // forced to MATCH_PARENT.
                binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                binding.socialImg.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
                // The binding is kept in the tag so onBindViewHolder can reach the image without
                // inflating the layout again.
                return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = (holder.itemView.tag as DetailImageItemBinding).socialImg
                // Only the tapped image gets the transition name, so the shared-element animation
                // pairs with that one; with a start of 2, only the third page is named.
                if (position == start) image.transitionName = transitionName
                // Closes with the return transition rather than a plain finish.
                image.setOnClickListener { supportFinishAfterTransition() }
                Glide.with(image).load(post.files[position].resourceURL).into(image)
            }
        }
        // Jumps to the tapped image without animation before the pager is shown.
        pager.setCurrentItem(start, false)
        setContentView(pager)
    }

    companion object {
        private const val TRANSITION_NAME = "transitionName"
        private const val POST_ID = "postId"
        private const val POST = "post"
        private const val POSITION = "position"

        @JvmStatic
        fun newIntent(context: Context, transitionName: String, postId: Int, post: Post, position: Int): Intent =
            Intent(context, ImageDetailActivity::class.java)
                .putExtra(TRANSITION_NAME, transitionName)
                .putExtra(POST_ID, postId)
                .putExtra(POST, post)
                .putExtra(POSITION, position)
    }
}
