/*
 * Each tab builds a SocialMenu from its title and the my-posts path carrying that tab's status,
 * then loads pages of ten posts through SocialViewModel. Results come back on the LiveData that
 * socialPostBeanMap keys by the tab title. Page 1 replaces the list, later pages are appended, and
 * the adapter's load-more state follows from the page count. Load-more asks for the page after the
 * last one received, and a failed request ends the load-more with a toast.
 */
package com.privetia.app.ui.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.showToast
import com.privetia.app.model.SocialMenu
import com.privetia.app.model.social.Post
import com.privetia.app.viewmodel.SocialViewModel

/** A tab of SocialPostStatusActivity: the user's posts in one review state (tab 0 published, 1 under review, 2 declined), paged. */
class SocialPostStatusFragment : Fragment() {

    private val viewModel: SocialViewModel by viewModels()
    private var page = 1
    lateinit var adapter: PostAdapter
    private lateinit var menu: SocialMenu

    /**
     * Implementing LoadMoreModule is what gives this adapter the loadMoreModule used for paging.
     */
    class PostAdapter : BaseQuickAdapter<Post, BaseViewHolder>(android.R.layout.simple_list_item_2), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Post) {
            holder.setText(android.R.id.text1, item.description)
            holder.setText(android.R.id.text2, item.create_time)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or non-numeric tab argument falls back to tab 0. The value has to be 0, 1 or 2
        // to index STATUSES.
        val tab = arguments?.getString(ARG_TAB)?.toIntOrNull() ?: 0
        // Tab "1" gives "/api/v1/post/my/list?status=2". The title serves both as the menu text
        // and as the key the observer looks up.
        menu = SocialMenu(arguments?.getString(ARG_TITLE) ?: "", "$MY_POSTS?status=${STATUSES[tab]}")
        adapter = PostAdapter()
        adapter.setEmptyView(TextView(inflater.context).apply { text = "空空如也" })
        // page changes only when a result arrives, so after a failure the same next page is
        // requested again.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SocialPostStatusFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.socialPostBeanMap[menu.text].observe(viewLifecycleOwner) { bean ->
            page = bean.page
            if (page == 1) adapter.setList(bean.list) else adapter.addData(bean.list)
            // The list ends once the pages received cover total. For example, page 3 with a page
            // size of 10 and a total of 25 gives 30 ≥ 25, so loading ends.
            if (page * bean.pageSize >= bean.total) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
        load(1)
    }

    /**
     * Each request asks for ten posts, and the error callback fails the load-more and shows the
     * message.
     */
    private fun load(p: Int) = viewModel.getSocialPostBeanList(p, 10, menu, false, 0) {
        adapter.loadMoreModule.loadMoreFail()
        showToast(it.errorMsg)
    }

    companion object {
        private const val ARG_TAB = "tab"
        private const val ARG_TITLE = "title"
        private const val MY_POSTS = "/api/v1/post/my/list"
        /**
         * Maps tab index to status: tab 0 uses 1, tab 1 uses 2 and tab 2 uses 0.
         */
        private val STATUSES = listOf(1, 2, 0)

        /** tab: the tab's index, title: its title. */
        @JvmStatic
        fun newInstance(tab: String, title: String) = SocialPostStatusFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TAB, tab)
                putString(ARG_TITLE, title)
            }
        }
    }
}
