/*
 * Pages through the user's saved posts and lets each be unsaved. load sets the page and asks
 * SocialViewModel for it; the answer arrives through the LiveData kept under the menu's text,
 * where page 1 replaces the list and later pages append. The adapter shares the posts list, so
 * each change is followed by notifyDataSetChanged, and showEmpty decides between the empty and the
 * error view. Loading waits for a signed-in user, and a change of login state reloads from page 1.
 */
package com.privetia.app.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.privetia.app.R
import com.privetia.app.adapter.SocialSaveLoadMoreAdapter
import com.privetia.app.databinding.ActivityCollectBinding
import com.privetia.app.ext.request
import com.privetia.app.model.SocialMenu
import com.privetia.app.model.social.Post
import com.privetia.app.network.api
import com.privetia.app.ui.social.interfaces.OnFollowClickListener
import com.privetia.app.ui.social.interfaces.OnLikeClickListener
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.SocialViewModel
import com.privetia.app.widget.ShareDialog
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast

/** The saved posts tab: the user's saved posts, ten a page, in SocialSaveLoadMoreAdapter; "more" unsaves a post. */
class SocialSaveFragment : BaseFragment<SocialViewModel, ActivityCollectBinding>(), OnLikeClickListener,
    OnFollowClickListener {
    companion object {
        fun newInstance() = SocialSaveFragment()
    }

    private val menu = SocialMenu("saved", "/api/v1/post/saved/list")
    private val posts = mutableListOf<Post>()
    private lateinit var adapter: SocialSaveLoadMoreAdapter
    /**
     * The last page asked for; the observer reads it to tell a fresh list from an appended one, so
     * it is set before each request.
     */
    private var page = 1

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ActivityCollectBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun setView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = SocialSaveLoadMoreAdapter(posts, mBinding.recyclerView, viewLifecycleOwner, this, this,
            childFragmentManager) { post, _ -> unsave(post) }
        // Same list instance as posts, so clearing or appending to posts shows after a notify.
        adapter.setNewInstance(posts)
        mBinding.recyclerView.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        mBinding.emptyCl.setOnClickListener { load(1) }
        mBinding.noLoginLayout.isVisible = !MMKVUtil.isLogin
    }

    override fun lazyLoadData() {
        if (MMKVUtil.isLogin) load(1)
    }

    private fun load(p: Int) {
        page = p
        // On failure: a toast, load-more marked failed, and the error picture, which shows only
        // while the list is empty.
        mViewModel.getSocialPostBeanList(p, 10, menu, false, 0) {
            showToast(it.errorMsg)
            adapter.loadMoreModule.loadMoreFail()
            showEmpty(R.drawable.icon_load_error)
        }
    }

    override fun createObserver() {
        mViewModel.socialPostBeanMap[menu.text].observe(viewLifecycleOwner) {
            if (page == 1) posts.clear()
            posts.addAll(it.list)
            adapter.notifyDataSetChanged()
            // Example with total 25: after pages 1 and 2 there are 20 posts, so more can load;
            // after page 3 there are 25 and loading ends.
            if (posts.size < it.total) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
            showEmpty(R.drawable.icon_load_nodata_new)
        }
    }

    private fun showEmpty(image: Int) {
        mBinding.emptyCl.isVisible = posts.isEmpty()
        mBinding.noDataImg.setImageResource(image)
        mBinding.noDataText.text = if (image == R.drawable.icon_load_error) "加载失败，点击重试" else "这里什么都没有..."
    }

    private fun unsave(post: Post) {
        // Removed locally only after the server accepts status 0; a failure shows a toast and
        // keeps the post.
        mViewModel.request({ api.savePost(mViewModel.getRequestBody(mapOf("post_id" to post.post_id, "status" to 0))) }, {
            posts.remove(post)
            adapter.notifyDataSetChanged()
            showEmpty(R.drawable.icon_load_nodata_new)
        }, showErrorToast = true)
    }

    override fun onLikeClicked(postId: Int, status: Int) = mViewModel.postReaction(postId, status)

    override fun onClickShared() {
        ShareDialog().apply { setShareInfoData(CacheUtil.getShareInfo() ?: "") }.show(childFragmentManager, "share")
    }

    override fun onClickHide(pos: Int) {}

    override fun onFollowClicked(userId: Long, status: Int) = mViewModel.userFollowAction(userId, status)

    override fun loginStatusChange() = load(1)
}
