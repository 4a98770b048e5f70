/*
 * Hosts the app's bottom-tab screen and, from the same activity, drives DLNA casting and an
 * in-page announcement panel. At startup onCreate builds one fragment per entry of HOMEICONS,
 * wires a MagicIndicator navigator whose title clicks call switchPage, shows tab 0, and registers
 * the RxBus event types plus a screen-off receiver that onDestroy unregisters. Casting is
 * event-driven: type 116 connects and stores deviceControl, onConnected starts playback, and a
 * main-looper runnable polls position every second until the track ends or polling is stopped. The
 * announcement panel is rebuilt whenever showAnnounceDialog turns true, and its category and
 * notice clicks mutate the shared notices list and the isSelected/hasRedDot flags of the cached
 * tabs.
 */
package com.privetia.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.android.cast.dlna.dmc.control.ServiceActionCallback
import com.sylatro.library.TimeUtils
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.toJson
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import com.sylatro.library.util.ActivityManagers
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.NetworkUtil
import com.sylatro.library.util.showToast
import com.lxj.xpopup.XPopup
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.AnnounceNavAdapter
import com.privetia.app.adapter.AnnounceTopAdapter
import com.privetia.app.common.CastManager
import com.privetia.app.common.TaskManager
import com.privetia.app.databinding.ActivityMain2Binding
import com.privetia.app.ext.parseState
import com.privetia.app.ext.setOnDebouncedClickListener
import com.privetia.app.model.ExtendVO
import com.privetia.app.model.Notice
import com.privetia.app.model.NoticeData
import com.privetia.app.model.ShortVideoBean
import com.privetia.app.router.Router
import com.privetia.app.ui.explore.ExploreFragment
import com.privetia.app.ui.featrues.FeaturesDetailActivity
import com.privetia.app.ui.home.Home2Fragment
import com.privetia.app.ui.integralgoods.IntegralTaskActivity
import com.privetia.app.ui.mine.MineFragment2
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.ui.player.floating.FloatingManager
import com.privetia.app.ui.share.ShareDetailNewActivity
import com.privetia.app.ui.shortvideo.CommentDialog
import com.privetia.app.ui.social.SocialFragment
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.POINTS_MALL_GAME_URL
import com.privetia.app.utils.config.POINTS_MALL_URL
import com.privetia.app.utils.update.TxBaseHelper
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.UserViewModel
import com.privetia.app.widget.ShareDialog
import com.privetia.app.widget.dialog.OfflinePopup

import io.noties.markwon.Markwon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

import net.center.blurview.ShapeBlurView
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportState

/**
 * The base activity is parameterised with a plain BaseViewModel; the three view models actually
 * used are fetched by hand in onCreate.
 */
class MainActivity2 : BaseVMActivity<BaseViewModel, ActivityMain2Binding>() {

    /**
     * Start tab passed to both onPageSelected in initMagicIndicator and switchPage in onCreate;
     * onCreate resets it to 0.
     */
    private var currentTab = 0
    /**
     * Compared with selectedTab in onBackPressed. It is a position in HOMEICONS, so the tab it
     * names depends on the list: event 142 with index 0 inserts ic_home_tab3 at exactly this
     * position.
     */
    private val mainTabIndex = 2
    /**
     * Recomputed on every read because HOMEICONS can change at runtime: 2 when the list has three
     * icons, 3 when it has four, and -1 if ic_home_tab5 were absent.
     */
    private val noticeTabIndex get() = HOMEICONS.indexOf(R.drawable.ic_home_tab5)
    private var refreshingToken: Boolean = false
    /**
     * Number of back presses counted inside the current two-second window; onBackPressed finishes
     * the activity when it reaches 2.
     */
    private var backPressCount = 0

    /**
     * Assigned only by connectCast (event 116). Every cast method reads it, so pause, resume,
     * seek, stop or replay events must come after a connect, or the lateinit access throws.
     */
    private lateinit var deviceControl: DeviceControl

    /**
     * Category list loaded from CacheUtil each time the panel is built; resetNoticeSelection reads
     * it to restore the default selection.
     */
    var noticeTabs: List<NoticeData>? = null
    /**
     * Stays null until showNoticeDialog creates it, so the ?. notify calls elsewhere do nothing
     * before the panel exists.
     */
    var topAdapter: AnnounceTopAdapter? = null

    var navAdapter: AnnounceNavAdapter? = null

    private var socialPostSelected = false  //是否在动态tab
    var isSocialPostSelected: Boolean
        get() = socialPostSelected
        set(status) {
            socialPostSelected = status
        }

    var isUploadPost = false

    /**
     * Created when the panel is built; showNotice skips rendering markdown while this is still
     * null.
     */
    var markwon: Markwon? = null

    /**
     * Assigned from the inflated panel view each time showNoticeDialog runs, replacing the
     * previous panel's views.
     */
    lateinit var topRecycler: RecyclerView
    lateinit var navRecycler: RecyclerView

    /**
     * These lateinit views exist only after showNoticeDialog has inflated the panel; showNotice,
     * onNoticeSelected and onNoticeCategorySelected all touch them.
     */
    private lateinit var closeButton: ImageButton
    private lateinit var tvContent: TextView
    private lateinit var tvExtent: TextView
    private lateinit var scrollLy: NestedScrollView //公告dialog内容部分的滚动
    /**
     * Link data of the notice currently shown, written by showNotice and read by the tvExtent
     * click and the topic_detail branch of handleExtendClick.
     */
    var extend: ExtendVO? = null
    /**
     * Held so the LiveData observers can dismiss the open dialog when the flag flips to false,
     * then null it out.
     */
    private var commentDialog: CommentDialog? = null
    private var shareDialog: ShareDialog? = null
    private lateinit var userViewModel: UserViewModel
    private lateinit var luckyViewModel: LuckyMovieViewModel
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Both are looked up in initMagicIndicator; animateTipHide needs tipFrame, so it must not run
     * before that.
     */
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var tipFrame: FrameLayout
    /**
     * Set by events 135 and 136; while true and the tab at mainTabIndex is selected, back sends
     * event 134 instead of counting toward exit.
     */
    private var showPostTab = false

    private val txBaseHelper = TxBaseHelper()

    /**
     * Backing list of navAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    val notices: MutableList<Notice> = arrayListOf()

    /**
     * 优化Fragment切换使用的Fragment容器帮助对象
     */
    private val fragmentContainerHelper = FragmentContainerHelper()

    /**
     * Filled by initFragments in HOMEICONS order, so fragments[i] belongs to the title at index i.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Starts at 5, which matches no position of a three- or four-entry tab list; the title
     * listener's onSelected overwrites it with the real index.
     */
    var selectedTab: Int = 5

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 1000 ms after each poll, whether or not the poll succeeds, until
     * stopProgressPolling removes it from the handler.
     */
    private val queryProgressRunnable = object : Runnable {
        override fun run() {
            pollCastPosition()
            handler.postDelayed(this, 1000)
        }
    }

    companion object {

        /**
         * Shared by every instance; switchPage writes it and mCurrentIndex exposes it.
         */
        private var currentIndex = 0
        var mCurrentIndex: Int
            get() = currentIndex
            set(value) {
                currentIndex = value
            }

        /**
         * Read once when the class is loaded, so later changes to the cached setting reach
         * HOMEICONS only through event 142.
         */
        val isOn: Boolean = CacheUtil.getSocialSetting()

        /**
         * Tab order for the whole screen: three icons (tab1, tab2, tab5) when isOn is true, four
         * (tab1, tab2, tab3, tab5) otherwise. It is mutable because event 142 inserts or removes
         * ic_home_tab3 at runtime.
         */
        val HOMEICONS = if (isOn) {
            mutableListOf(
                R.drawable.ic_home_tab1, R.drawable.ic_home_tab2,
                R.drawable.ic_home_tab5,
            )
        } else {
            mutableListOf(
                R.drawable.ic_home_tab1, R.drawable.ic_home_tab2,
                R.drawable.ic_home_tab3, R.drawable.ic_home_tab5,
            )
        }

        /**
         * With useCache true, onCreate shows the OfflinePopup. A null context still builds the
         * Intent but starts nothing.
         */
        fun startActivity(context: Context?, useCache: Boolean) {
            val intent = Intent(context, MainActivity2::class.java)
            intent.putExtra("usecache", useCache)
            context?.startActivity(intent)
        }
    }

    /**
     * Stops playback first (which also sends 105 and ends polling), then disconnects the current
     * device, clears the playing flag and broadcasts 126 and 109.
     */
    private fun disconnectCast() {
        Log.d("DLNA LOG", "castDisConnect")
        stopCast()
        Log.d("DLNA LOG", "castDisConnect>>>")
        // 断开连接
        DLNACastManager.disconnectDevice(CastManager.getCurrentDevice())
        CastManager.setPlaying(false)
        //投屏结束
        RxBus.getInstance().send(126, null)
        //投屏状态取消
        RxBus.getInstance().send(109, null)
    }

    // 暂停投屏
    private fun pauseCast() {
        // Pauses on the device and records the paused state in CastManager so other screens can
        // read it.
        deviceControl.pause()
        CastManager.setPaused(true)
    }

    // 播放投屏
    private fun startCastPlayback() {

        // 设置播放地址并开始播放
        RxBus.getInstance().send(127, null)

        // Event 127 is sent before the URI is handed to the device; URI and title come from
        // CastManager, set elsewhere before the play request.
        val uri = CastManager.getCurrentUrl()
        val name = CastManager.getCurrentName()
        // The play, seek and polling steps run only in onSuccess, after the device has accepted
        // the URI. A failure ends the cast as the end of the track does (110).
        deviceControl.setAVTransportURI(uri, name, object : ServiceActionCallback<Unit> {
            // Runs after the device accepts the URI; play is sent first, then the optional seek,
            // so the seek acts on a started track.
            override fun onSuccess(response: Unit) {
                deviceControl.play()
                Log.d("DLNA LOG", "CastManager.getStartPosition():${CastManager.getStartPosition()}")

                // The start position is applied once, after the URI is accepted and play is sent,
                // then reset to 0 so a later replay starts from the beginning. A start position of
                // 5 (seconds) reaches seekCast as 5.
                if (CastManager.getStartPosition() > 0) {
                    seekCast(CastManager.getStartPosition())
                    CastManager.setStartPosition(0)
                }
                CastManager.setPaused(false)

                // Event 104 and then 128 announce that playback began, and polling starts last so
                // the first 121 update follows them.
                RxBus.getInstance().send(104, null)
                //投屏状态
                RxBus.getInstance().send(128, null)
                // 开始轮询进度
                startProgressPolling()

            }

            // Clears the playing flag before sending 110, so listeners of 110 already see casting
            // as stopped.
            override fun onFailure(errorMessage: String) {
                CastManager.setPlaying(false)
                RxBus.getInstance().send(110, null)
            }
        })
    }

    // 恢复播放
    private fun resumeCast() {
        // 恢复播放
        deviceControl.play()
        // Sends play without setting the URI again, so the device continues the already loaded
        // track.
        CastManager.setPaused(false)
    }

    // seek位置
    private fun seekCast(ms: Long) {
        // Callers pass seconds here (event 120 content and the start position), which are
        // multiplied by 1000 before reaching the device, so 5 becomes 5000.
        deviceControl.seek(ms * 1000)
    }

    // 停止播放
    private fun stopCast() {
        // Event 105 goes out before the device stop request; polling is cancelled afterwards so no
        // further 121 updates are sent.
        RxBus.getInstance().send(105, null)
        deviceControl.stop()
        CastManager.setPlaying(false)
        stopProgressPolling()
    }

    /**
     * Routes by page_type first: "external" opens page_path through ACTION_VIEW, "internal"
     * chooses a screen by page_path, and any other type is only logged. Unknown internal paths do
     * nothing. The points and task routes require a login and otherwise open the login sheet.
     */
    fun handleExtendClick(extend: ExtendVO) {
        when (extend.page_type) {
            "external" ->//跳转外部
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(extend.page_path)))

            "internal" -> { //跳转内部

                when (extend.page_path) {
                    "invite_home" -> ShareDetailNewActivity.startActivity(this)

                    "video_detail" -> Router.gotoMoviePage(
                        this,
                        mutableMapOf<String, String>().apply { put("id", extend.parameters.video_id) }
                    )

                    "rankings" -> {
                        // Closes every other activity, then posts 1 to changeMainFragmentData;
                        // that observer in createObserver switches this activity to tab index 1.
                        ActivityManagers.getInstance().removeElseSelf(MainActivity2::class.java)
                        App.eventViewModelInstance.changeMainFragmentData.postValue(1)
                    }

                    "topic_detail" -> {
                        // Reads topic_id from the activity's extend field; the tvExtent click
                        // passes that same object as the argument.
                        this.extend?.parameters?.topic_id?.let {
                            FeaturesDetailActivity.start(this, it)
                        }
                    }

                    "points_mall" -> {
                        if (MMKVUtil.isLogin()) {
                            Router.openIntegralGoodsWeb(
                                this, extend.page_name, POINTS_MALL_URL,
                                post = true
                            )
                        } else {
                            showLoginSheet()
                        }
                    }

                    "points_lottery" -> {
                        if (MMKVUtil.isLogin()) {
                            Router.openIntegralGoodsWeb(
                                this, "积分商城", POINTS_MALL_GAME_URL,
                                post = true
                            )
                        } else {
                            showLoginSheet()
                        }
                    }

                    "daily_task" -> {
                        if (MMKVUtil.isLogin()) {
                            IntegralTaskActivity.start(this)
                        } else {
                            showLoginSheet()
                        }
                    }

                    else -> {}
                }
            }

            else -> LogUtil.d("page-path-none -> ${extend.page_path}")
        }
    }

    /**
     * Creates fresh fragment instances on every call and skips icons with no mapping, so the list
     * length equals the number of recognised icons.
     */
    private fun initFragments() {
        fragments.clear()

        HOMEICONS.forEach { iconRes ->
            val fragment = when (iconRes) {
                R.drawable.ic_home_tab1 -> Home2Fragment.newInstance()
                R.drawable.ic_home_tab3 -> SocialFragment.newInstance()  //广场
                R.drawable.ic_home_tab2 -> ExploreFragment()  //发现
                R.drawable.ic_home_tab5 -> MineFragment2.newInstance()  //我的

                else -> null
            }
            fragment?.let { fragments.add(it) }
        }
    }

    /**
     * Can run more than once (reinitializeUI), each time building a new navigator whose count and
     * titles follow the current HOMEICONS.
     */
    private fun initMagicIndicator() {

        magicIndicator = findViewById(R.id.magic_indicator1)
        tipFrame = findViewById(R.id.social_post_tag)
        // Pivot at bottom centre so a scaleY shrink collapses the tip toward its base; before
        // layout the size is 0, which is why animateTipHide sets it again.
        tipFrame.pivotX = tipFrame.width / 2f
        tipFrame.pivotY = tipFrame.height.toFloat()

        magicIndicator.setBackgroundColor(
            Color.parseColor(
                AppConfigModel.getThemeColor(
                    "KEY_MAINAC_Indicator_main_BG"
                )
            )
        )
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the bar's width instead of letting it
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return HOMEICONS.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {

                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)

                    setColors(
                        Color.parseColor(
                            AppConfigModel.getThemeColor(
                                "KEY_MAINAC_Indicator_color"
                            )
                        )
                    )
                    // The line indicator is built but hidden; the selected tab is shown only
                    // through iconImageView.isSelected.
                    visibility = View.GONE
                }
                return indicator
            }

            // Title view i pairs HOMEICONS[index] with its icon and a fixed label; icons without a
            // label get an empty string.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val titleLayout = LayoutInflater
                    .from(context)
                    .inflate(R.layout.simple_pager_title_layout, null)

                // 加载图标
                val iconImageView = titleLayout.findViewById<ImageView>(R.id.indicator_icon)
                iconImageView.setImageResource(HOMEICONS[index])
                // 加载title
                val titleTextView = titleLayout.findViewById<TextView>(R.id.nav_item_title)
                val title = when (HOMEICONS[index]) {
                    R.drawable.ic_home_tab1 -> "首页"
                    R.drawable.ic_home_tab3 -> "广场"
                    R.drawable.ic_home_tab2 -> "发现"
                    R.drawable.ic_home_tab5 -> "我的"

                    else -> ""
                }
                titleTextView.text = title

                //我的界面红点提示
                if (AppConfigModel.isAppConfigInitSuccess) {
                    if (index == noticeTabIndex) {
                        val cloudNotice = AppConfigModel.appConfig.new_notice?.toInt() ?: 0
                        val localNotice = MMKVUtil.getInt("notice") ?: 0
                        val unreadCount = titleLayout.findViewById<View>(R.id.unreadmsg_count)
                        if (localNotice != cloudNotice) {
                            if (cloudNotice > localNotice) {
                                unreadCount.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                commonPagerTitleView.setContentView(titleLayout)
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Besides highlighting the icon, this records the index in selectedTab,
                        // which onBackPressed compares with mainTabIndex.
                        override fun onSelected(index: Int, totalCount: Int) {
                            iconImageView.isSelected = true
                            selectedTab = index
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            iconImageView.isSelected = false
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }
                    }
                // A title click moves the indicator through the helper and swaps the fragment with
                // switchPage; the two calls must stay paired or bar and content drift apart.
                commonPagerTitleView.setOnClickListener {
                    Log.e("test_post", "commonPagerTitleView.setOnClickListener")
                    fragmentContainerHelper.handlePageSelected(index)
                    switchPage(index)
                    iconImageView.isSelected = true
                }

                return commonPagerTitleView
            }
        }
        magicIndicator.navigator = commonNavigator

        // Marks the start tab selected before the helper is attached, so the initial highlight
        // does not wait for a helper callback.
        commonNavigator.onPageSelected(currentTab)
        fragmentContainerHelper.attachMagicIndicator(magicIndicator)
    }

    fun handleShortVideoUrls(videoUrls: List<ShortVideoBean>) {
    }

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Each reply is sent as event 121 with content "elapsed,duration" in seconds, e.g. "42,120".
     * When duration is positive and equal to elapsed ("120,120"), polling stops, both flags clear
     * and 110 marks the end; a duration of 0 never ends it here.
     */
    private fun pollCastPosition() {

        // 获取位置信息
        deviceControl.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
            override fun onSuccess(response: PositionInfo) {
                val durationInSeconds = response.trackDurationSeconds
                val currentPositionInSeconds = response.trackElapsedSeconds
                RxBus.getInstance().send(
                    121,
                    EventInfo("$currentPositionInSeconds,$durationInSeconds")
                )
                if (durationInSeconds > 0 && durationInSeconds == currentPositionInSeconds) {
                    stopProgressPolling()
                    CastManager.setPlaying(false)
                    CastManager.setPaused(false)
                    RxBus.getInstance().send(110, null)
                    // 播放结束
                }
            }

            override fun onFailure(errorMessage: String) {
                // 获取位置信息失败
            }
        })
    }

    /**
     * Subscribes this activity to 15 event types; unregisterRxEvents removes the same 15 in
     * onDestroy, so a type added here must be added there too.
     */
    private fun registerRxEvents() {
        RxBus.getInstance().register(101, this)
        RxBus.getInstance().register(114, this)
        RxBus.getInstance().register(115, this)
        RxBus.getInstance().register(116, this)
        RxBus.getInstance().register(117, this)
        RxBus.getInstance().register(118, this)
        RxBus.getInstance().register(123, this)
        RxBus.getInstance().register(119, this)
        RxBus.getInstance().register(120, this)
        RxBus.getInstance().register(124, this)

        RxBus.getInstance().register(121, this)
        RxBus.getInstance().register(122, this)

        RxBus.getInstance().register(135, this)
        RxBus.getInstance().register(136, this)
        RxBus.getInstance().register(142, this)

    }

    /**
     * A failed registration is only logged, and unregisterScreenOffReceiver tolerates the matching
     * failure on the way out.
     */
    private fun registerScreenOffReceiver() {
        try {
            val intentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            registerReceiver(screenOffReceiver, intentFilter)
        } catch (e: Exception) {
            LogUtil.d("ScreenOff", e.message)
        }
    }

    /**
     * Restores the default state: in every category the first notice is selected, the first
     * category is selected, notices is refilled from category 0 and its first notice is shown. A
     * null or empty list changes nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetNoticeSelection() {
        lifecycleScope.launch {
            noticeTabs?.run {
                if (isNotEmpty()) {
                    forEachIndexed { index, noticeData ->
                        noticeData.isSelected = index == 0
                        noticeData.notices.forEachIndexed { index2, notice ->
                            notice.isSelected = index2 == 0
                        }
                    }
                    notices.clear()
                    notices.addAll(this@run[0].notices)

                    if (notices.isNotEmpty()) {
                        val firstNotice = notices[0]
                        withContext(Dispatchers.Main) {
                            showNotice(firstNotice)
                            topAdapter?.notifyDataSetChanged()
                            navAdapter?.notifyDataSetChanged()
                        }
                    }

                }
            }
        }
    }

    /**
     * 隐藏动态红点
     */
    fun animateTipHide() {
        // Recomputed here because by now the view has been laid out and has a real width and
        // height.
        tipFrame.pivotX = tipFrame.width / 2f
        tipFrame.pivotY = tipFrame.height.toFloat()

        val propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f)
        val propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(tipFrame, propertyValuesHolder1, propertyValuesHolder2)

        animator.duration = 300
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // ** 动画结束后，隐藏 View **
                tipFrame.visibility = View.GONE
            }
        })
        animator.start()
    }

    /**
     * Rebuilds the panel from scratch on every call, replacing the earlier one. A null cached list
     * hides the container; an empty list hides it and returns from the whole coroutine, so the
     * close and link listeners and the reset below are skipped.
     */
    private fun showNoticeDialog() {
        val binding: ActivityMain2Binding = this@MainActivity2.mBinding
        binding.announceContainer.removeAllViews()
        val dialogView = layoutInflater.inflate(
            R.layout.fragment_announce_dialog,
            binding.announceContainer, false
        )
        binding.announceContainer.addView(dialogView)

        topRecycler = dialogView.findViewById(R.id.rv_top)
        navRecycler = dialogView.findViewById(R.id.rv_nav)
        tvExtent = dialogView.findViewById(R.id.tv_extend)
        tvContent = dialogView.findViewById(R.id.tv_content)
        closeButton = dialogView.findViewById(R.id.btn_close)
        scrollLy = dialogView.findViewById(R.id.nScroll)

        // Consumes every touch on the container so views underneath do not react while the panel
        // is shown.
        binding.announceContainer.setOnTouchListener { _, _ ->
            true
        }

        // A new blur configuration is applied each time the panel's focus changes.
        dialogView.setOnFocusChangeListener { view, hasFocus ->
            Log.d("TAG_focus", "$hasFocus")
            val blurView: ShapeBlurView = dialogView.findViewById(R.id.blurview)

            val build = ShapeBlurView.build(this)

            blurView.refreshView(build)
        }


        noticeTabs = CacheUtil.getNoticeList()

        LogUtil.d("notilist>>> ${noticeTabs.toJson()}")

        lifecycleScope.launch {
            noticeTabs?.let { list ->
                if (list.isEmpty()) {  //cacheUtil的返回String是空的，直接gone
                    binding.announceContainer.visibility = View.GONE
                    return@launch
                }
                binding.announceContainer.visibility = View.VISIBLE
                // 根据子通知刷新tab的红点状态
                val tabs = list.asFlow().map { tab ->
                    tab.hasRedDot = tab.notices.any { it.hasRedDot }
                    tab
                }.flowOn(Dispatchers.Default).toList()
                withContext(Dispatchers.Main) {
                    markwon = Markwon.create(this@MainActivity2)

                    topAdapter = AnnounceTopAdapter(tabs)
                    topRecycler.layoutManager = LinearLayoutManager(this@MainActivity2, LinearLayoutManager.VERTICAL, false)
                    topRecycler.adapter = topAdapter

                    // Bound to the shared notices list, which is still empty at this point;
                    // resetNoticeSelection at the end of the coroutine fills it and notifies the
                    // adapter.
                    navAdapter = AnnounceNavAdapter(notices)
                    navRecycler.layoutManager = LinearLayoutManager(this@MainActivity2, LinearLayoutManager.VERTICAL, false)
                    navRecycler.adapter = navAdapter

                    topAdapter!!.setOnItemClick { position ->
                        onNoticeCategorySelected(tabs, position)
                    }

                    navAdapter!!.setOnItemClick { position ->
                        onNoticeSelected(tabs, position)
                    }
                }
            } ?: run {
                binding.announceContainer.visibility = View.GONE
                Log.e("MainActivity2", "tabListAnnonce is null")
            }
            // Closing clears the LiveData flag so it can trigger again, tears down the panel and
            // restores the default selection for the next opening.
            closeButton.setOnDebouncedClickListener {
                App.eventViewModelInstance.showAnnounceDialog.value = false
                binding.announceContainer.removeAllViews()

                binding.announceContainer.visibility = View.GONE
                resetNoticeSelection()
            }

            // Works only while the shown notice has an extend; the panel is closed before
            // navigating, and the selection is reset afterwards.
            tvExtent.setOnDebouncedClickListener {
                extend?.run {
                    App.eventViewModelInstance.showAnnounceDialog.value = false
                    binding.announceContainer.removeAllViews()
                    binding.announceContainer.visibility = View.GONE

                    handleExtendClick(this)
                    tvExtent.visibility = View.GONE
                    resetNoticeSelection()
                }
            }

            resetNoticeSelection()
        }
    }

    /**
     * Removing any pending run first keeps a single polling loop when playback is restarted by
     * event 118.
     */
    private fun startProgressPolling() {
        stopProgressPolling() // a replay (118) keeps one polling loop
        handler.post(queryProgressRunnable) // 开始轮询（如果有）
    }

    private fun stopProgressPolling() {
        handler.removeCallbacks(queryProgressRunnable) // 停止轮询
    }

    /**
     * Fragments are tagged by class simple name, so each class appears at most once. Other added
     * fragments are hidden; the target is shown if already added, otherwise added. After
     * reinitializeUI the new instances are added only for tags not already present. Index must be
     * below fragments.size.
     */
    private fun switchPage(index: Int) {
        Log.d("switchPages", "Switching to page $index") // 添加调试日志
        currentIndex = index
        val transaction = supportFragmentManager.beginTransaction()

        // 先保存当前要显示的 fragment 的 tag
        val showFragmentTag = fragments[index].javaClass.simpleName
        val showFragment = supportFragmentManager.findFragmentByTag(showFragmentTag)

        // 隐藏其他所有 fragment
        fragments.forEachIndexed { i, fragment ->
            val currentFragment = supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)
            if (currentFragment != null && i != index && currentFragment.isAdded) {
                transaction.hide(currentFragment)
            }
        }

        if (showFragment != null && showFragment.isAdded) {
            Log.d("switchPages", "Showing existing fragment with tag: $showFragmentTag")
            transaction.show(showFragment)
        } else {
            Log.d("switchPages", "Adding new fragment with tag: $showFragmentTag")
            transaction.add(R.id.fragment_container, fragments[index], showFragmentTag)
        }

        // 使用 commitAllowingStateLoss 避免可能的崩溃
        try {
            // Allowing state loss lets the switch commit even after the state has been saved; any
            // exception is logged and the switch is dropped.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e("switchPages", "Fragment transaction failed", e)
        }
    }

    private fun unregisterRxEvents() {
        RxBus.getInstance().unregister(101, this)
        RxBus.getInstance().unregister(114, this)
        RxBus.getInstance().unregister(115, this)
        RxBus.getInstance().unregister(116, this)
        RxBus.getInstance().unregister(117, this)
        RxBus.getInstance().unregister(118, this)
        RxBus.getInstance().unregister(123, this)
        RxBus.getInstance().unregister(119, this)
        RxBus.getInstance().unregister(120, this)
        RxBus.getInstance().unregister(124, this)

        RxBus.getInstance().unregister(121, this)
        RxBus.getInstance().unregister(122, this)

        RxBus.getInstance().unregister(135, this)
        RxBus.getInstance().unregister(136, this)
        RxBus.getInstance().unregister(142, this)
    }

    private fun unregisterScreenOffReceiver() {
        try {
            unregisterReceiver(screenOffReceiver)
        } catch (e: Exception) {
            LogUtil.d("Unregiser ScreenOff", e.message)
        }
    }

    /**
     * A page_type of "none" hides the link text; a null notice clears the content and hides the
     * link but leaves extend unchanged.
     */
    fun showNotice(data: Notice?) {
        if (data != null) {
            markwon?.setMarkdown(tvContent, data.content)
            extend = data.extend
            tvExtent.visibility = if (extend?.page_type == "none") {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvExtent.text = extend?.page_name
        } else {
            markwon?.setMarkdown(tvContent, "")
            tvExtent.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onNoticeSelected(tabs: List<NoticeData>, position: Int) {
        scrollLy.scrollTo(0, 0)

        //防止之前显示的notice未选中的情况
        if (tabs.isNotEmpty() && !notices[position].isSelected) {

            //通知标题
            val indexOfFirst = notices.indexOfFirst { it.isSelected }

            notices.forEachIndexed { index, notice ->
                notice.isSelected = index == position
            }
            //将notices的点击的item的hasRedDot刷掉
            notices[position].hasRedDot = false

            //根据category_id找到对应tab，更新其红点状态
            tabs.find { it.id == notices[position].category_id }?.run {
                // The category's dot is set from whether any notice in this category still has a
                // dot.
                this.hasRedDot = this.notices.any { it.hasRedDot }
            }
            //存入
            CacheUtil.setNoticeList(tabs.toJson())


            showNotice(notices[position])


            navAdapter?.notifyItemChanged(indexOfFirst)
            navAdapter?.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onNoticeCategorySelected(tabs: List<NoticeData>, position: Int) {
        scrollLy.scrollTo(0, 0)

        val selectedIndex = tabs.indexOfFirst { it.isSelected }
        if (selectedIndex == position) {  //点击的是当前选中的tab，不做处理
            return
        }
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == position
        }

        notices.clear()
        val selectedTab = tabs[position]
        if (selectedTab.notices.isNotEmpty()) {
            notices.addAll(selectedTab.notices)
            selectedTab.notices.forEachIndexed { index, notice ->
                notice.isSelected = index == 0
            }
            showNotice(notices[0])

        } else {  //没有通知
            showNotice(null)
        }

        topAdapter?.notifyItemChanged(selectedIndex)
        topAdapter?.notifyItemChanged(position)
        navAdapter?.notifyDataSetChanged()
    }

    /**
     * When the sheet is dismissed, onResume is called directly so the floating window position is
     * updated again.
     */
    private fun showLoginSheet() {
        LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2").apply {
            setOnDismissListener {
                this@MainActivity2.onResume()
            }
        }.show(
            supportFragmentManager,
            "mineFrgment2"
        )
    }

    /**
     * Connection replaces deviceControl. onConnected marks casting as playing before starting
     * playback and sends 125 once playback has been requested.
     */
    private fun connectCast() {
        deviceControl = DLNACastManager.connectDevice(
            CastManager.getCurrentDevice(), object : OnDeviceControlListener {
                override fun onAvTransportStateChanged(state: TransportState) {
                }

                override fun onConnected(device: Device<*, *, *>) {
                    Log.d("DLNA LOG", "onConnected")

                    CastManager.setPlaying(true)
                    startCastPlayback()
                    Log.d("DLNA LOG", "成功连接: ${device.details.friendlyName}")
                    RxBus.getInstance().send(125, null)
                }

                override fun onDisconnected(device: Device<*, *, *>) {
                    Log.d("DLNA LOG", "成功断开: ${device.details.friendlyName}")
                }
            })

    }

    /**
     * Binds the LiveData that drive this screen: the announcement panel, comment and share
     * dialogs, token storage and tab switches requested from elsewhere.
     */
    override fun createObserver() {

        homeViewModel.shortVideoDisplayData.observe(this) { resultState ->
            parseState(resultState, {
            }, {
            })
        }
        homeViewModel.postList.observe(this) { }

        App.eventViewModelInstance.showAnnounceDialog.observe(this) {
            if (it) {
                showNoticeDialog()
            }
        }

        App.eventViewModelInstance.showShortVideoComment.observe(this) {

            if (it) {
                // A true value always creates a new dialog; false dismisses the held one if any
                // and drops the reference.
                commentDialog = CommentDialog("").apply {
                    show(supportFragmentManager, "comment_dialog")
                }
            } else {
                if (commentDialog != null) {
                    commentDialog!!.dismiss()
                    commentDialog = null
                }
            }

        }
        App.eventViewModelInstance.showShareDialog.observe(this) {

            val shareInfoStr: String = CacheUtil.getShareInfo() ?: ""

            if (it) {
                shareDialog = ShareDialog().apply {
                    isCancelable = true
                    this.setShareInfoData(shareInfoStr)
                    show(supportFragmentManager, "share_dialog")
                    // When the share dialog is destroyed the flag is reset to false, so a later
                    // true value opens a new dialog.
                    lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) App.eventViewModelInstance.showShareDialog.value = false })
                }

            } else {
                if (shareDialog != null) {
                    shareDialog!!.dismiss()
                    shareDialog = null
                }
            }

        }
        // Saves both tokens from the refresh result and clears the refreshing flag.
        userViewModel.tokenResult.observe(this) {

            refreshingToken = false
            MMKVUtil.setToken(it.access_token)
            MMKVUtil.setRefreshToken(it.refresh_token)
        }

        // Value 2 opens the invite page instead of selecting tab 2; any other value is used as a
        // tab index for both the indicator and the fragment switch.
        App.eventViewModelInstance.changeMainFragmentData.observe(this) {
            if (it == 2) {
                ShareDetailNewActivity.startActivity(this)
            } else {
                fragmentContainerHelper.handlePageSelected(it)
                switchPage(it)
            }
        }

        App.eventViewModelInstance.showHideTitleBar.observe(this@MainActivity2) {
        }
    }

    /**
     * Stores the inflated binding in mBinding, which showNoticeDialog uses later for the
     * announcement container.
     */
    override fun getRootLayout(): View {
        mBinding = ActivityMain2Binding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()

        //使用顶部的titlebar

        mRootView.hideTitleBar()


    }

    /**
     * Expose the helper and fragment list so other code can switch or inspect tabs through the
     * same objects.
     */
    val mFragmentContainerHelper: FragmentContainerHelper
        get() = fragmentContainerHelper

    val mFragments: ArrayList<Fragment>
        get() = fragments

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {

        // The view models are ready before super.onCreate runs; createObserver and onCreate both
        // use them.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        luckyViewModel = ViewModelProvider(this).get(LuckyMovieViewModel::class.java)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Saved fragment state is removed before super.onCreate so the FragmentManager does not
        // restore old fragments; switchPage then adds fresh instances under their tags.
        if (savedInstanceState != null) {
            //防止在fragment中因各种原因崩溃后，内存重启不正常导致的奔溃
            savedInstanceState.remove("android:framents")
            savedInstanceState.remove("android:support:fragments")
            val bundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            bundle?.remove("android:support:fragments")
        }
        super.onCreate(savedInstanceState)

        // Shows the offline popup when the activity was started with usecache set to true.
        if (intent.getBooleanExtra("usecache", false)) {
            XPopup.Builder(this)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
                .offsetY(250) // 若要定位，offsetY相对于点击区域下方x距离。偏移
                .isViewMode(true) // 开启查看模式
                .isCenterHorizontal(true).hasShadowBg(false) // 去掉半透明背景
                .hasBlurBg(false).asCustom(OfflinePopup(this))
                .show()
        }

        // Fragments must exist before switchPage, and the indicator (with tipFrame) is set up
        // before the first page is selected on it.
        initFragments()
        initMagicIndicator()


        currentTab = 0

        fragmentContainerHelper.handlePageSelected(0, true)
        switchPage(currentTab)

        //请求配置文件
        homeViewModel.requestAppConfig({ })

        //分享信息
        val shareInfoStr: String = CacheUtil.getShareInfo() ?: ""// 分享信息缓存
        // Share information is requested only when nothing is cached.
        if (shareInfoStr.isEmpty()) {
            homeViewModel.requestShareInfoData(1)
        }

        //taskId
        TaskManager.setMainTaskId(taskId)

        // Set up here so that onResume, event 101 and showLoginSheet can update or show the
        // floating window afterwards.
        FloatingManager.initFloating(this)

        // 注册RxBus事件
        registerRxEvents()

        // 注册屏幕关闭广播
        registerScreenOffReceiver()

        //任务时间戳
        LogUtil.d("Time Stamp -> ${TimeUtils.calculateTimeStamp()}")
        homeViewModel.requestPreloadPost(1, 20)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting poll so it does not keep running against the device after the
        // activity is gone.
        stopProgressPolling()
        // 取消注册RxBus事件
        unregisterRxEvents()

        // 取消注册屏幕关闭广播
        unregisterScreenOffReceiver()

    }

    override fun onResume() {
        super.onResume()
        FloatingManager.updatePosition()
    }

    // RxBus事件回调
    fun onRxEvent(event: RxEvent, eventInfo: EventInfo?) {
        // Dispatches on the numeric event type; types registered but not listed here fall into the
        // empty else branch.
        when (event.type) {
            114 -> {
                if (!DLNACastManager.isBind) {
                    DLNACastManager.bindCastService(this@MainActivity2)
                }
            }

            115 -> if (DLNACastManager.isBind) {
                DLNACastManager.unbindCastService(this@MainActivity2)
            }

            116 -> connectCast()

            117 -> {
                Log.d("DLNA LOG", "onRxEvent:CAST_DISCONNECT ")
                disconnectCast()
            }

            // Stops the current track before loading the URI again; startCastPlayback then
            // restarts polling through startProgressPolling.
            118 -> {
                Log.d("DLNA LOG", "onRxEvent:CAST_PLAY ")
                deviceControl.stop()
                startCastPlayback()
            }

            119 -> stopCast()

            124 -> pauseCast()

            123 -> resumeCast()

            120 -> {
                Log.d("DLNA LOG", "onRxEvent: ${eventInfo?.content}")
                if (eventInfo != null) {
                    // The event content must be whole seconds as text, e.g. "90"; non-numeric
                    // content makes toLong throw NumberFormatException.
                    seekCast(eventInfo.content.toString().toLong())
                }
            }

            // Index 0 inserts the social tab at position 2 once, e.g. [tab1, tab2, tab5] becomes
            // [tab1, tab2, tab3, tab5]; any other index, or a null eventInfo, removes it and hides
            // its fragment. Both paths rebuild the tabs and return to tab 0.
            142 -> {
                if (eventInfo?.index == 0) {
                    if (!HOMEICONS.contains(R.drawable.ic_home_tab3)) {
                        HOMEICONS.add(2, R.drawable.ic_home_tab3)  //广场
                    }
                } else {
                    HOMEICONS.remove(R.drawable.ic_home_tab3)  //广场
                    supportFragmentManager.findFragmentByTag(SocialFragment::class.java.simpleName)
                        ?.let { supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss() }
                }
                reinitializeUI()
            }

            135 -> {
                showPostTab = true
            }

            136 -> showPostTab = false

            // Shows the cast floating window 500 ms later, and only while casting is marked as
            // playing.
            101 -> {
                if (CastManager.isPlaying()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        FloatingManager.showCastFloating()
                    }, 500) // 延迟 0.5 秒
                }
            }

            else -> {}
        }

    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    /**
     * First press shows a toast, a second within two seconds finishes. Each press schedules its
     * own reset 2000 ms later, so presses at 0 s and 1.5 s exit, while presses at 0 s and 2.1 s
     * show the toast again.
     */
    override fun onBackPressed() {

        if (selectedTab == mainTabIndex && showPostTab) {
            RxBus.getInstance().send(134, null)
        } else {
            backPressCount += 1

            if (backPressCount >= 2) {
                finish()
            } else {
                showToast("再按一次退出")
            }
            Handler().postDelayed({
                backPressCount = 0
            }, 2000)
        }
    }

    /**
     * 重新初始化 Fragment 和 UI 组件
     */
    fun reinitializeUI() {
        // 重新初始化 Fragment 和 UI 组件
        initFragments()
        initMagicIndicator()

        // 设置当前页面为第一个
        fragmentContainerHelper.handlePageSelected(0, true)
        switchPage(0)
    }


    /**
     * Shows a non-cancelable message dialog whose button runs onUpdate and closes the dialog only
     * when a network is available; otherwise it shows a toast and stays open. A null reason shows
     * "Licence Failed".
     */
    fun showPromptDialog(
        context: Context,
        reason: String?,
        onUpdate: () -> Unit
    ) {

        val dialog = AlertDialog.Builder(context, R.style.dialog).create()
        val contentView = View.inflate(context, R.layout.route_create_fail_dialog, null)
        val btnB = contentView.findViewById<TextView>(R.id.btnB)

        contentView.findViewById<TextView>(R.id.txtContent).text = reason ?: "Licence Failed"
        btnB.text = "Retry"
        btnB.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast("当前无网络，请检查网络后再试")
            } else {
                onUpdate()
                dialog.dismiss()
            }
        }

        dialog.setCancelable(false)
        dialog.show()
        // The content view is set on the dialog window after show, replacing the builder's default
        // layout.
        dialog.window?.setContentView(contentView)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // The zero dim amount is applied to the activity's own window.
        window?.setDimAmount(0f)
    }

}
