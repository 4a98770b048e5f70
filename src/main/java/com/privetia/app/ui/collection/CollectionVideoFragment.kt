/*
 * Shows the signed-in user's collected items of one collectType in a three-column grid. It first
 * shows a cached list, then loads pages of twelve from CollectViewModel. initData builds the
 * adapter and load-more hooks and picks the logged-out, cached or empty state. lazyLoadData asks
 * for page one, and the collectData observer either replaces or appends to collectList, depending
 * on currentPage. In edit mode, selected items are removed locally first and their movie_id values
 * are passed to deleteCollect, whose deleteResult and favData answers settle the empty state.
 */
package com.privetia.app.ui.collection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.privetia.app.R
import com.privetia.app.adapter.CollectAdapter
import com.privetia.app.common.GridSpaceItemDecoration
import com.privetia.app.databinding.ActivityCollectBinding
import com.privetia.app.ext.parseState
import com.privetia.app.model.ColllectItemBean
import com.privetia.app.ui.mine.DeleteAction
import com.privetia.app.utils.CacheUtil
import com.privetia.app.videolist.DensityUtils
import com.privetia.app.viewmodel.CollectViewModel
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Subclasses can override collectType to reuse the whole list, paging and delete flow for another
 * kind of collection, because every request and delete passes it along.
 */
@SuppressLint("NotifyDataSetChanged")
open class CollectionVideoFragment : BaseFragment<CollectViewModel, ActivityCollectBinding>() {

    private lateinit var collectAdapter: CollectAdapter
    /**
     * Backing list handed to CollectAdapter. Page one from the server clears it, later pages
     * append to it, and the delete click removes selected entries from it before the server is
     * asked.
     */
    var collectList = mutableListOf<ColllectItemBean>()
    /**
     * Server-side count from the last non-null collectData response. The delete click compares the
     * number of selected ids with it: with total 5, selecting 5 sends DeleteAction.ALL, while
     * selecting 3 sends SELECTED.
     */
    private var total: Int = 0
    /**
     * Page last requested; while it is 1 the observer replaces the list instead of appending.
     * loadMore increments it and the empty-state click resets it to 1.
     */
    private var currentPage = 1
    /**
     * Page size sent with every request. A reply of exactly 12 items keeps load-more open, and a
     * shorter one ends it.
     */
    private var pageSize = 12
    open val collectType = 0
    companion object {
        fun newInstance(): CollectionVideoFragment {
            return CollectionVideoFragment()
        }
    }
    /**
     * Only logged-in users fetch, and this method asks for page one whatever currentPage holds.
     */
    override fun lazyLoadData() {
        if (MMKVUtil.isLogin) mViewModel.requestCollectionList(1, pageSize, collectType, false)
    }

    override fun setView() {
        super.setView()
        // Three columns, matching the first argument given to GridSpaceItemDecoration in initData.
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.recyclerView.adapter = collectAdapter
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        // 设置8dp间距
        val spacing = UIUtil.dip2px(requireContext(),8.0) // 转换为px
        mBinding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(3,0,spacing)
        )
        // 初始化适配器
        collectAdapter = CollectAdapter(collectList)
        // 尝试从缓存加载数据
        var cacheCollect = CacheUtil.getCollectionCache()
        LogUtil.d("cacheCollect>>>>>>> ${cacheCollect?.data}")
        // setupLoadMore reads collectAdapter.loadMoreModule, so it must run after the adapter is
        // created above, or the lateinit property would throw.
        setupLoadMore()
        if (MMKVUtil.isLogin) {
            mBinding.noLoginLayout.visibility = View.GONE
            mBinding.emptyCl.visibility = View.GONE
            // 有缓存：显示缓存数据
            if (cacheCollect?.data?.list?.isNotEmpty() == true) {
                mBinding.recyclerView.visibility = View.VISIBLE
                mBinding.emptyCl.visibility = View.GONE
                // Cached items fill the grid at once. When page one arrives, the observer clears
                // them, because currentPage is still 1.
                collectList.addAll(cacheCollect?.data?.list!!)
                collectAdapter.notifyDataSetChanged()
                sendCollectLoadedEvent()
            }else{
                mBinding.loadingView.visibility = View.GONE
                mBinding.emptyCl.visibility = View.VISIBLE
                mBinding.noDataImg.setImageResource(R.drawable.icon_load_nodata_new)
                mBinding.noDataText.setText("加载失败，点击重试")
                mBinding.recyclerView.visibility = View.GONE
                // With no cached list the edit button is hidden (130) until page one, which
                // lazyLoadData requests, comes back.
                sendLoadCollectEvent()
            }
        }else{
            // Logged-out users see only the login prompt and no title-bar action, and lazyLoadData
            // makes no request in this state.
            mBinding.noLoginLayout.visibility = View.VISIBLE
            mBinding.emptyCl.visibility = View.GONE
            mBinding.recyclerView.visibility = View.GONE
            mRootView.hideRightTxt()

        }
        // The delete area starts hidden in every branch; only edit mode shows it.
        mBinding.rlDeleteArea.visibility = View.GONE
    }
    override fun createObserver() {
        super.createObserver()
        // A null response is treated as a failed load. A non-null one updates total and either
        // fills the grid or, on page one, shows the empty state.
        mViewModel.collectData.observe(this) { response ->
            if (response != null){
                mBinding.loadingView.visibility = View.GONE
                total = response.total
                val hasResult = response.list.isNotEmpty()
                if (hasResult){
                    mBinding.recyclerView.visibility = View.VISIBLE
                    mBinding.emptyCl.visibility = View.GONE
                    if (currentPage == 1){
                        collectList.clear()
                    }
                    collectList.addAll(response.list)
                    collectAdapter.notifyDataSetChanged()

                    // For example, 12 items means another page may exist, so loading stays
                    // enabled; 7 items means the last page was reached.
                    if (response.list.size == pageSize) {
                        collectAdapter.loadMoreModule.loadMoreComplete()
                    }else{
                        // 数据不足一页，关闭加载
                        collectAdapter.loadMoreModule.loadMoreEnd(false)
                    }

                    mBinding.refreshLayout.finishRefresh()
                    mBinding.refreshLayout.finishLoadMore()
                    // 初始状态下显示“编辑”，点击后切换为“完成”
                    mRootView.showRightTxt("编辑") { view ->
                        onRightTextClick(view)
                    }
                }else{
                    // An empty reply on a later page only stops load-more and keeps the items
                    // already shown. Only an empty first page switches to the empty state.
                    if (currentPage == 1 && response.list.size == 0) {
                        mBinding.emptyCl.visibility = View.VISIBLE
                        mBinding.recyclerView.visibility = View.GONE
                        mBinding.noDataImg.setImageResource(R.drawable.icon_load_nodata_new)
                        mBinding.noDataText.setText("这里什么都没有...")
                        // 隐藏标题栏右侧按钮
                        mRootView.hideRightTxt()
                        mBinding.rlDeleteArea.visibility = View.GONE
                    }
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.refreshLayout.finishLoadMore()
                    collectAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }else{
                // emptyCl doubles as the retry button: its click in setListener resets currentPage
                // and requests page one again.
                mBinding.loadingView.visibility = View.GONE
                mBinding.emptyCl.visibility = View.VISIBLE
                mBinding.noDataImg.setImageResource(R.drawable.icon_load_error)
                mBinding.noDataText.setText("加载失败，点击重试")
                mBinding.recyclerView.visibility = View.GONE
                // 隐藏标题栏右侧按钮
                mRootView.hideRightTxt()
                mBinding.rlDeleteArea.visibility = View.GONE
            }

        }
        // By the time this fires, the delete click has already removed the selected items from
        // collectList. On success it only chooses between the grid and the empty state from what
        // is left; on error it only shows a toast.
        mViewModel.deleteResult.observe(this) { baseResultEntity ->
            parseState(this@CollectionVideoFragment, baseResultEntity, {
                // 判断是否删除后列表为空
                if (collectList.isNotEmpty()){
                    mBinding.recyclerView.visibility = View.VISIBLE
                    mBinding.emptyCl.visibility = View.GONE
                }else{
                    mBinding.emptyCl.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                    // 隐藏标题栏右侧按钮
                    mRootView.hideRightTxt()
                    mBinding.rlDeleteArea.visibility = View.GONE
                }
                collectAdapter.notifyDataSetChanged()
            },
                {
                    // 错误回调逻辑
                    showToast(it.message)
                })
        }
        // Only DeleteAction.ALL is handled here: it empties the adapter's data and shows the empty
        // state with the title action hidden. Any other value is ignored.
        mViewModel.favData.observe(this) {
            if (it == DeleteAction.ALL) {
                val data = collectAdapter.data
                data.clear()
                collectAdapter.notifyDataSetChanged()
                mBinding.emptyCl.visibility = View.VISIBLE
                mBinding.recyclerView.visibility  = View.GONE
                mBinding.noDataImg.setImageResource(R.drawable.icon_load_nodata_new)
                mBinding.noDataText.setText("这里什么都没有...")
                // 隐藏标题栏右侧按钮
                mRootView.hideRightTxt()
                mBinding.rlDeleteArea.visibility = View.GONE
            }
        }
    }

    override fun setListener() {
        super.setListener()
        mBinding.rlDeleteArea.setOnClickListener {
            // Selection lives on each item's selected flag, and the ids sent are the movie_id
            // values of those items.
            val ids = collectList.filter { it.selected }.map { it.movie_id }
            if (ids.isEmpty()) return@setOnClickListener
            // Items leave the list before deleteCollect is called, so deleteResult later reacts to
            // the shortened list.
            collectList.removeAll { it.selected }
            collectAdapter.notifyDataSetChanged()
            mViewModel.deleteCollect(ids, collectType, if (ids.size >= total) DeleteAction.ALL else DeleteAction.SELECTED)
        }
        mBinding.emptyCl.setOnClickListener {
            currentPage = 1
            lazyLoadData()
        }
    }


    override fun getRootLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and stores the binding in mBinding,
        // which every other method uses. container is not passed, so the root is not attached to a
        // parent here.
        mBinding = ActivityCollectBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Called by the adapter's load-more listener. The page number advances before the request, so
     * the observer appends rather than replaces.
     */
    fun loadMore() {
        currentPage++
        mViewModel.requestCollectionList(currentPage, pageSize, collectType, false)
    }
    private fun setupLoadMore(){
        collectAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        // 设置自动加载更多
        collectAdapter.loadMoreModule.isAutoLoadMore = true
        // Automatic loading near the end of the list is on, but it is turned off while the items
        // do not fill a page.
        collectAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }
    /**
     * 右上角文本点击事件
     */
    private fun onRightTextClick(v: View?) {
        // The mode is read from the title text itself. "编辑" means not editing yet, and any other
        // text means editing, so this text must stay in step with collectAdapter.isEditing.
        if (mRootView.rightTextView?.text == "编辑"){
            collectAdapter.isEditing = true
            mBinding.rlDeleteArea.visibility = View.VISIBLE
            collectAdapter.notifyDataSetChanged()
            // 显示“完成”
            mRootView.rightTextView?.text = "完成"
            // The list gets an 86dp bottom margin while the delete area is visible, and goes back
            // to 0 when it hides. The margin is written into the existing layout params, which are
            // then reapplied.
            val bottomMarginPx = 86f // 单位：dp
            val layoutParams = mBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(requireContext(), bottomMarginPx)
            mBinding.recyclerView.layoutParams = layoutParams
            mBinding.recyclerView.requestLayout()
        }else{
            collectAdapter.isEditing = false
            mBinding.rlDeleteArea.visibility = View.GONE
            collectAdapter.notifyDataSetChanged()
            mRootView.rightTextView?.text = "编辑"
            val layoutParams = mBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(requireContext(), 0f)
            mBinding.recyclerView.layoutParams = layoutParams
            mBinding.recyclerView.requestLayout()
        }
    }
    /**
     * Only defers to the base class; nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    // 切换编辑状态并调整列表底部边距
    fun setEditable(editable:Boolean) {
        // Same switch as onRightTextClick, but driven by the caller and leaving the title text
        // alone. Leaving edit mode uses INVISIBLE here, where onRightTextClick uses GONE, so the
        // delete area keeps its space in the layout.
        if (editable){
            collectAdapter.isEditing = true
            mBinding.rlDeleteArea.visibility = View.VISIBLE
            collectAdapter.notifyDataSetChanged()
            val bottomMarginPx = 86f // 单位：dp
            val layoutParams = mBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(context, bottomMarginPx)
            mBinding.recyclerView.layoutParams = layoutParams
            mBinding.recyclerView.requestLayout()
        }else{
            collectAdapter.isEditing = false
            mBinding.rlDeleteArea.visibility = View.INVISIBLE
            collectAdapter.notifyDataSetChanged()
            val layoutParams = mBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 0f)
            mBinding.recyclerView.layoutParams = layoutParams
            mBinding.recyclerView.requestLayout()
        }
    }
    /**
     * 发送加载事件
     */
    private fun sendLoadCollectEvent() {
        RxBus.getInstance().send(130, null)
    }
    /**
     * Posts code 131 with no payload on RxBus once cached items are on screen. Subscribers can
     * react only to the code.
     */
    private fun sendCollectLoadedEvent() {
        RxBus.getInstance().send(131, null)
    }
}
