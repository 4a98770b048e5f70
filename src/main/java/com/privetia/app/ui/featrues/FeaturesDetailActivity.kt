/*
 * Shows one topic. The id from the "topicId" extra goes to MovieViewModel.requestTopic. The
 * topicData result fills the title bar, the description text and a three-column grid of movies,
 * and errorData shows as a toast.
 */
package com.privetia.app.ui.featrues

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R
import com.privetia.app.adapter.MovieFilterAdapter
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.showToast

/** A topic: its title, description and movies, each opening the movie page. */
class FeaturesDetailActivity : BaseVMActivity<MovieViewModel, ViewBinding>() {
    val adapter = MovieFilterAdapter()

    override fun getRootLayout(): View {
        val root = layoutInflater.inflate(R.layout.activity_movie_list, null)
        // The binding is a lambda that returns the inflated view, so the base class gets the
        // layout's root without a generated binding class.
        mBinding = ViewBinding { root }
        return root
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(context, 3)
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // qualified this is needed to reach the activity's field.
            adapter = this@FeaturesDetailActivity.adapter
        }
    }

    override fun createObserver() {
        mViewModel.topicData.observe(this) {
            mRootView.showTitle(it.title)
            findViewById<TextView>(R.id.tv_description).text = it.description
            adapter.setList(it.list)
        }
        mViewModel.errorData.observe(this) { showToast(it.errorMsg) }
    }

    override fun setListener() {
        // A missing extra still sends a request, with an empty id.
        mViewModel.requestTopic(intent.getStringExtra("topicId") ?: "")
    }

    companion object {
        fun start(context: Context, topicId: String) {
            context.startActivity(Intent(context, FeaturesDetailActivity::class.java).putExtra("topicId", topicId))
        }
    }
}
