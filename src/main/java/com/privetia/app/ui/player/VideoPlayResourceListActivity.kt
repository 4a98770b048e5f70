/*
 * Lists the play resources of the video id passed in the intent, one row per resource with its
 * name and episode count. MovieViewModel.requestResources fills the rows through resourceData, and
 * errors come back as toasts through errorData. A tap saves the chosen resource id under the video
 * id and opens the movie page for that same id.
 */
package com.privetia.app.ui.player

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.databinding.AdapterPlayResourceListBinding
import com.privetia.app.model.PlayResourceBean
import com.privetia.app.router.Router
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.showToast

/** A video's play resources; a tap keeps the choice for the movie page (CacheUtil.setPlayResourceList) and plays it. */
class VideoPlayResourceListActivity : BaseVMActivity<MovieViewModel, ViewBinding>() {
    /**
     * Set in initData and read by setListener and the click handler, so initData has to run before
     * them or reading this lateinit field throws.
     */
    private lateinit var vodId: String
    val adapter = object : BaseQuickAdapter<PlayResourceBean, BaseViewHolder>(R.layout.adapter_play_resource_list) {
        override fun convert(holder: BaseViewHolder, item: PlayResourceBean) {
            val binding = AdapterPlayResourceListBinding.bind(holder.itemView)
            binding.nameTv.text = item.name
            // Shows how many entries the resource's episode list has; a resource with 12 episodes
            // shows "12 episodes".
            binding.typeTv.text = "${item.episodes.size} episodes"
            binding.playTv.text = "Play"
        }
    }

    override fun getRootLayout(): View {
        // Reuses the movie list layout; only its rv_list RecyclerView is looked up, in setView.
        val root = layoutInflater.inflate(R.layout.activity_movie_list, null)
        // No generated binding is used for this layout, so mBinding is a ViewBinding whose root is
        // the view just inflated.
        mBinding = ViewBinding { root }
        return root
    }

    override fun initData() {
        // A missing extra becomes an empty id, and that empty id is then used as is for the
        // request and for the saved choice.
        vodId = intent.getStringExtra("vodId") ?: ""
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        // A null or blank name falls back to the fixed title.
        mRootView.showTitle(intent.getStringExtra("name").takeUnless { it.isNullOrBlank() } ?: "Play resources")
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VideoPlayResourceListActivity.adapter
        }
    }

    override fun createObserver() {
        mViewModel.resourceData.observe(this) { adapter.setList(it) }
        mViewModel.errorData.observe(this) { showToast(it.errorMsg) }
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            CacheUtil.setPlayResourceList(vodId, adapter.getItem(position).id.toString())
            Router.gotoMoviePage(this, mutableMapOf("id" to vodId))
        }
        // The single resource request is sent here, after the click listener is in place; its
        // result arrives through the resourceData observer.
        mViewModel.requestResources(vodId)
    }

    companion object {
        fun startActivity(context: Context, vodId: String, name: String) {
            context.startActivity(
                Intent(context, VideoPlayResourceListActivity::class.java).putExtra("vodId", vodId).putExtra("name", name)
            )
        }
    }
}
