/*
 * Loads the watch history and lists it in groups, with an edit mode for deleting rows. Each resume
 * calls load. Signed out, the groups come from the local play history. Signed in, a cached
 * successful response for the current filter shows first and the request's result replaces it, and
 * a null result falls back to the local list. Edit mode and deletion share the adapter's selected
 * flags and the "Delete (n)" label, which show and setEditing both reset to zero.
 */
package com.privetia.app.ui.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R
import com.privetia.app.adapter.HistoryNewAdapter
import com.privetia.app.model.MovieHistoryBean
import com.privetia.app.model.PlayHistoryBean
import com.privetia.app.router.Router
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.toJson
import com.sylatro.library.util.MMKVUtil

/**
 * The watch history in groups from the playback-history endpoint (the filter switch asks for short series
 * only), or this device's play history when nobody is signed in; edit mode selects rows to delete.
 */
class ViewHistoryActivity : BaseVMActivity<MovieViewModel, ViewBinding>(), HistoryNewAdapter.OnFilterClickListener {
    /**
     * The activity is the adapter's listener for filter, row and selection callbacks.
     */
    val adapter = HistoryNewAdapter(mutableListOf(), this)
    private lateinit var deleteTv: TextView

    override fun getRootLayout(): View {
        val root = layoutInflater.inflate(R.layout.activity_view_history, null)
        mBinding = ViewBinding { root }
        return root
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        mRootView.showTitle("Watch history")
        mRootView.showRightTxt("Edit") { setEditing(!adapter.isEditing) }
        // Assigned here and used by show, setEditing and onChildSelect, so setView must run before
        // any history is shown.
        deleteTv = findViewById(R.id.tv_delete)
        findViewById<RecyclerView>(R.id.rv_history).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ViewHistoryActivity.adapter
        }
    }

    override fun createObserver() {
        mViewModel.historyData.observe(this) { show(it ?: localHistory()) }
    }

    override fun setListener() {
        deleteTv.setOnClickListener { deleteSelected() }
    }

    override fun onResume() {
        super.onResume()
        load(adapter.isFilter)
    }

    private fun load(shortSeries: Boolean) {
        if (!MMKVUtil.isLogin()) return show(localHistory())
        // The cache key is "1" for short series and "0" otherwise. A missing or unsuccessful cache
        // is skipped, and only the request fills the list.
        CacheUtil.getHistoryCache(if (shortSeries) "1" else "0")?.takeIf { it.isSucces }?.let { show(it.data.toList()) }
        mViewModel.requestHistory(shortSeries)
    }

    /** An empty history keeps one untitled group, so the filter switch stays. */
    private fun show(groups: List<PlayHistoryBean>) {
        adapter.resetTotalSelectCount()
        onChildSelect(0)
        adapter.setList(groups.ifEmpty { listOf(PlayHistoryBean("", mutableListOf())) })
    }

    private fun localHistory(): List<PlayHistoryBean> {
        val list = CacheUtil.getPlayHistory().map {
            MovieHistoryBean(it.id, it.id, it.episode_id, it.movie_cover, it.movie_name, "", it.movie_name,
                it.episode_name, it.duration, it.current_time)
        }
        // An empty local history gives an empty list, which show turns into the placeholder group.
        return if (list.isEmpty()) listOf() else listOf(PlayHistoryBean("This device", list.toMutableList()))
    }

    fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        // The right button is registered again with the new label, and its action always flips the
        // adapter's current mode.
        mRootView.showRightTxt(if (editing) "Done" else "Edit") { setEditing(!adapter.isEditing) }
        deleteTv.visibility = if (editing) View.VISIBLE else View.GONE
        adapter.resetTotalSelectCount()
        onChildSelect(0)
        // Every row is rebound, so the mode change reaches rows already on screen.
        adapter.notifyDataSetChanged()
    }

    /** Deletes the selected movies from this device's history and, when signed in, from the server's. */
    private fun deleteSelected() {
        // Each selected movie gives its movie_id, or its id when that is null, and rows with
        // neither are dropped.
        val ids = adapter.data.flatMap { it.list }.filter { it.selected }.mapNotNull { it.movie_id ?: it.id }
        if (ids.isEmpty()) return
        CacheUtil.setPlayHistory(CacheUtil.getPlayHistory().filter { it.id !in ids }.toJson())
        setEditing(false)
        // Signed in, the list reloads after the server call's callback. Signed out, load shows the
        // local list whatever the filter is.
        if (MMKVUtil.isLogin()) mViewModel.deleteHistory(ids) { load(adapter.isFilter) } else load(false)
    }

    override fun onFilterClick(isFilter: Boolean) = load(isFilter)

    override fun onChildClick(item: MovieHistoryBean) {
        // A row whose movie_id is null opens by id. For example, id "42" with current_time 95
        // opens movie "42" with playProgress "95".
        Router.gotoMoviePage(this, mutableMapOf("id" to (item.movie_id ?: item.id ?: ""),
            "episode_id" to (item.episode_id ?: ""), "playProgress" to item.current_time.toString()))
    }

    override fun onChildSelect(count: Int) {
        deleteTv.text = "Delete ($count)"
    }
}
