/*
 * Renders the home recommendation screen from an array of layout-tagged groups: a carousel, a
 * recent-viewing row, a five-column ads grid and any number of media groups, with the ads grid and
 * media groups inflated into one shared container. initWithRecommendData sorts the groups off the
 * main thread and then builds the views on it. It is called from setView with already loaded data
 * and from the view model observer after each request or pull-to-refresh. An announcement and a
 * one-time soft update check are chained through a shared event flag: the announcement is raised
 * first when due, and when it is not due or is closed the update check starts. A handler on the
 * main looper polls every five seconds and can end the process.
 */
package com.privetia.app.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.ext.appContext
import com.sylatro.library.util.Constants
import com.sylatro.library.util.DeviceUtil
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.NetworkUtil
import com.sylatro.library.util.showToast
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.AdsAdapter
import com.privetia.app.adapter.BannerImageAdapter
import com.privetia.app.adapter.RecommdCarouselAdapter
import com.privetia.app.common.GridSpaceItemDecoration
import com.privetia.app.common.dialog.AnnounceDialog
import com.privetia.app.databinding.FragmentRecommend2Binding
import com.privetia.app.model.AdsBean
import com.privetia.app.model.HomeRecemdItemBean
import com.privetia.app.model.HomeRecomdBean
import com.privetia.app.router.Router
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.getColor
import com.privetia.app.utils.GridSpacingItemDecoration
import com.privetia.app.utils.RootUtils
import com.privetia.app.utils.UIUtil
import com.privetia.app.utils.update.SoftCheckUpdateUtil
import com.privetia.app.videolist.DensityUtils
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.privetia.app.widget.ProtectChildUtils
import com.privetia.app.widget.dialog.HomeAdvertDialog

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Recommend2Fragment : BaseFragment<HomeViewModel, FragmentRecommend2Binding>() {

    lateinit var carouselAdapter: RecommdCarouselAdapter
    private lateinit var loadingView: View

    /**
     * Screen width in pixels, read from storage in getRootLayout; itemWidth and itemHeight are
     * derived from it there and stay 0 when no width is stored.
     */
    var screenWidth = 0
    var itemWidth = 0 //item的宽度
    var itemHeight = 0 //item高度
    lateinit var homeTopBannerAdapter: BannerImageAdapter //轮播图适配器

    var haveHistoryData = false
    var count = 0
    lateinit var latestRecyclerView: RecyclerView
    private lateinit var announceDialog: AnnounceDialog
    companion object{
        fun newInstance(): Recommend2Fragment {
            return Recommend2Fragment()
        }
    }
    /**
     * Guards checkSoftUpdate so the update check and its callbacks are registered once per
     * fragment instance; onDestroy resets it.
     */
    private var softUpdateChecked = false
    /**
     * Both callbacks lead back to showAnnounce. When the announcement is not due, that calls
     * checkSoftUpdate, which returns at once because the guard flag is already set.
     */
    private val softCallback = object : SoftCheckUpdateUtil.SoftUpdateCallBack {
        override fun softIsNew() {
            // When the app is already current, the announcement is offered only if the stored
            // child key exists. The argument is true when the configured notice hash differs from
            // the one saved at the last popup.
            val isChild = MMKVUtil.isChildKeyExist("ischild") ?: false
            LogUtil.d("softIsNew")
            val noticeHash = MMKVUtil.getString("latest_notice_hash")
            if (isChild) {
                showAnnounce(!(AppConfigModel.appConfig.latest_notice_hash == noticeHash))
            }
        }

        override fun softUpdateClose() {
            val noticeHash = MMKVUtil.getString("latest_notice_hash")
            showAnnounce(!(AppConfigModel.appConfig.latest_notice_hash == noticeHash))
        }
    }

    /**
     * Same announcement path, registered with ProtectChildUtils when the update check starts.
     */
    private val softUpdateCallBack = ProtectChildUtils.SoftUpdateCallBack {
        val noticeHash = MMKVUtil.getString("latest_notice_hash")
        showAnnounce(!(AppConfigModel.appConfig.latest_notice_hash == noticeHash))
    }

    var mDataList: List<HomeRecemdItemBean> = ArrayList()

    /**
     * Created on first use, which is in setView when the poll is scheduled. The lazy delegate
     * keeps one handler, so onDestroy clears the same queue the messages were posted to.
     */
    private val weakHandler: WeakReferenceHandler by lazy {
        WeakReferenceHandler(this)
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment in
     * memory; each message is ignored once the reference has been cleared.
     */
    class WeakReferenceHandler(obj: Recommend2Fragment) :
        Handler(Looper.getMainLooper()) {
        private val mFragment: WeakReference<Recommend2Fragment> = WeakReference<Recommend2Fragment>(obj)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mFragment.get() == null) {
                return
            }
            val what: Int = msg.what
            // Message 1000 re-posts itself every 5 seconds, which makes a repeating poll. Any
            // other message, such as the 1001 posted below, ends the process.
            if (what == 1000) {
                sendEmptyMessageDelayed(1000, 5 * 1000)
                val mAdsRv: View? = mFragment.get()?.mBinding?.newhomeparent?.findViewById<RecyclerView>(R.id.recommendAdsRv)
                // Acts only while root privilege is reported and the network is up. It does
                // nothing when the ads grid's tag string is empty or the ads grid is found and
                // visible. Otherwise it shows a toast and schedules the exit message 3 seconds
                // later.
                if (RootUtils.hasRootPrivilege() && NetworkUtil.isNetworkAvailable(mFragment.get()?.context)) {
                    if (TextUtils.isEmpty(mAdsRv?.tag.toString())
                        || (mAdsRv != null && mAdsRv.visibility == View.VISIBLE)
                    ) {
                    } else {
                        showToast( "检测到您当前运行环境不安全，已为您退出程序")
                        sendEmptyMessageDelayed(1001, 3000);
                    }
                }
            } else {
                System.exit(0)
            }
        }
    }

    /**
     * True when the notice hash changed or when more than 86400000 ms have passed since the last
     * popup. With no stored time the last time counts as 0, so the first check is due.
     */
    private fun isPopupDue(noticeHashChanged: Boolean): Boolean {
        val lastDataShowTime = CacheUtil.lastPopupTime ?: 0L
        val currentDataShowTime = System.currentTimeMillis()
        // 距上次弹出超过一天
        return noticeHashChanged || currentDataShowTime - lastDataShowTime > 86400000L
    }

    /**
     * Sets the shared showAnnounceDialog flag rather than showing a dialog here; the observers in
     * createObserver pause the carousel and, once the flag turns false, start the update check.
     * The hash and the time are saved at once, so a second call on the same day with an unchanged
     * hash goes straight to checkSoftUpdate.
     */
    private fun showAnnounce(noticeHashChanged: Boolean) {
        if (isPopupDue(noticeHashChanged)) {
            App.eventViewModelInstance.showAnnounceDialog.value = true
            MMKVUtil.putString(
                "latest_notice_hash",
                AppConfigModel.appConfig.latest_notice_hash ?: ""
            )
            CacheUtil.setLastPopupTime(System.currentTimeMillis())
        } else {
            checkSoftUpdate()
        }
    }

    var isVisible2 = true

    /**
     * Appends a five-column ads grid to the shared container, and an empty list adds nothing.
     * Tapping an item opens that item's req_content in the browser.
     */
    private fun addAdsView(adsList: List<AdsBean>) {
        if (adsList.isNotEmpty()) {
            val adsView = layoutInflater.inflate(R.layout.layout_recomd_advert, null, false)
            val adsRv = adsView.findViewById<RecyclerView>(R.id.recommendAdsRv)
            adsRv.isNestedScrollingEnabled = false
            adsRv.addItemDecoration(GridSpacingItemDecoration(5, 5, 15, false))
            adsRv.layoutManager = GridLayoutManager(requireContext(), 5)
            val adsAdapter = AdsAdapter(adsList.toMutableList()).apply {
                setOnItemClickListener { _, _, position ->
                    Router.openBrowser(requireContext(), adsList[position].req_content)
                }
            }
            adsRv.adapter = adsAdapter
            mBinding.newhomeparent.addView(adsView)
            // The view is inflated without a parent, so its layout params come from the addView
            // call just above. The cast to LinearLayout.LayoutParams relies on that call coming
            // first, and the 10 dp bottom margin is set after it.
            val lp = adsView.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(0, 0, 0, UIUtil.dpToPx(context, 10))
        }

    }

    /**
     * Refills the shared carouselItems list and gives the pager a fresh adapter. The banner keeps
     * a 750:380 ratio to the screen width, so a width of 1080 gives 1080 * 380 / 750 = 547. An
     * empty list leaves the previous carousel as it was.
     */
    private fun showCarousel(carouselData: List<HomeRecemdItemBean>) {
        if (carouselData.isNotEmpty()) {
            carouselItems.clear()
            carouselItems.addAll(carouselData)
            carouselAdapter = RecommdCarouselAdapter(carouselItems)
            mBinding.bigimgsPager.adapter = carouselAdapter
            val lp =
                mBinding.bannerContainer.layoutParams as (LinearLayout.LayoutParams)
            lp.width = screenWidth
            lp.height = screenWidth * 380 / 750

        }

    }

    /**
     * The caller sets the flag only for a logged-in user with a non-empty playback group. Each
     * call makes a new adapter from a copy of the list.
     */
    private fun showHistory(historyData: List<HomeRecemdItemBean>, hasHistoryData: Boolean) {
        if (hasHistoryData) {
            mBinding.viewhistorypart.visibility = View.VISIBLE
            latestRecyclerView.adapter = LatestMovieAdapter(historyData.toMutableList())
            latestRecyclerView.isNestedScrollingEnabled = false
            mBinding.morehistory.setOnClickListener {
                Router.openViewHistory(requireActivity())
            }
        } else {
            mBinding.viewhistorypart.visibility = View.GONE
        }
    }

    /**
     *  增加影视内容分组
     */
    private fun addMediaGroups(mediaGroups: List<HomeRecomdBean>) {
        // Each group gets its own inflated section, appended to the container in input order.
        for (mediaBean in mediaGroups) {
            val view =
                layoutInflater.inflate(R.layout.layout_media_group, null)

            val grouptitle = view.findViewById<TextView>(R.id.grouptitle)
            val groupMore = view.findViewById<View>(R.id.group_more)
            val moreText = view.findViewById<TextView>(R.id.tv_more)
            moreText.alpha = 0.4f
            grouptitle.setTextColor(getColor("KEY_Recomd2Frag_Subtitle_color"))

            grouptitle.text = mediaBean.title
            val chinavideos = view.findViewById<RecyclerView>(R.id.chinavideos)
            chinavideos.addItemDecoration(
                GridSpaceItemDecoration(
                    3, 0,
                    net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mActivity, 8.0)
                )
            )
            // Item animations are turned off for this grid.
            val adapter = MediaGroupAdapter(mediaBean.list)
            adapter.animationEnable = false
            adapter.isAnimationFirstOnly = false
            chinavideos.adapter = adapter
            chinavideos.hasFixedSize()
            chinavideos.isNestedScrollingEnabled = false
            //right
            if (TextUtils.isEmpty(mediaBean.right.text)) {
                groupMore.visibility = View.GONE
            } else {
                moreText.text = mediaBean.right.text
                groupMore.setOnClickListener {
                    //跳转全部
                    if ("tabs" == mediaBean.right.type) {
                        mViewModel.switchTab(mediaBean.right.data.index)
                    }
                }
            }
            mBinding.newhomeparent.addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Binds the carousel indicator. It is called after the pager adapter has been set, in the
     * main-thread part of initWithRecommendData.
     */
    fun setupViewWithData() {
        mBinding.bigimgsPager.setIndicator(mBinding.hIndicator1, false)
    }

    /**
     * Starts the update check and registers both callbacks before the flag is set. Later calls do
     * nothing until onDestroy clears the flag.
     */
    private fun checkSoftUpdate() {
        if (!softUpdateChecked) {
            SoftCheckUpdateUtil.getInstance().checkSoftUpdate(context)
            SoftCheckUpdateUtil.getInstance().setSoftUpdateCallBack(softCallback)
            ProtectChildUtils.getInstance().setSoftUpdateCallBack(softUpdateCallBack)
            softUpdateChecked = true
        }

    }
    /**
     * Stops the refresh spinner and moves its start and end positions to 130 dp and 170 dp from
     * the top. It then removes every section added to the container, so the next build starts from
     * an empty container.
     */
    private fun clearContent(){
        recommendItems.clear()

        val refreshLayout = mBinding .refreshLayout
        refreshLayout.isRefreshing = false
        refreshLayout.setProgressViewOffset(
            false,
            DensityUtils.dip2px(requireContext(), 130f),
            DensityUtils.dip2px(requireContext(), 170f)
        )
        mBinding .newhomeparent.removeAllViews()
    }
    private var loadJob: Job? = null
    /**
     * Each call first evaluates the announcement, then shows the loading view, with its text
     * hidden, while the groups are sorted.
     */
    fun initWithRecommendData(recommendsData: Array<HomeRecomdBean>) {

        val noticeHash = MMKVUtil.getString("latest_notice_hash")
        LogUtil.d("notiHash>>>> $noticeHash")
        showAnnounce(!(AppConfigModel.appConfig.latest_notice_hash == noticeHash))
        loadingView.visibility = View.VISIBLE
        val text: TextView = loadingView.findViewById(R.id.loading_txt)
        text.visibility = View.GONE


        // Clears the old rows before the new data is parsed, so a refresh does not add the groups
        // twice; a load still running is cancelled, so its rows are not added after this clear.
        clearContent()
        loadJob?.cancel()
        // Sorting runs on the IO dispatcher and only fills local lists. All view changes are made
        // in the Main block below, so views are touched only from the main thread.
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            val carouselData = ArrayList<HomeRecemdItemBean>()
            val historyData = ArrayList<HomeRecemdItemBean>()
            var hasHistoryData = false
            val mediaGroups = ArrayList<HomeRecomdBean>()
            val adsData = ArrayList<AdsBean>()
            for (recommendBean in recommendsData) {
                // Unknown layout values are skipped. "base" and "card" groups with empty lists are
                // dropped. Each "advert_self" entry becomes one AdsBean built from its image, url
                // and remarks. The playback group counts only for a logged-in user. Carousel items
                // are merged across any number of carousel groups.
                when (recommendBean.layout) {
                    "base", "card" -> {
                        if (recommendBean.list.isNotEmpty()) {
                            mediaGroups.add(recommendBean)
                        }
                    }
                    "advert_self" -> {
                        // 自定义广告
                        val selfAds=recommendBean.data.map {
                            val adsBean = AdsBean()
                            adsBean.content = it.data.image;
                            adsBean.req_content=it.data.url
                            adsBean.name = it.remarks
                            adsBean
                        }
                        adsData.addAll(selfAds)
                    }
                    "index_recommend_playback" -> {
                        // 最近观看
                        if (MMKVUtil.isLogin && recommendBean.list.isNotEmpty()) {
                            hasHistoryData = true
                            historyData.addAll(recommendBean.list)
                        }
                    }

                    "index_recommend_carousel" -> {
                        carouselData.addAll(recommendBean.list)
                    }

                }
            }
            // Sections are built in a fixed order: carousel, history, ads grid, then media groups,
            // so the ads grid sits above the media groups in the container. The scroll view is
            // then reset to the top and the loading view is hidden.
            withContext(Dispatchers.Main) {
                showCarousel(carouselData)
                showHistory(historyData, hasHistoryData)
                addAdsView(adsData)
                addMediaGroups(mediaGroups)
                setupViewWithData()

                mBinding.scrollView.scrollTo(0, 0)
                loadingView.visibility = View.GONE
            }
        }

    }


    /**
     * Returns true at the first playback group that has a non-empty list. Unlike the sorting
     * above, it does not check the login state.
     */
    fun findPlayBackHistory(recommendsData: Array<HomeRecomdBean>): Boolean {

        var hasHistoryData = false
        for (index in recommendsData.indices) {
            val recommendBean = recommendsData[index]
            if (recommendBean.layout == "index_recommend_playback" && recommendBean.list.isNotEmpty()) {
                hasHistoryData = true
                break
            }
        }
        return hasHistoryData

    }

    /**
     * Returns a new array without the last entries: 2 are dropped when logged out, 1 when logged
     * in without playback history, and 0 when logged in with it. For example, 6 groups from a
     * logged-out user give the first 4. An array shorter than the count gives an empty array.
     */
    fun checkForAdHide(recommendsData: Array<HomeRecomdBean>): Array<HomeRecomdBean> {

        var hideNum = 0
        if(MMKVUtil.isLogin){
            if(!findPlayBackHistory(recommendsData)){
                hideNum=1
            }else{
                hideNum=0;
            }

        }else{
            hideNum=2
        }
        return recommendsData.dropLast(hideNum).toTypedArray()

    }
    override fun createObserver() {

        // Any server time result triggers a fresh recommendation request.
        initialViewModel.serverTimeResult.observe(viewLifecycleOwner) {
            mViewModel.requestRecommend(false, {})
        }

        // This observer and the next both follow showAnnounceDialog. False starts the update check
        // and restarts the carousel; true pauses the carousel while the announcement is up.
        App.eventViewModelInstance.showAnnounceDialog.observe(viewLifecycleOwner) {
            if (!it) {
                checkSoftUpdate()
            }
        }

        App.eventViewModelInstance.showAnnounceDialog.observe(viewLifecycleOwner) {
            if (it) {
                mBinding.bigimgsPager.stop()
            } else {
                mBinding.bigimgsPager.start()
            }
        }
        // Observes with the view owner, as each new view runs createObserver again. A null result
        // asks for server time, whose observer asks for recommendations again.
        mViewModel.mRecommendData.observe(viewLifecycleOwner) { recommendsData ->
                if (recommendsData != null) {
                    // A non-null result rebuilds the page and raises recommendDataChanged. The
                    // spinner is stopped in both branches.
                    initWithRecommendData(recommendsData)
                    App.eventViewModelInstance.recommendDataChanged.value = true
                    mBinding.refreshLayout.isRefreshing = false
                } else {
                    initialViewModel.requestServerTime {}
                    mBinding.refreshLayout.isRefreshing = false
                }

        }
        // Any login change requests fresh recommendations.
        App.eventViewModelInstance.loginChange.observe(viewLifecycleOwner) {
            mViewModel.requestRecommend(false)
        }

        // Reads the stored recommendation data only after its first load has succeeded. Each
        // playback group with items, for a logged-in user, gives the history row a new adapter, so
        // when several groups qualify the last one wins. The row is hidden when none qualifies.
        App.eventViewModelInstance.historyDataChanged.observe(viewLifecycleOwner) {

            if (it) {
                if (AppConfigModel.isRecommenInitSuccess) {
                    var hasHistoryData = false
                    Log.d("TAG_HIDE","..........s");
                    val recommendsData = AppConfigModel.recommendData
                    for (index in recommendsData.indices) {
                        val recommendBean = recommendsData[index]
                        if (recommendBean.layout == "index_recommend_playback" &&MMKVUtil.isLogin&& recommendBean.list.size>0) {
                            hasHistoryData = true
                            latestRecyclerView.adapter = LatestMovieAdapter(recommendBean.list)
                            latestRecyclerView.isNestedScrollingEnabled = false
                            mBinding.viewhistorypart.requestLayout()
                            mBinding.morehistory.setOnClickListener {
                                Router.openViewHistory(mActivity)
                            }
                        }
                    }
                    if (hasHistoryData) {
                        mBinding.viewhistorypart.visibility = View.VISIBLE
                    } else {
                        mBinding.viewhistorypart.visibility = View.GONE
                    }

                }
            }
        }
        // Same history refresh as above. Afterwards the flag is reset to false, so each raise is
        // handled once.
        App.eventViewModelInstance.refreshHistoryLogin.observe(viewLifecycleOwner) {
            if (it) {

                if (AppConfigModel.isRecommenInitSuccess) {
                    var hasHistoryData = false
                    Log.d("TAG_HIDE","..........sggg");
                    val recommendsData = AppConfigModel.recommendData
                    for (index in recommendsData.indices) {
                        val recommendBean = recommendsData[index]
                        if (recommendBean.layout == "index_recommend_playback" &&MMKVUtil.isLogin&& recommendBean.list.size>0) {
                            hasHistoryData = true
                            latestRecyclerView.adapter = LatestMovieAdapter(recommendBean.list)
                            latestRecyclerView.isNestedScrollingEnabled = false
                            mBinding.viewhistorypart.requestLayout()
                            mBinding.morehistory.setOnClickListener {
                                Router.openViewHistory(mActivity)
                            }
                        }
                    }
                    if (hasHistoryData) {
                        mBinding.viewhistorypart.visibility = View.VISIBLE
                    } else {
                        mBinding.viewhistorypart.visibility = View.GONE
                    }
                }
                App.eventViewModelInstance.refreshHistoryLogin.value=false;

            }
        }

    }

    /**
     * Looks up the system status bar height resource by name, and returns 0 when the identifier is
     * not found.
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeightInPixels(context: Context): Int {
        var statusBarHeight = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }

        return statusBarHeight
    }

    /**
     * Adapter for one media group's grid. Its item count comes from the list passed in, not from
     * the adapter's own copy of it, so both must keep the same length.
     */
    private inner class MediaGroupAdapter(datas: List<HomeRecemdItemBean>) :
        BaseQuickAdapter<HomeRecemdItemBean, BaseViewHolder>(R.layout.item_test, datas.toMutableList()) {
        private var datas: List<HomeRecemdItemBean>

        init {
            this.datas = datas
        }

        override fun convert(helper: BaseViewHolder, item: HomeRecemdItemBean) {
            val coverView = helper.getView<ImageView>(R.id.img)
            val marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
            )
            coverView.layoutParams = marginLayoutParams

            // 加载视频封面
            if (TextUtils.isEmpty(item.movie_cover)) {
                GlideUtil.loadOval(
                    appContext,
                    helper.getView(R.id.img),
                    R.drawable.ic_default_big,
                    4
                )
            } else {
                GlideUtil.loadOval(
                    appContext,
                    helper.getView(R.id.img),
                    item.movie_cover,
                    4
                )
            }

            // 点击封面跳转播放页
            helper.getView<ImageView>(R.id.img).setOnClickListener {
                // Opens the movie page, with the item's id as the only parameter.
                val params: MutableMap<String, String> = LinkedHashMap()
                params["id"] = item.id
                Router.gotoMoviePage(context, params)
            }

            // These params replace the ones set at the top of convert, so the cover ends up
            // itemWidth wide with a wrap-content height.
            coverView.layoutParams = ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            helper.setText(R.id.moviename, item.movie_name) //片名
            helper.setText(R.id.typeTv, item.type_name) //电影类型
            // The type label is hidden when it is empty. movie_dynamic is shortened only when the
            // label is shown: a value longer than 5 characters keeps its first 5 and gains "...",
            // so "Episode 12" becomes "Episo...". The short text is written back into the item,
            // and a later bind gives the same result.
            if (TextUtils.isEmpty(item.type_name)) {
                helper.getView<TextView>(R.id.typeTv).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.typeTv).visibility = View.VISIBLE
                var movie_dynamic = item.movie_dynamic
                if (movie_dynamic != null) {
                    if (movie_dynamic.length > 5) {
                        movie_dynamic = movie_dynamic.substring(0, 5)
                        movie_dynamic = "$movie_dynamic..."
                    }
                    item.movie_dynamic = movie_dynamic
                }
            }
            helper.setText(R.id.desc1, item.movie_dynamic) //动态
            if (TextUtils.isEmpty(item.label)) {
                helper.getView<TextView>(R.id.labeTv).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.labeTv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.labeTv).text = item.label
            }
            helper.setTextColor(R.id.moviename,getColor("KEY_Recomd2Frag_Moviename_color"))
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }

    /**
     * Derives the grid cell size from the stored screen width: three columns after taking off 48
     * dp, with a 103:144 ratio. For a width of 1080 where 48 dp is 144 px, itemWidth = (1080 -
     * 144) / 3 = 312 and itemHeight = 312 * 144 / 103 = 436.
     */
    override fun getRootLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding=FragmentRecommend2Binding.inflate(inflater,container,false)
        getStatusBarHeightInPixels(requireContext())
        val width= MMKVUtil.getInt(Constants.KEY_SCREENWIDTH)
        width?.let {
            screenWidth= width
            itemWidth = (screenWidth - UIUtil.dpToPx(appContext, 48)) / 3
            itemHeight = itemWidth * 144 / 103
        }

        return mBinding.root
    }

    override fun initData() {
        super.initData()
        announceDialog=AnnounceDialog()
        announceDialog.isCancelable=false

    }

    override fun lazyLoadData() {}

    /**
     * Clears the update guard and drops every queued handler message, including a pending exit, so
     * no poll outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        softUpdateChecked = false
        weakHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisible2 = !hidden
    }

    /**
     * Sends the last banner visibility again on resume, because the scroll listener posts it only
     * when the view scrolls.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.postBannerStatus(isBannerVisible);
    }

    override fun setListener() {
        // Pull-to-refresh only requests the data; the spinner is stopped in the mRecommendData
        // observer.
        mBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestRecommend(false, {})

        }
        mBinding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // getLocalVisibleRect writes into the Rect filled by getHitRect and returns true
                // while any part of sbcontainer is on screen. The view check skips the update once
                // the fragment's view is gone.
                val scrollBounds = Rect()
                mBinding.scrollView.getHitRect(scrollBounds)
                if(view!=null){
                      isBannerVisible=mBinding.sbcontainer.getLocalVisibleRect(scrollBounds)
                      mViewModel.postBannerStatus(isBannerVisible);
                }

            }
        })
    }
    /**
     * Last known banner visibility; it is true before any scroll.
     */
    var isBannerVisible=true;
    /**
     * The view references are cached before any data is rendered. The app config falls back to the
     * cache when it is not loaded yet. Recommendations already loaded are then rendered at once,
     * before the popup advert and the poll.
     */
    override fun setView() {
        latestRecyclerView = mBinding.latestviewd
        loadingView = mBinding.loadView.root
        val refreshLayout = mBinding.refreshLayout
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_new))
        if (!AppConfigModel.isAppConfigInitSuccess) {
            CacheUtil.getAppConfigCache()?.let {
                AppConfigModel.appConfig = it.data
            }
        }
        if (AppConfigModel.isRecommenInitSuccess) {
            initWithRecommendData(AppConfigModel.recommendData)
        }

        if (AppConfigModel.isAdvertInitSuccess) {
            val indexPopup = AppConfigModel.advertData.index_popup
            // The popup advert is shown only when the first index_popup entry has data with a
            // non-empty image.
            if (indexPopup != null && indexPopup.isNotEmpty() && indexPopup[0].data != null && indexPopup[0].data.image.length > 0) {
                HomeAdvertDialog(mActivity, indexPopup[0]).showAdvertDialog()
            }
        }

        if (RootUtils.hasRootPrivilege() && NetworkUtil.isNetworkAvailable(mActivity)) {
            // The first poll runs 5 seconds after setup and then repeats through the handler.
            weakHandler.sendEmptyMessageDelayed(1000, 5 * 1000)
        }
    }
    private val recommendItems: MutableList<HomeRecemdItemBean> =
        ArrayList()
    /**
     * Shared list handed to the carousel adapter; showCarousel clears and refills it before it
     * creates each new adapter.
     */
    private val carouselItems: MutableList<HomeRecemdItemBean> =
        ArrayList()

    /**
     * Scoped to this fragment, so the serverTimeResult observer and requestServerTime use one
     * instance.
     */
    private val initialViewModel by viewModels<InitialViewModel>()


    /**
     * Holds the views of one recent-viewing row, looked up once each time a row is created.
     */
    private inner class LastestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView
        var dynamicTv: TextView
        var esptimeTv: TextView
        var watchTimeTv: TextView
        var titleTv: TextView
        var progressHistory:ProgressBar
        var item: RelativeLayout

        init {
            image = view.findViewById<ImageView>(R.id.video_img)
            dynamicTv = view.findViewById<TextView>(R.id.video_dynamic)
            esptimeTv=view.findViewById<TextView>(R.id.esptime)
            watchTimeTv=view.findViewById<TextView>(R.id.watchtime)
            titleTv = view.findViewById<TextView>(R.id.video_title)
            item=view.findViewById(R.id.item)
            progressHistory=view.findViewById<ProgressBar>(R.id.progressHistory)
        }
    }

    /**
     * Adapter for the recent-viewing row. It keeps the list it is given, and each refresh creates
     * a new adapter instead of updating this one.
     */
    private inner class LatestMovieAdapter(datas: List<HomeRecemdItemBean>) : RecyclerView.Adapter<LastestViewHolder>() {
        var historyDatas: List<HomeRecemdItemBean>

        init {
            historyDatas = datas
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LastestViewHolder {
            return LastestViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_latest_video,
                        parent, false
                    )
            )
        }

        override fun onBindViewHolder(
            holder: LastestViewHolder,
            position: Int,
        ) {
            val itemBean = historyDatas[position]
            holder.dynamicTv.text = itemBean.movie_dynamic
            holder.titleTv.text = itemBean.movie_name
            holder.progressHistory.setProgress(
                if (itemBean.duration != 0) itemBean.current_time / itemBean.duration * 100 else 0
            )
            holder.esptimeTv.text=itemBean.episode_name
            holder.watchTimeTv.text=DeviceUtil.getSeconds( itemBean.current_time)

            if (itemBean.movie_cover.isNullOrBlank()) {
                GlideUtil.loadOval(context, holder.image, R.drawable.ic_default_big, 4)
            } else {
                GlideUtil.loadOval(context, holder.image, itemBean.movie_cover, 4)
            }
            // The progress set here replaces the one set above. For 30 of 120 seconds, 30 * 100 /
            // 120 = 25. A duration of 0 gives -1, and the bar is set to 0.
            val duration: Int = itemBean.duration
            val playRate: Int = if (duration != 0) {
                val playTime: Int = itemBean.current_time
                playTime * 100 / duration
            } else {
                -1
            }
            if (duration != 0 && playRate >= 0) {
                holder.progressHistory.setProgress(playRate)
            } else {
                holder.progressHistory.setProgress(0)
            }
            // Opens the movie page with the movie id, the episode id and the current time as
            // playProgress.
            holder.image.setOnClickListener {
                val params: MutableMap<String, String> = LinkedHashMap()
                params["id"] = itemBean.movie_id;
                params["episode_id"] = itemBean.episode_id.toString();
                params["playProgress"] =itemBean.current_time.toString();
                Router. gotoMoviePage(context, params)

            }
        }

        override fun getItemCount(): Int {
            return historyDatas.size
        }

    }
}
