/*
 * Shows one social feed tab as a paged list of posts and plays video, audio and ad rows inline
 * through one shared player view. Pages arrive through the view model's LiveData, looked up by the
 * menu text. The observer appends each page to postList, diffs it into the adapter, caches first
 * pages by menu path and then triggers autoplay. Scrolling preloads nearby video URLs, and once
 * scrolling stops the first fully visible video starts. playPosition moves the player into a row,
 * and playingPosition and lastPlayPosition follow it across pause, detail-screen visits and
 * resume, while bus events and shared config flags link it to other screens.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.ext.toJson
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.NetworkUtil
import com.sylatro.library.util.showToast
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.AdsAdapter
import com.privetia.app.adapter.SocialPostLoadMoreCloneAdapter
import com.privetia.app.databinding.FragmentSocialFeedBinding
import com.privetia.app.delegate.OnItemChildClickListener
import com.privetia.app.dkplayer.util.Utils
import com.privetia.app.dkplayer.util.VideoViewManager2
import com.privetia.app.dkplayer.util.preload.PreloadManager
import com.privetia.app.dkplayer.widget.component.SAudioControlView
import com.privetia.app.dkplayer.widget.controller.AudioController
import com.privetia.app.dkplayer.widget.controller.SVideoController
import com.privetia.app.dkplayer.widget.videoview.ExoSocialVideoView
import com.privetia.app.model.AdsBean
import com.privetia.app.model.MuteByTag
import com.privetia.app.model.SocialMenu
import com.privetia.app.model.social.CacheInfo
import com.privetia.app.model.social.Post
import com.privetia.app.model.social.SocialPostBean
import com.privetia.app.mp3Service.AudioServiceStarter
import com.privetia.app.network.NetworkStateMonitor
import com.privetia.app.router.Router
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.ui.social.SocialDetailActivity
import com.privetia.app.ui.social.interfaces.OnFollowClickListener
import com.privetia.app.ui.social.interfaces.OnLikeClickListener
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.GridSpacingItemDecoration
import com.privetia.app.utils.MyDiffCallback
import com.privetia.app.utils.config.CLICK_POSITION
import com.privetia.app.utils.config.HAVE_ACTION
import com.privetia.app.utils.config.IS_FOLLOW_ACTION
import com.privetia.app.utils.config.IS_LIKE_ACTION
import com.privetia.app.utils.config.POST
import com.privetia.app.utils.config.isImagePreview
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.SocialViewModel
import xyz.doikki.videocontroller.component.SPrepareView
import xyz.doikki.videocontroller.component.STitleView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.util.L

/**
 * The fragment is the like, follow and item-child listener for its own adapter, because
 * initAdapter passes this for all three roles. Row callbacks therefore land in onLikeClicked,
 * onFollowClicked, onItemChildClick and onItemPlayClick below.
 */
class SocialFeedCloneFragment : BaseFragment<SocialViewModel, FragmentSocialFeedBinding>(),
    OnLikeClickListener, OnFollowClickListener, OnItemChildClickListener {
    /**
     * Time in milliseconds of the last scroll callback that got past the 300 ms throttle in
     * onScrolled. A callback within 300 ms of it skips the preload step.
     */
    private var lastScrollTime: Long = 0

    companion object {
        /**
         * Stores the tab id under "tab_id" and the menu under "menu". onCreate reads the same keys
         * back, so both places must change together.
         */
        fun newInstance(tabId: Int, menu: SocialMenu): SocialFeedCloneFragment {
            val fragment = SocialFeedCloneFragment()
            val bundle = Bundle()
            bundle.putInt("tab_id", tabId)
            bundle.putSerializable("menu", menu)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var networkMonitor: NetworkStateMonitor
    private lateinit var recyclerView: RecyclerView
    private var isLoading = false
    private lateinit var socialPostListAdapter: SocialPostLoadMoreCloneAdapter
    private lateinit var noDataView: View
    private lateinit var noLoginView: View
    private lateinit var linearLayoutManager: LinearLayoutManager

    // Video player components
    private lateinit var videoView: ExoSocialVideoView
    /**
     * Three controllers share one player view: this one for ordinary video rows, adsController for
     * ad rows and audioController for audio rows. playPosition and attachVideoToHolder pick one by
     * the item's type.
     */
    private var videoController: SVideoController? = null
    private lateinit var adsController: SVideoController
    private lateinit var audioController: AudioController
    private lateinit var adsAdapter: AdsAdapter
    /**
     * Set by bus event 132 and cleared by 139. While it is set, neither the data observer nor the
     * scroll-idle handler starts autoplay.
     */
    private var autoPlayBlocked = false
    /**
     * Set when a tap on a media row opens the detail screen. While it is set, onPause does not
     * pause and onStop does not start the background audio service. onResume clears it and
     * reattaches the player.
     */
    private var resumeOnReturn = false
    /**
     * Set when a tap starts a different media row just before the detail screen opens.
     * attachVideoToHolder consumes it on return.
     */
    private var pendingPause = false
    private var isDragging = false
    private var isAudioStarted = false
    private var socialMenu: SocialMenu? = null


    // Preload manager
    private lateinit var preloadManager: PreloadManager

    /**
     * The loaded posts. Indices into this list are used as adapter positions everywhere, so it
     * must stay in step with the adapter's data. initAdapter and setList hand this list to the
     * adapter.
     */
    private var postList: MutableList<Post> = mutableListOf()
    /**
     * A value of 1 marks a fresh load. The observer clears the list, rebuilds the adapter and
     * writes the cache only when this is 1 at the time the page arrives.
     */
    private var pageNumber = 1
    /**
     * Replaced in onCreate by the argument, or 0 when there are no arguments. Tab 0 needs login
     * and drops a user's posts on unfollow. Its string form is also the tag under which the player
     * is registered in VideoViewManager2.
     */
    private var tabId: Int = 2
    /**
     * Computed once in onCreate and handed to the audio service in onStop.
     */
    private var tabIdString: String = ""
    /**
     * Snapshot of the login state. onResume compares it with the current state to detect a login
     * or logout and reload the list.
     */
    private var isLoggedIn: Boolean = MMKVUtil.isLogin

    /**
     * Shared by the video and ads controllers. Either title tap toggles only videoController.
     */
    private val titleTapCallback = STitleView.TitleViewCallback { toggleController() }

    /**
     * The audio row's play button toggles play and pause on the audio controller. onItemPlayClick
     * sets this callback again before each use.
     */
    private val audioCallback = object : AudioController.AudioCallback {
        override fun onPlayClick() {
            audioController.togglePlay()
        }
    }

    private val userIdMap: MutableMap<Long, Long> = LinkedHashMap()

    /**
     * Initialize video player controllers and view
     */
    private fun initControllers() {

        // Each controller gets its component set before its callback. The view created at the end
        // is the one playPosition configures and registers in VideoViewManager2 under the tab id.
        // attachVideoToHolder later takes the registered view back from there.
        videoController = SVideoController(requireActivity())
        videoController?.addDefaultControlComponent("", false)
        videoController?.setCallback(titleTapCallback)

        adsController = SVideoController(requireContext())
        adsController.addAdsController("", false)
        adsController.setCallback(titleTapCallback)

        audioController = AudioController(requireContext())
        audioController.addAudioController("", false)
        audioController.setCallback(audioCallback)

        // Initialize video view
        videoView = ExoSocialVideoView(requireContext())
    }

    /**
     * Auto load-more calls loadMoreData as the list nears its end. With
     * isEnableLoadMoreIfNotFullPage false, a page that does not fill the screen gets no load-more
     * footer. initAdapter calls this again so that the settings reach the adapter it has just
     * built.
     */
    private fun setupLoadMore() {
        socialPostListAdapter.loadMoreModule.apply {
            setOnLoadMoreListener { loadMoreData() }
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
        socialPostListAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        socialPostListAdapter.loadMoreModule.enableLoadMoreEndClick = false
    }

    /**
     * The page number rises before the request. On failure the footer shows the error and
     * pageNumber goes back, so a retry asks for the same page.
     */
    private fun loadMoreData() {
        // Success is handled in observeTabData, which reads the raised pageNumber to decide
        // whether this was the last page.
        isLoading = true
        pageNumber++
        mViewModel.getSocialPostBeanList(
            pageNumber, 10, socialMenu, false, tabId
        ) {
            pageNumber--
            socialPostListAdapter.loadMoreModule.loadMoreFail()
            showToast(it.errorMsg)
        }
    }

    /**
     * Builds the list written to the cache. New posts come first; each one whose id is already
     * cached keeps is_followed if either copy has it and takes the fresh is_liked. Cached posts
     * not in the new page follow, and the result is capped at 10. Example: cache [A, B] and new
     * page [B', C] give [B', C, A] before distinctBy, because distinctBy keeps the first copy, so
     * the merged B' wins over the cached B. A null or empty cache gives the first 10 new posts.
     */
    private fun mergePosts(existing: List<Post>?, newPosts: List<Post>): List<Post> {
        if (existing.isNullOrEmpty()) return newPosts.take(10)
        val existingMap = existing.associateBy { it.post_id }
        val merged = newPosts.map { newPost ->
            existingMap[newPost.post_id]?.let { old ->
                newPost.copy(
                    is_followed = old.is_followed || newPost.is_followed, // followed if either says so
                    is_liked = newPost.is_liked                            // use fresh like
                )
            } ?: newPost
        } + existing
        // remove duplicates
        return merged.distinctBy { it.post_id }.take(10)
    }


    // Unified observer
    private fun observeTabData(liveData: LiveData<SocialPostBean>?) {
        // Each emission is one page. The pageNumber at the moment the page arrives decides how it
        // is handled, so every request sets pageNumber before calling the view model.
        liveData?.observe(viewLifecycleOwner) { bean ->
            recyclerView.visibility = View.VISIBLE
            isLoading = false
            mBinding.refreshLayout.isRefreshing = false

            // Clear list for first page
            if (pageNumber == 1) {
                // Only a first page clears the list, builds a fresh adapter and is written to the
                // cache.
                postList.clear()
                initAdapter()
                cacheResponse(bean)
            }

            val newList = bean?.list
            if (bean != null && newList != null) {
                // This is a ceiling division. For example, total 25 with pageSize 10 gives (25 +
                // 9) / 10 = 3, so loading ends once pageNumber reaches 3.
                val totalPages = (bean.total + bean.pageSize - 1) / bean.pageSize

                if (pageNumber >= totalPages) {
                    socialPostListAdapter.loadMoreModule.loadMoreEnd()
                    LogUtil.d("playPos2 -> " + pageNumber + " and " + totalPages)
                } else {
                    socialPostListAdapter.loadMoreModule.loadMoreComplete()
                    LogUtil.d("playPos3 -> " + pageNumber + " and " + totalPages)
                }

                if (newList.isNotEmpty()) {
                    Log.e("test_list", "post response list " + newList.size)
                    // Copied before postList grows, so the diff compares a fixed snapshot of the
                    // old contents with the appended list.
                    val original = ArrayList(socialPostListAdapter.data)
                    postList.addAll(newList)

                    updateListDiff(original, postList)
                    preloadThumbnails(newList)
                    preloadVideos(newList)

                    // Posted so that it runs after the current pass, when the rows from the diff
                    // can be measured for visibility.
                    recyclerView.post {
                        if (!autoPlayBlocked && CacheUtil.autoPlay) {
                            autoPlayVisibleItem()
                        }
                    }
                } else {
                    // An empty page also ends loading, even when totalPages says more pages
                    // remain.
                    socialPostListAdapter.loadMoreModule.loadMoreEnd()
                    LogUtil.d("playPos4 -> $playingPosition")
                }
            } else {
                socialPostListAdapter.loadMoreModule.loadMoreEnd()
                LogUtil.d("playPos5 -> $playingPosition")
            }

            // Takes effect only when postList is empty, for example after a first page with no
            // posts.
            updateEmptyState()
        }
    }

    private fun pauseOrReleaseVideo() {
        // A player still preparing is released rather than paused. The position is remembered so
        // onResume can reattach the player.
        if (playingPosition != -1) {
            if (videoView.currentPlayState == BaseVideoView.STATE_PREPARING) {
                releaseVideo()
            } else {
                videoView.pause()
            }
            lastPlayPosition = playingPosition
        }
    }

    /**
     * Preload thumbnails for better performance
     */
    private fun preloadThumbnails(posts: List<Post>?) {
        // Only the first file's thumbnail of each video post is fetched, into Glide's disk cache.
        // preload() loads without a target so that later row binds can hit the cache. A null list
        // does nothing.
        posts?.forEach { item ->
            if (item.isVideo()) {
                val thumbUrl = item.files[0].thumbnail
                Glide.with(requireContext())
                    .load(thumbUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
        }
    }


    /**
     * Preload videos for the first 3 items initially
     */
    private fun preloadVideos(posts: List<Post>) {
        // Only indices 0 to 2 of the given page are considered. For later pages these are that
        // page's own first three posts, and the position passed to the preload manager is the
        // index within the page, not within postList.
        posts.forEachIndexed { index, post ->
            if (index in 0..2 && post.isVideo()) {
                val url = post.files[0].resourceURL
                if (url != null) {
                    if (!preloadManager.isPreloaded(url)) {
                        preloadManager.addPreloadTask(url, index, 0)
                        Log.d("Preload", "Initial preloading video at position $index: $url")
                    }
                }
            }
        }
    }

    /**
     * Resets to page 1 and clears postList before the request, so the observer's first-page branch
     * rebuilds the adapter when the response arrives. When logged out, the login prompt is shown
     * next to the list. On failure the spinner stops and, with the list already cleared,
     * updateEmptyState shows the empty view.
     */
    private fun refreshPostList(isShowDialog: Boolean) {
        pageNumber = 1
        postList.clear()
        mBinding.socialFeedRecyclerview.visibility = View.VISIBLE
        mBinding.refreshLayout.visibility = View.VISIBLE
        isLoading = true
        noDataView.visibility = View.GONE
        noLoginView.visibility = if (!MMKVUtil.isLogin) View.VISIBLE else View.GONE
        mViewModel.getSocialPostBeanList(
            pageNumber, 10, socialMenu, isShowDialog, tabId
        ) {
            showToast(it.errorMsg)
            mBinding.refreshLayout.isRefreshing = false
            isLoading = false
            updateEmptyState()
        }
    }

    /**
     * Registers for eight event types that onRxEvent dispatches on. unregisterRxBus removes the
     * same eight, so the two lists must change together.
     */
    private fun registerRxBus() {
        RxBus.getInstance().register(132, this)
        RxBus.getInstance().register(134, this)
        RxBus.getInstance().register(137, this)
        RxBus.getInstance().register(139, this)
        RxBus.getInstance().register(140, this)
        RxBus.getInstance().register(141, this)
        RxBus.getInstance().register(144, this)
        RxBus.getInstance().register(143, this)
    }

    /**
     * Release current video player
     */
    private fun releaseVideo() {
        // Resets playingPosition to -1, so playPosition and the pause paths treat no row as
        // playing. lastPlayPosition is left as it was, and onResume reads it to decide on
        // reattaching.
        videoView.release()
        videoController?.hide()

        if (videoView.isFullScreen) {
            videoView.stopFullScreen()
        }
        playingPosition = -1
    }

    /**
     * Attach video player to the view holder
     */
    private fun attachVideoToHolder() {
        // Runs from onResume after a detail-screen visit. It takes the player registered for this
        // tab from VideoViewManager2 and moves it back into the row at playingPosition, along with
        // the controller that matches the item type. It returns without change when that row is
        // not laid out.
        if (playingPosition >= 0 && playingPosition < postList.size) {
            val item = postList[playingPosition]
            val holder =
                linearLayoutManager.findViewByPosition(playingPosition)?.tag as? BaseViewHolder
                    ?: return
            val playerContainer = holder.getView<FrameLayout>(R.id.player_container)
            val controller = holder.getView<SPrepareView>(R.id.prepare_view)

            videoView = VideoViewManager2.getInstance().get(tabId.toString()) as ExoSocialVideoView
            Utils.removeViewFormParent(videoView)
            // Only the controller for the item's kind is detached from its old parent before the
            // player goes back into the container at index 0.
            Utils.removeViewFormParent(if (item.isVideo()) videoController else audioController)

            playerContainer.addView(videoView, 0)
            if (item.isAds()) {
                videoView.setVideoController(adsController)
                adsController.addControlComponent(controller, true)
                adsController.setPlayState(videoView.currentPlayState) // update controller icon
                adsController.setPlayerState(videoView.currentPlayerState) // update the controller UI
            } else if (item.isAudio()) {
                val audioViewControl = holder.getView<SAudioControlView>(R.id.audio_view)
                videoView.setVideoController(audioController)
                audioController.addControlComponent(audioViewControl, true)
                audioController.setPlayState(videoView.currentPlayState)
                audioController.setPlayerState(videoView.currentPlayerState)
            } else {
                videoController?.let {
                    videoView.setVideoController(it)
                    it.addControlComponent(controller, true)
                    it.setPlayState(videoView.currentPlayState) // update controller icon
                    it.setPlayerState(videoView.currentPlayerState) // update the controller UI
                }
            }
            // A click that started a different item while opening the detail screen sets
            // pendingPause; on return, if the view is paused it is resumed and paused once so
            // the controller shows the paused frame.
            if (videoView.currentPlayState == BaseVideoView.STATE_PAUSED && pendingPause) {
                videoView.resume()
                videoView.pause()
                pendingPause = false
            }
        }
    }


    /**
     * When online, it always refreshes from the network. When offline, a non-empty cached list for
     * this menu path goes straight into the adapter without touching pageNumber or the load-more
     * state. With no path, no cache or an empty cache, it still calls refreshPostList, whose
     * failure callback then shows the empty state.
     */
    private fun retrieveCacheOrRefresh(isShowDialog: Boolean) {
        Log.e("test_list", "retrieveSocialCacheData " + socialMenu?.path)
        if (NetworkUtil.isNetworkAvailable(context)) {
            Log.e("test_list", "have internet")
            refreshPostList(isShowDialog)
        } else {
            Log.e("test_list", "no internet")
            val socialCache = socialMenu?.path?.let { CacheUtil.getSocialCache2(it) }
            val cacheInfo = CacheInfo(socialCache?.data?.list, "social")
            val cachedPosts = cacheInfo.data
            if (cachedPosts == null) {
                Log.e("test_list", "cachec is Null on run")
                Log.i(
                    "CACHE",
                    "No ${cacheInfo.type} cache data found, refreshing data..."
                )
                refreshPostList(isShowDialog)
            } else {
                if (cachedPosts is List<*> && cachedPosts.isNotEmpty()) {
                    postList.clear()
                    postList.addAll(cachedPosts)
                    socialPostListAdapter.setList(postList)
                    Log.e("test_list", "cachec is not Null")
                    Log.i(
                        "CACHE",
                        "Loaded from ${cacheInfo.type} cache: ${cachedPosts.size} items"
                    )
                } else {
                    Log.e("test_list", "cachec is Null")
                    Log.i(
                        "CACHE",
                        "No ${cacheInfo.type} cache data found, refreshing data..."
                    )
                    refreshPostList(isShowDialog)
                }
            }
        }
    }

    /**
     * Copies the cached advert config into AppConfigModel first. The five-column grid of ranking
     * ads is built only when advert init succeeded and the ranking list is non-empty; every other
     * case hides revAds. Each cell maps image to content, url to req_content and remarks to name,
     * and a tap opens req_content in a browser.
     */
    private fun setupAds() {
        val cacheConfig = CacheUtil.advertCache
        cacheConfig?.let {
            AppConfigModel.advertData = cacheConfig.data
        }
        if (AppConfigModel.isAdvertInitSuccess) {
            val rankingAds = AppConfigModel.advertData.ranking
            if (!rankingAds.isNullOrEmpty()) {
                val adsBeanList = mutableListOf<AdsBean>()
                for (i in 0 until AppConfigModel.advertData.ranking.size) {
                    adsBeanList.add(AdsBean().apply {
                        content = AppConfigModel.advertData.ranking[i].data.image
                        req_content = AppConfigModel.advertData.ranking[i].data.url
                        name = AppConfigModel.advertData.ranking[i].remarks
                    })
                }
                adsAdapter = AdsAdapter(adsBeanList)
                val spaceItemDecoration = GridSpacingItemDecoration(5, 5, 15, false)
                mBinding.revAds.addItemDecoration(spaceItemDecoration)
                val gridLayoutManager = GridLayoutManager(context, 5)
                mBinding.revAds.layoutManager = gridLayoutManager
                mBinding.revAds.adapter = adsAdapter
                adsAdapter.notifyDataSetChanged()
                adsAdapter.setOnItemClickListener { adapter, view, position ->
                    val advert = adsBeanList.get(position).req_content
                    Router.openBrowser(context, advert)
                }
                mBinding.revAds.visibility = View.VISIBLE
            } else {
                mBinding.revAds.visibility = View.GONE
            }
        } else {
            mBinding.revAds.visibility = View.GONE
        }
    }

    /**
     * Wires the list's attach, detach and scroll listeners, then builds the adapter and load-more
     * settings. The listeners read postList by adapter position, so the position checks guard
     * against rows that no longer match the list.
     */
    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerView = mBinding.socialFeedRecyclerview.apply {
            layoutManager = linearLayoutManager
            // When a video row's view appears, its first file's URL is queued for preloading at
            // that row's position.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION && position < postList.size) {
                        val item = postList[position]
                        if (item.isVideo()) {
                            val url = item.files[0].resourceURL
                            url?.let {
                                preloadManager.addPreloadTask(it, position, 0)
                            }
                        }
                    }
                }
                // On detach, the player is released if this row hosts it and is not fullscreen.
                // The row's video preload task is then dropped.
                override fun onChildViewDetachedFromWindow(view: View) {
                    val position = recyclerView.getChildAdapterPosition(view)
                    val playerContainer = view.findViewById<FrameLayout>(R.id.player_container)
                    // If the view being detached is the one that contains our video, release the video.
                    playerContainer?.let { container ->
                        val child = container.getChildAt(0) ?: return
                        // The player is always inserted at index 0 of a container, so checking the
                        // first child is enough to find it.
                        if (child == videoView) {
                            if (!videoView.isFullScreen) {
                                releaseVideo()
                            }
                        }
                    }

                    if (position != RecyclerView.NO_POSITION && position < postList.size) {
                        val item = postList[position]
                        if (item.isVideo()) {
                            val url = item.files[0].resourceURL
                            url?.let {
                                preloadManager.removePreloadTask(it)
                            }
                        }

                    }
                }
            })
            // Pull-to-refresh is enabled only while the list cannot scroll further up, and
            // reaching the top also expands the app bar.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!recyclerView.canScrollVertically(-1)) {
                        mBinding.appBarLy.setExpanded(true, true) // Auto-expand when at top
                    }
                    Log.d("isDragging", "item: $isDragging")
                    mBinding.refreshLayout.isEnabled = !recyclerView.canScrollVertically(-1)
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                    for (i in firstVisibleItem..lastVisibleItem) {
                        // Log or track visibility here
                        Log.d("RecyclerView", "Visible item: $i")
                    }
                    // Throttle on preloading. Callbacks at 0, 120 and 350 ms run the preload at 0
                    // and 350 only, because 120 is within 300 ms of the last accepted callback.
                    val now = System.currentTimeMillis()
                    if (now - lastScrollTime < 300) return // Ignore events faster than 300ms
                    lastScrollTime = now

                    // Preload videos around the first visible item
                    for (i in (firstVisibleItem - 1)..(firstVisibleItem + 2)) {
                        // The window runs from one row above the first visible row to two rows
                        // below it. Indices outside postList, such as -1 at the top, are skipped.
                        if (i in postList.indices) {
                            val item = postList[i]
                            if (item.isVideo()) {
                                item.files[0].resourceURL?.let { url ->
                                    preloadManager.addPreloadTask(url, i, 0)
                                }
                            }
                        }
                    }

                    // Items outside the visible range; their preloads are removed when their views detach
                    postList.indices.forEach { i ->
                        if (i < firstVisibleItem - 2 || i > lastVisibleItem) {
                            if (postList[i].isVideo()) {
                            }
                        }
                    }

                }

                // Autoplay runs only when scrolling comes to rest, and only when event 132 has not
                // blocked it and the autoplay setting is on.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!autoPlayBlocked) {
                            if (CacheUtil.autoPlay){
                                autoPlayOnScroll(recyclerView)
                            }
                        }
                    }
                }
            })
        }
        initAdapter()
        setupLoadMore()
    }


    /**
     * Hides the list and the refresh layout, shows the login prompt, stops any spinner and expands
     * the app bar.
     */
    private fun showNoLoginView() {
        recyclerView.visibility = View.GONE
        mBinding.refreshLayout.visibility = View.GONE
        noLoginView.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        mBinding.refreshLayout.isRefreshing = false
        mBinding.appBarLy.setExpanded(true, true)
    }

    private fun unregisterRxBus() {
        RxBus.getInstance().unregister(132, this)
        RxBus.getInstance().unregister(134, this)
        RxBus.getInstance().unregister(137, this)
        RxBus.getInstance().unregister(139, this)
        RxBus.getInstance().unregister(140, this)
        RxBus.getInstance().unregister(141, this)
        RxBus.getInstance().unregister(144, this)
        RxBus.getInstance().unregister(143, this)
    }


    /**
     * Called from handlePostAction after POST has replaced the clicked row. On tab 0, an unfollow
     * releases the player and removes that user's posts. Every other case copies the follow state
     * to that user's other rows.
     */
    private fun handleFollowAction() {
        if (tabId == 0) {
            Log.e("test_follow", "tabID 0")
            if (!POST!!.is_followed) {
                releaseVideo()
                removeFollowedPosts()
                return
            }
        } else {
            Log.e("test_follow", "tabId $tabId")
        }
        updateFollowState()
    }

    /**
     * CLICK_POSITION must be a valid index into postList; handlePostAction checks this before it
     * reaches here.
     */
    private fun updateFollowState() {
        for (i in postList.indices) {
            // Copies the clicked post's follow state to every post by the same user. Each update
            // is posted against that post's row with the "FOLLOW_STATE_CHANGED" payload.
            if (postList[i].user.id == postList[CLICK_POSITION].user.id) {
                postList[i].is_followed = postList[CLICK_POSITION].is_followed
                Log.e("test_follow", "posi $i ${postList[i].is_followed}")
                socialPostListAdapter.setData2(i, {
                    it.is_followed = postList[i].is_followed
                }, "FOLLOW_STATE_CHANGED")
            }
        }
    }


    /**
     * Authors are matched by POST's user id, compared as Int. Video preload tasks are dropped for
     * each post as it is removed, then the shorter list goes to the adapter and the empty state is
     * shown if nothing is left.
     */
    private fun removeFollowedPosts() {
        postList.removeIf { item ->
            val removed = item.user.id.toInt() == POST!!.user.id.toInt()
            if (removed && item.isVideo()) {
                item.files[0].resourceURL?.let { url ->
                    preloadManager.removePreloadTask(url)
                }
            }
            removed
        }
        socialPostListAdapter.setList(postList)
        updateEmptyState()
    }

    /**
     * Items are matched by post_id. The adapter receives the diff and a new mutable copy of
     * newList, so later changes to postList do not reach the adapter's data until the next update.
     */
    private fun updateListDiff(oldList: List<Post>, newList: List<Post>) {
        val diffResult = MyDiffCallback.calculateDiff(
            oldList, newList
        ) { it.post_id }
        socialPostListAdapter.setDiffNewData(diffResult, newList.toMutableList())
    }


    /**
     * Auto-play first fully visible video item
     */
    private fun autoPlayVisibleItem() {
        // Scans the visible range from the top and plays the first video row whose player
        // container is entirely on screen: its local visible rect must start at 0 and end at the
        // container's full height. Rows without a laid-out view are skipped, and audio posts are
        // never started here.
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

        for (i in firstVisibleItem..lastVisibleItem) {
            val holder =
                linearLayoutManager.findViewByPosition(i)?.tag as? BaseViewHolder ?: continue
            if (postList[i].isVideo()) {
                val playerContainer = holder.getView<FrameLayout>(R.id.player_container)
                val playerRect = Rect()
                playerContainer.getLocalVisibleRect(playerRect)
                if (playerRect.top == 0 && playerRect.bottom == playerContainer.height) {
                    playPosition(i)
                    break
                }
            }
        }
    }

    /**
     * Handle scroll events for auto play functionality
     */
    private fun autoPlayOnScroll(view: RecyclerView?) {
        // Walks the attached child views in child order.
        if (view == null) return

        if (postList.isEmpty()) {
            L.d("postListData is empty, skipping autoplay.")
            return
        }



        val childCount = view.childCount
        L.d("ChildCount:$childCount")

        for (j in 0 until childCount) {
            val childHolder = view.getChildAt(j) ?: continue
            val holder = (childHolder.tag as? BaseViewHolder) ?: continue

            val pos = holder.adapterPosition
            if (pos < 0 || pos >= postList.size) {
                L.d("Invalid adapter position: $pos, skipping.")
                continue
            }

            val item = postList[pos]
            val isVideo = item.isVideo() || item.isAudio()

            // A non-media row more than 80% visible releases the player, so scrolling a text or
            // image post into view stops playback. For example, a 400 px card with a visible rect
            // of 0 to 360 is 90% visible and releases.
            if (!isVideo) {
                val childRect = Rect()
                val cl = holder.getView<ConstraintLayout>(R.id.cl)
                cl.getLocalVisibleRect(childRect)
                val percent = (1.0F * (childRect.bottom - childRect.top).coerceAtLeast(0) / cl.height) * 100

                if (percent > 80) {
                    releaseVideo()
                }

                continue
            }

            // Handle video view
            val playerRect = Rect()
            val playerContainer = holder.getView<FrameLayout>(R.id.player_container)
            playerContainer.getLocalVisibleRect(playerRect)
            val containerHeight = playerContainer.height
            // Visible share of the container. For example, a 600 px container with a visible rect
            // of 0 to 600 is 100%, while 150 to 600 is 75% and does not count as fully visible, so
            // the scan moves on.
            val percent =
                (1.0F * (playerRect.bottom - playerRect.top).coerceAtLeast(0) / playerContainer.height) * 100

            // The first fully visible media row ends the scan. It starts only if it is a video
            // that is not already playing, so a fully visible audio row stops the scan without
            // starting anything.
            if (playerRect.top == 0 && playerRect.bottom == containerHeight) {
                if (playingPosition != holder.adapterPosition && percent > 50 && item.isVideo()) {
                    playPosition(holder.adapterPosition)
                }
                break // Stop at first fully visible video
            }
        }
    }

    /**
     * Only the video controller is toggled, including when the tap comes from the ads controller's
     * title.
     */
    private fun toggleController() {
        videoController?.toggle()
    }

    /**
     * When the sheet closes, onLoginDismissed reruns onResume if login succeeded. onResume's
     * login-change check then reloads the list, and the shared refreshHistoryLogin flag is raised.
     */
    private fun showLoginSheet() {
        showToast(R.string.str_please_login)
        val accountDialog =
            LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
        accountDialog.setOnDismissListener { dialog ->
            onLoginDismissed(
                dialog
            )
        }
        accountDialog.show(childFragmentManager, "mineFrgment2")
    }

    private fun onLoginDismissed(dialog: DialogInterface) {
        if (MMKVUtil.isLogin) {
            onResume()
            App.eventViewModelInstance.refreshHistoryLogin.value = true
        }
    }

    /**
     * Takes effect only when postList is empty; a non-empty list leaves the views as they are. It
     * rebuilds the adapter and enables pull-to-refresh so the user can retry from the empty view.
     * Tab 0 gets one hint text and every other tab gets another.
     */
    private fun updateEmptyState() {
        if (postList.isEmpty()) {
            initAdapter()
            mBinding.refreshLayout.isEnabled = true
            noDataView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            val msg = if (tabId == 0) "快关注你喜欢的贴子吧！" else "空空如也"
            mBinding.emptyview.errorhint.text = msg
        }
    }

    /**
     * Looks up the LiveData stored under this menu's text. A missing entry gives null, and
     * observeTabData then registers no observer.
     */
    private fun getSocialLiveData() =
        mViewModel.socialPostBeanMap[socialMenu?.text]

    /**
     * Writes to the cache under the menu path only when nothing is cached or hasChanges finds a
     * difference. The stored copy keeps the response's other fields, with its list replaced by the
     * merged list of at most 10 posts.
     */
    private fun cacheResponse(response: SocialPostBean) {
        val cacheUpdateLog: (String, Boolean) -> Unit = { name, isUpdated ->
            Log.d("CACHE", "$name cache updated: $isUpdated")
        }
        val oldList = socialMenu?.path?.let { CacheUtil.getSocialCache2(it) }?.data?.list
        var isUpdated = false
        if (oldList.isNullOrEmpty() || hasChanges(oldList, response.list)) {
            socialMenu?.path?.let {
                CacheUtil.setSocialCache2(it, response.copy(list = mergePosts(oldList, response.list)))
            }
            isUpdated = true
        }
        cacheUpdateLog("Social Post Bean", isUpdated)
    }

    /**
     * Applies the shared action flags and the edited POST to the clicked row on every resume. The
     * follow branch may touch several rows, while the like and comment branches refresh only that
     * row through a payload. Each flag is cleared after use so that the same action is not
     * replayed on the next resume.
     */
    private fun handlePostAction() {
        if (HAVE_ACTION) {
            Log.e("test_follow", "havFun")
            Log.d("SocialFeedFragment", "Handling post action")
            // If the click position is past the end of the list, HAVE_ACTION stays set and is
            // checked again on the next resume.
            if (postList.size > CLICK_POSITION) {
                Log.e("test_follow", "size > click position")
                postList[CLICK_POSITION] = POST!!
                HAVE_ACTION = false
                if (IS_FOLLOW_ACTION) {
                    Log.e("test_follow", "follow action true")
                    handleFollowAction()
                    IS_FOLLOW_ACTION = false
                    return
                } else if (IS_LIKE_ACTION) {
                    socialPostListAdapter.setData2(CLICK_POSITION, LikeStateCopier, "LIKE_STATE_CHANGED")
                    IS_LIKE_ACTION = false
                    return
                } else {
                    Log.e("test_follow", "follow action false")
                    socialPostListAdapter.setData2(CLICK_POSITION, CommentCountCopier, "COMMENT_COUNT_CHANGED")
                }

            } else {
                Log.e("test_follow", "< size")
            }
        }
    }

    /**
     * Returns true when there is no cached list, or when any new post is missing from the cache or
     * differs in is_followed or is_liked. Posts found only in the cache, and changes to other
     * fields, do not count. Example: cache [A liked] and new [A not liked] give true, while new [A
     * liked] gives false.
     */
    private fun hasChanges(
        existing: List<Post>?,
        newPosts: List<Post>
    ): Boolean {
        if (existing.isNullOrEmpty()) return true
        val existingMap = existing.associateBy { it.post_id }
        return newPosts.any { newPost ->
            val old = existingMap[newPost.post_id]
            old == null || old.is_followed != newPost.is_followed || old.is_liked != newPost.is_liked
        }
    }

    /**
     * Builds a new adapter over postList on each call, which drops the old adapter and its
     * load-more state. The trailing lambda handles row taps.
     */
    private fun initAdapter() {
        socialPostListAdapter =
            SocialPostLoadMoreCloneAdapter(postList, recyclerView, viewLifecycleOwner, this, this, childFragmentManager, this) { item, position ->
                // Redirect item click
                if (!item.isAds()) {
                    // Ad rows open nothing. For a media row, the tapped item starts when no player
                    // is registered for this tab. Otherwise a different item is started and
                    // pendingPause is set, so the detail screen gets this player's state and
                    // onResume can reattach it.
                    var stopVideo = true
                    if (item.isVideo() || item.isAudio()) {
                        if (VideoViewManager2.getInstance()
                                .get(tabId.toString()) == null
                        ) {
                            playPosition(position)
                            stopVideo = false
                        } else {
                            if (position != playingPosition) {
                                playPosition(position)
                                playingPosition = position
                                pendingPause = true
                            }
                            stopVideo = true
                        }
                        // Keeps onPause from pausing the player while the detail screen opens, and
                        // marks the row for reattachment on return.
                        resumeOnReturn = true
                        lastPlayPosition = position
                    }
                    // For media posts, the intent carries whether the shared view is playing, its
                    // current position and its play state. The next flag is true for video, and
                    // for audio only in the branch where a player was already registered.
                    val intent = SocialDetailActivity.newIntent(
                        requireContext(), item.post_id, item,
                        if (item.isVideo() || item.isAudio()) videoView.isPlaying else false,
                        if (item.isVideo() || item.isAudio()) videoView.currentPosition.toInt() else 0,
                        if (item.isVideo() || item.isAudio()) videoView.currentPlayState else 0,
                        if (item.isVideo() || (item.isAudio() && stopVideo)) true else false,
                        tabId.toString()
                    )
                    startActivity(intent)
                    // API 34 and later set the open transition through the activity's override
                    // method; older versions use the deprecated pending-transition call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        requireActivity().overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    }
                }
            }
        socialPostListAdapter.animationEnable = false
        socialPostListAdapter.setList(postList)
        recyclerView.adapter = socialPostListAdapter
        setupLoadMore()
    }

    /**
     * Adapter position of the row holding the player, or -1 when none does. lastPlayPosition keeps
     * the previous value after a release or an idle state so that onResume can reattach.
     */
    private var playingPosition = -1
    private var lastPlayPosition = -1

    /**
     * Play video for given position
     */
    protected fun playPosition(position: Int) {
        // Out-of-range positions and the position already playing are ignored.
        if (position < 0 || position >= postList.size) return
        if (playingPosition == position) return

        // The current player is released before the type and layout checks, so a call for a
        // non-media row, or for a row not laid out, still stops playback.
        if (playingPosition != -1) {
            releaseVideo()
        }

        val item = postList[position]

        // Strict check: Only allow playing video items
        if (!item.isVideo() && !item.isAudio()) {
            Log.d("StartPlay", "Skipping non-video item at position: $position")
            return
        }

        val layoutManager = recyclerView.layoutManager ?: return // Fast exit if no layout manager
        val holder: BaseViewHolder = layoutManager.findViewByPosition(position)?.tag as? BaseViewHolder ?: return
        val controller = holder.getView<SPrepareView>(R.id.prepare_view)
        val audioViewControl = holder.getView<SAudioControlView>(R.id.audio_view)
        val playerContainer = holder.getView<FrameLayout>(R.id.player_container)

        // isPreloaded is read once here and captured by the state listener below.
        val url = item.files[0].resourceURL
        // Check if the video is preloaded
        val isPreloaded = url?.let { preloadManager.isPreloaded(it) }

        // The listener is replaced on every play. When idle the view is detached and the position
        // moved to lastPlayPosition; while preparing the loading indicator is hidden only when the
        // URL was preloaded.
        videoView.setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            // The listener is replaced on every call, so only the latest item's listener is
            // active.
            override fun onPlayStateChanged(playState: Int) {
                LogUtil.d("clone player state>>> $playState")
                when (playState) {
                    BaseVideoView.STATE_IDLE -> {
                        Utils.removeViewFormParent(videoView)
                        lastPlayPosition = playingPosition
                        playingPosition = -1
                    }

                    BaseVideoView.STATE_PREPARING -> {
                        if (isPreloaded == true) {
                            controller.hideLoading()
                        }
                    }
                }
            }
        })



        // Set appropriate controller and control views
        if (item.isAds()) {
            videoView.setVideoController(adsController)
            adsController.addControlComponent(controller, true)
        } else if (item.isAudio()) {
            isAudioStarted = false
            videoView.setVideoController(audioController)
            audioController.addControlComponent(audioViewControl, true)
        } else {
            videoController?.let {
                videoView.setVideoController(it)
                it.addControlComponent(controller, true)
            }
        }

        // Get the play URL from the preload manager
        val playUrl = url?.let { preloadManager.getPlayUrl(it) }
        // The preload manager maps the URL to the address to play. The view's cache is enabled
        // only for URLs already preloaded.
        if (url?.let { preloadManager.isPreloaded(it) } == true) {
            Log.d("TAG", "Playing video from cache: $url")
            videoView.setCacheEnabled(true) // Keep cache enabled
        } else {
            Log.d("TAG", "Playing video from network: $url")
            videoView.setCacheEnabled(false) // Disable cache for non-preloaded videos
        }
        videoView.setUrl(playUrl)

        // Remove videoView from any previous parent and add it to the current player container
        Utils.removeViewFormParent(videoView)
        // The view is removed from its old row first, because a view can have only one parent.
        playerContainer.addView(videoView, 0)
        // Registering under the tab id lets attachVideoToHolder and the item click find this view
        // later.
        VideoViewManager2.getInstance().add(videoView, tabId.toString())

        // Start playback
        videoView.start()

        // Set only after start. The state listener resets it to -1 if the player goes idle.
        playingPosition = position
    }


    /**
     * Observes the LiveData for this menu; with no entry for the menu, nothing is observed.
     */
    override fun createObserver() {
        super.createObserver()
        observeTabData(getSocialLiveData())
    }

    /**
     * Builds the binding, the view model, the controllers and the list before returning the root,
     * so later callbacks and bus events find them ready.
     */
    override fun getRootLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSocialFeedBinding.inflate(inflater, container, false)
        // Initialize network monitor
        networkMonitor = NetworkStateMonitor(requireContext())
        mViewModel = viewModels<SocialViewModel>().value
        initControllers()
        setupRecyclerView()
        return mBinding.root
    }


    override fun initData() {
        super.initData()
    }


    /**
     * Tab 0 needs login: when logged out it shows the prompt, and when logged in it always fetches
     * with a dialog. Other tabs go through the cache-or-network path without a dialog.
     */
    override fun lazyLoadData() {
        pageNumber = 1
        if (!MMKVUtil.isLogin && tabId == 0) {
            showNoLoginView()
        } else if (MMKVUtil.isLogin && tabId == 0) {
            refreshPostList(true)
        } else {
            retrieveCacheOrRefresh(false)
        }
    }

    /**
     * Unlike lazyLoadData, this never reads the cache; it is also the pull-to-refresh and
     * login-change path.
     */
    fun loadData(isShowDialog: Boolean) {
        if (!MMKVUtil.isLogin && tabId == 0) {
            showNoLoginView()
        } else {
            refreshPostList(isShowDialog)

        }
    }
    /**
     * Applies the login check to every tab, not only tab 0.
     */
    fun loadDataLoginChange() {

        if (!MMKVUtil.isLogin ) {
            showNoLoginView()
        } else {
            refreshPostList(true)
        }
    }

    /**
     * Reruns onResume, whose comparison with isLoggedIn reloads the list when the login state
     * differs.
     */
    override fun loginStatusChange() {
        Log.e("test_toast","loginStatusChange "+ MMKVUtil.isLogin)
        onResume()
    }

    override fun onClickHide(pos: Int) {


    }

    /**
     * Raises the shared showShareDialog flag so an observer elsewhere can show the share dialog.
     */
    override fun onClickShared() {
        App.eventViewModelInstance.showShareDialog.value = true
    }

    /**
     * Reads the arguments written by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize preload manager
        preloadManager = PreloadManager.getInstance(requireContext())

        // Get arguments
        tabId = arguments?.getInt("tab_id") ?: 0
        socialMenu = arguments?.getSerializable("menu") as SocialMenu
        // Set once here, so a later updateTabId does not change the string handed to the audio
        // service.
        tabIdString = tabId.toString()
        isLoggedIn = MMKVUtil.isLogin
    }

    /**
     * Clears every preload task, releases the player and leaves the bus, the same steps
     * onDestroyView takes.
     */
    override fun onDestroy() {
        super.onDestroy()
        preloadManager.removeAllPreloadTasks()
        releaseVideo()
        unregisterRxBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup all resources
        preloadManager.removeAllPreloadTasks()
        releaseVideo()
        unregisterRxBus()
    }

    override fun onFollowClicked(
        userId: Long,
        status: Int
    ) {
        Log.e("test_follow", "click $status")
        // The request is sent for every status; only the local list update below is limited to tab
        // 0 with status 0.
        mViewModel.userFollowAction(userId, status)
        // On tab 0 with status 0, every post by that user is removed from the followed feed, and
        // the player is released first because it may sit in a removed row. Rows go from the
        // last, so a removal does not shift the ones still to come.
        if (tabId == 0 && status == 0) {
            for (i in postList.indices.reversed()) {
                if (postList.get(i).user.id == userId) {
                    Log.e("test_remove", "i $i remove")
                    releaseVideo()
                    socialPostListAdapter.removeAt(i)
                } else {
                    Log.e("test_remove", "i $i not remove")
                }
            }
            // postList is filtered again after the adapter removals, and then diffed against the
            // adapter's remaining data so that the two end up with the same contents.
            postList.removeIf { item ->
                item.user.id == userId
            }
            updateListDiff(ArrayList(socialPostListAdapter.data), postList)
            Log.e("test_remove", "size ${postList.size}")
            updateEmptyState()
        }
    }

    /**
     * Also reached from bus event 140 with that event's index.
     */
    override fun onItemChildClick(
        position: Int
    ) {
        LogUtil.d("MCurrentPos$playingPosition")
        playPosition(position)
    }

    /**
     * A tap on the row already playing toggles audio play and pause, while any other row starts
     * fresh through playPosition. The callback is set again so the audio button acts on this
     * fragment.
     */
    override fun onItemPlayClick(position: Int) {
        audioController.setCallback(audioCallback)
        if (playingPosition == position) {
            audioController.togglePlay()
        } else {
            playPosition(position)
        }

    }

    override fun onLikeClicked(
        postId: Int,
        status: Int
    ) {
        mViewModel.postReaction(postId, status)
    }

    /**
     * Called when fragment is not visible anymore. Pause or release video.
     */
    override fun onPause() {
        super.onPause()
        // Skipped while the detail screen is opening. A playing audio post keeps going when
        // background audio is enabled, and onStop then hands it to the audio service. The position
        // is checked against the adapter's item count before reading the item.
        if (!resumeOnReturn) {
            if (playingPosition != -1 && playingPosition >= 0) {
                if (playingPosition < socialPostListAdapter.itemCount) {
                    if (socialPostListAdapter.getItem(playingPosition)
                            .isAudio() && CacheUtil.audioBackground
                    ) return
                    pauseOrReleaseVideo()
                }
            }
        }
    }

    /**
     * Called when fragment is visible (resumed). Reattach the last played item.
     */
    override fun onResume() {
        super.onResume()
        // A changed login state clears the list, reloads without a dialog and releases this tab's
        // registered player.
        if (isLoggedIn != MMKVUtil.isLogin) {
            Log.e("test_toast", "onResume != $isLoggedIn")
            // Login state changed
            isLoggedIn = MMKVUtil.isLogin
            // Clear data directly
            mBinding.socialFeedRecyclerview.visibility = View.GONE
            mBinding.refreshLayout.visibility = View.GONE
            postList = ArrayList()
            socialPostListAdapter.setList(postList)
            loadData(false)
            VideoViewManager2.getInstance().releaseByTag(tabId.toString(), false)
        } else {
            Log.e("test_toast", "onResume == $isLoggedIn")
        }
        // Runs on every resume, including one that has just reloaded after a login change.
        handlePostAction()
        // When the fragment resumes, reattach the last played video
        if (lastPlayPosition != -1 && lastPlayPosition < postList.size && !isImagePreview) {
            val item = postList[lastPlayPosition]
            if (item.isVideo() || item.isAudio()) {
                if (resumeOnReturn) {
                    resumeOnReturn = false
                    attachVideoToHolder()
                }
            }
        } else if (isImagePreview == true) {
            isImagePreview = false
        }

    }


    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        // 132 blocks autoplay and pauses, 139 unblocks, and 143 only pauses. 134 forces portrait,
        // unlocks the video controller and leaves fullscreen. 140 plays the row at the event
        // index, and 141 stores this tab's mute choice as JSON. 144 scrolls to the index when the
        // page name matches this tab and collapses the app bar when the index is 3 or more.
        when (event.getType()) {
            132 -> {
                autoPlayBlocked = true
                pauseOrReleaseVideo()
            }

            134 -> {
                if (mActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                videoController?.let {
                    if (it.isLocked) {
                        it.isLocked = false
                    }
                }
                videoView.stopFullScreen()
            }

            139 -> {
                autoPlayBlocked = false
            }

            140 -> {
                LogUtil.d("Event", info?.getIndex().toString() + "")
                info?.let { onItemChildClick(it.getIndex()) }
            }

            141 -> {
                val isMuted = info?.content as Boolean
                val muteByTag = MuteByTag(tabId, isMuted)
                CacheUtil.muteByTab = muteByTag.toJson()
            }

            143 -> {
                pauseOrReleaseVideo()
            }

            144 -> {
                if (info != null) {
                    val index = info.getIndex()
                    val pageName = info.getPageName()
                    if (pageName != null) {
                        if (pageName == tabId.toString()) {
                            // Taken from the event without starting playback, so this row counts
                            // as the one holding the player and a later playPosition for the same
                            // index returns early.
                            playingPosition = index
                            recyclerView.scrollToPosition(index)
                            if (index >= 3) {
                                mBinding.appBarLy.setExpanded(false, false)
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Audio keeps playing in the background through the service when the setting is on.
        if (!resumeOnReturn && playingPosition in postList.indices && postList[playingPosition].isAudio() &&
            videoView.isPlaying && CacheUtil.audioBackground) {
            // The whole postList, the player's current position, the playing row index and the tab
            // id string go to the audio service.
            AudioServiceStarter.start(requireContext(), postList, videoView.currentPosition, playingPosition, tabIdString, false)
        }
    }

    /**
     * Releases a playing media item, jumps to the top and shows the spinner. When offline, the
     * cache-or-refresh path runs and the spinner is turned off at once.
     */
    fun refreshRecyclerView() {
        if (playingPosition != -1 && playingPosition < postList.size) {
            val item = postList[playingPosition]
            if (item.isVideo() || item.isAudio()) {
                releaseVideo()
            }
        }
        recyclerView.scrollToPosition(0) // Scroll to top
        mBinding.appBarLy.setExpanded(true, true)
        mBinding.refreshLayout.isRefreshing = true

        if (NetworkUtil.isNetworkAvailable(context)) {
            Log.e("test_list", "network ok")
            refreshPostList(false)
        } else {
            Log.e("test_list", "network not ok")
            retrieveCacheOrRefresh(false)
            mBinding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Returning true consumes every touch, which blocks scrolling. The value is fixed when the
     * listener is set, so re-enabling needs another call, and each call replaces the previous
     * touch listener.
     */
    fun setRecyclerViewScrollEnabled(recyclerView: RecyclerView, isEnabled: Boolean) {
        recyclerView.setOnTouchListener { v, event -> // If isEnabled is false, consume the touch events
            !isEnabled
        }
    }

    override fun setView() {
        super.setView()
        noDataView = mBinding.emptyview.root
        noLoginView = mBinding.noLoginView.root
        mBinding.noLoginView.tvLogin.setOnClickListener {
            showLoginSheet()
        }
        mBinding.refreshLayout.setColorSchemeColors(resources.getColor(R.color.color_new))
        // Releases the player before reloading so that no row keeps it while the list is rebuilt.
        mBinding.refreshLayout.setOnRefreshListener {
            releaseVideo()
            loadData(false)
        }
        registerRxBus()
        setupAds()
    }

    /**
     * Changes only tabId. tabIdString keeps its old value, and a player already registered under
     * the old tag stays registered there.
     */
    fun updateTabId(pos: Int) {
        tabId = pos

    }
}
