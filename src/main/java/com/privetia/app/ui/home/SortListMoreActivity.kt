/*
 * Lists one category's videos. The "id" extra, parsed as a number, is sent to
 * HomeViewModel.getMovieQueryList, and the matching movieListData result fills a three-column
 * grid. The "name" extra becomes the title and, when given, the "pic" extra becomes the cover.
 */
package com.privetia.app.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R
import com.privetia.app.adapter.MovieFilterAdapter
import com.privetia.app.viewmodel.HomeViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.image.GlideUtil

/** A category's videos ("more" of a home row): its name, its first cover and its movies. */
class SortListMoreActivity : BaseVMActivity<HomeViewModel, ViewBinding>() {
    val adapter = MovieFilterAdapter()
    private var typeId = 0

    override fun getRootLayout(): View {
        val root = layoutInflater.inflate(R.layout.activity_movie_list, null)
        mBinding = ViewBinding { root }
        return root
    }

    override fun initData() {
        // A missing or non-numeric id becomes 0; for example, "12" gives 12 and "abc" gives 0.
        typeId = intent.getStringExtra("id")?.toIntOrNull() ?: 0
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        mRootView.showTitle(intent.getStringExtra("name") ?: "")
        val pic = intent.getStringExtra("pic")
        // A blank or missing pic leaves the cover view as the layout defines it.
        if (!pic.isNullOrBlank()) findViewById<ImageView>(R.id.iv_cover).apply {
            visibility = View.VISIBLE
            GlideUtil.loadOval(context, this, pic, 4)
        }
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@SortListMoreActivity.adapter
        }
    }

    override fun createObserver() {
        // Results for other type ids on the same LiveData are ignored.
        mViewModel.movieListData.observe(this) { if (it.typeId == typeId) adapter.setList(it.list) }
    }

    override fun setListener() {
        // Requests page 1 with 30 items, once, when the listeners are set.
        mViewModel.getMovieQueryList(typeId, "", "", "", "", 1, 30, true)
    }

    companion object {
        /**
         * The id travels as a string and is parsed back in initData.
         */
        fun startActivity(context: Context, id: String, name: String, pic: String) {
            context.startActivity(
                Intent(context, SortListMoreActivity::class.java).putExtra("id", id).putExtra("name", name).putExtra("pic", pic)
            )
        }
    }
}
