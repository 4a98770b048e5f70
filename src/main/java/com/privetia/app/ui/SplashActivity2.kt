/*
 * Runs the launch screen. It plays an intro video and resolves server endpoints from the cached
 * route. It then loads tokens, config, ads and recommendations, and counts down to the main
 * screen. checkRoute runs from onCreate and again on every onResume. It fetches the URL config,
 * sets the global endpoint values and the API, and asks for the server time. The serverTimeResult
 * observer then calls requestAppData once per resume. The arrival of recommendation data starts
 * startSkipCountdown, which ends in gotoMain. onPause cancels both jobs, stops the video and
 * clears resumable, so a return to the screen restarts the whole chain. Failures show either the
 * route-switch dialog or an error dialog that finishes the activity.
 */
package com.privetia.app.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.sylatro.library.base.BaseApp
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.Constants
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.NetworkUtil
import com.sylatro.library.util.image.GlideUtil
import com.sylatro.library.util.showToast
import com.privetia.app.R
import com.privetia.app.databinding.ActivitySplash2Binding
import com.privetia.app.model.UrlBean
import com.privetia.app.network.Api
import com.privetia.app.network.NetworkApi
import com.privetia.app.network.setApi
import com.privetia.app.router.Router
import com.privetia.app.ui.router.RouterSwitchActivity
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.UIUtil
import com.privetia.app.utils.config.CHATROOM_WS
import com.privetia.app.utils.config.CODE_LOGIN_ULR
import com.privetia.app.utils.config.CONFIG_URL
import com.privetia.app.utils.config.HELP_URL
import com.privetia.app.utils.config.IS_TESTING
import com.privetia.app.utils.config.POINTS_MALL_URL
import com.privetia.app.utils.config.SERVER_URL
import com.privetia.app.utils.config.SHORT_URL
import com.privetia.app.utils.config.isTesting
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.privetia.app.viewmodel.UserViewModel
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity2 : BaseVMActivity<UserViewModel, ActivitySplash2Binding>() {
    /**
     * Loaded from CacheUtil.routeList in checkRoute. second is the config URL that is requested,
     * and first is the label shown in serverTxt, with a default label when it is empty.
     */
    private lateinit var selectRoute: Pair<String, String>
    /**
     * The checkRoute coroutine. onPause cancels it.
     */
    private var checkUrlJob: Job? = null
    /**
     * The countdown coroutine. startSkipCountdown cancels and replaces it, and onPause cancels it.
     */
    private var skipAdJob:Job? = null
    /**
     * True only between onResume and onPause. The countdown loop checks it after each one-second
     * delay, and loadRecommend starts the countdown from cache only while it is true.
     */
    private var resumable = false
    /**
     * Assigned only by showRouteSwitchDialog, so every dismiss outside the dialog's own buttons
     * checks isInitialized first. Each call replaces the reference with a new dialog.
     */
    private lateinit var alertDialog: AlertDialog
    private lateinit var userViewModel: UserViewModel
    private lateinit var homeViewModel: HomeViewModel
    private var startTime = 0L
    private var logoview: VideoView? = null
    /**
     * Bound to the main looper. onDestroy clears all its callbacks, and gotoMain removes messages
     * with what 0.
     */
    private val mhandler = Handler(Looper.getMainLooper())
    /**
     * Makes the serverTimeResult observer call requestAppData only once per resume. onResume sets
     * it back to true.
     */
    private var needRefreshData = true

    override fun getRootLayout(): View {
        mBinding = ActivitySplash2Binding.inflate(layoutInflater)
        return mBinding.root
    }
    /**
     * Uses the viewModels delegate, while the home and user view models are fetched by hand in
     * onCreate.
     */
    private val initialViewModel: InitialViewModel by viewModels()
    private var currentDomain: String? = null

    // mainUrl, shortUrl 等地址
    private var urlResult: UrlBean? = null

    // 启动倒计时
    private var startCountdown = 3

    /**
     * Set only by the cached-config fallback in requestAppData and sent to the main screen by
     * gotoMain.
     */
    private var useCache = false

    /**
     * The video can also start from onResume, which skips it only while the video is already
     * playing.
     */
    override fun initData() {
        super.initData()

        //隐藏标题栏
        mRootView.hideTitleBar()
        ImmersionBar.with(this).transparentStatusBar().init()
        playLogoVideo();
    }
    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both view models are assigned before super.onCreate, so they already exist for anything
        // the base onCreate runs. createObserver and requestAppData read them.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        //获取屏幕信息
        val width = UIUtil.getScreenWidth(this)
        val screenHeight = UIUtil.getScreenHeight(this)
        //保存到mmkv
        MMKVUtil.putInt(Constants.KEY_SCREENWIDTH, width)
        MMKVUtil.putInt(Constants.KEY_SCREENHEIGHT, screenHeight)
        BaseApp.setScreenWidth(width)
        // On the first launch only, the first-run flag is cleared and the "ischild" flag is stored
        // as false.
        if (MMKVUtil.isFirst()) {
            //首次打开时关闭限制模式
            MMKVUtil.setFirst(false)
            MMKVUtil.putChildBoolean("ischild", false)
        }
        //获取缓存路由线路数据
        CacheUtil.setRouterData()
       checkRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This only clears mhandler. The delayed showSplashAd in playLogoVideo is posted on the
        // VideoView, not on this handler.
        mhandler.removeCallbacksAndMessages(null)
    }
    override fun onPause() {
        super.onPause()
        // Clearing this makes a running countdown loop exit after its current delay, even if the
        // job were not cancelled.
        resumable = false
        checkUrlJob?.cancel()
        skipAdJob?.cancel()
        logoview?.stopPlayback();
        if(::alertDialog.isInitialized){
            alertDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        if(::alertDialog.isInitialized){
            alertDialog.dismiss()
        }
        // The order matters here. needRefreshData must be true before checkRoute, so that the next
        // server time result reloads the app data and restarts the countdown.
        resumable = true
        //重置
        needRefreshData = true
        // The skip button stays hidden until startSkipCountdown shows it again.
        mBinding.skipad.visibility = View.INVISIBLE
        if(resumable){
            checkRoute()
        }
        if(logoview?.isPlaying == true){
            return
        }
        // onPause stops playback, so returning to the screen normally replays the video from the
        // start.
        playLogoVideo()



    }
    override fun setListener() {
        super.setListener()
        val binding = mBinding
        binding.skipad.setOnClickListener { onSkipClick() }
        binding.serverly.setOnClickListener {  onServerlyClick()}
    }
    override fun createObserver() {
        super.createObserver()
        initialViewModel.serverTimeResult.observe(this) {
            // Any server time, config or token result clears useCache. Only the cached-config
            // fallback sets it, and gotoMain passes it on to MainActivity2 as "usecache".
            useCache = false
            if (needRefreshData) {
                requestAppData()
                // Flips true to false, which blocks further loads until onResume resets the flag.
                needRefreshData = !needRefreshData
            }

        }

        initialViewModel.appConfigData.observe(this){
            useCache = false
            // A null config or a missing start_countdown keeps the current value, which starts at
            // 3.
            startCountdown = it?.start_countdown ?: startCountdown
        }

        // Token Observer
        userViewModel.tokenResult.observe(this) {
            useCache = false
            MMKVUtil.setToken(it.access_token)
            MMKVUtil.setRefreshToken(it.refresh_token)
        }

        // This is the normal path to the main screen: non-null recommendation data is stored, and
        // then the countdown starts.
        homeViewModel.mRecommendData.observe(this) {
            it?.let { data ->
                AppConfigModel.setRecommendData(data)
                startSkipCountdown()
            }
        }
    }

    /**
     * Token and user info load only for a logged-in user. If either the config cache or the advert
     * cache is missing, the config, adverts and recommendations are all fetched, and a
     * recommendation failure shows the error dialog. If both caches exist, the cached adverts are
     * applied at once, the config is fetched with a cached fallback, and loadRecommend decides
     * between network and cache. Tips, search ranking and notices are requested in either case.
     */
    internal fun requestAppData(){
        // Load tokens
        if (MMKVUtil.isLogin()) {
            userViewModel.requestToekn { }
            initialViewModel.requestUserInfoData()
        }

        // Load cache
        val appConfig = CacheUtil.appConfigCache
        val advertData = CacheUtil.advertCache

        // requestAdvertConfig is called here and again inside whichever branch runs.
        initialViewModel.requestAdvertConfig { }
        if (appConfig?.data == null || advertData == null) {
              //更新所有
            initialViewModel.requestAppConfig { }
            initialViewModel.requestAdvertConfig { }

            homeViewModel.requestRecommend(false, {
                showErrorDialog()
            })

        }else{
            AppConfigModel.setAdvertData(advertData.data)

            // The callback reads errorMsg from its argument. With no cached config it shows the
            // error dialog and stops. With a cached config it applies that config; the
            // recommendations load once, below.
            initialViewModel.requestAppConfig( {
                val appConfigBean = CacheUtil.appConfigCache
                if(appConfigBean?.data==null){
                    it.printStackTrace()
                    showToast(it.errorMsg)
                    showErrorDialog()
                    return@requestAppConfig
                }else{
                    AppConfigModel.setAppConfig(appConfigBean.data)
                    useCache = true
                }
            })

            loadRecommend()
            //更新配置数据
            initialViewModel.requestAdvertConfig { }



        }



        initialViewModel.requestTipListData()
        initialViewModel.requestSearchRankingData()

        homeViewModel.requestNotice()

    }

    /**
     * elapsedRealtime is milliseconds since boot. toInt keeps the low 32 bits, so after about 24.8
     * days of uptime the stored base wraps to a negative number. The server time is stored as "0"
     * until a new value arrives.
     */
    internal fun saveLocalTimeBase() {
        val localTimeBase = (SystemClock.elapsedRealtime()).toInt()
        MMKVUtil.putInt(Constants.KEY_LOCALTIMEBASE, localTimeBase)
        MMKVUtil.putString(Constants.KEY_SERVERTIME, "0")
    }
    private fun onSkipClick() {
        gotoMain()
    }

    private fun onServerlyClick() {
        openRouterSwitch()
    }
    /**
     * Shows the skip button and counts down once a second, then opens the main screen. With
     * startCountdown 3 it shows 3, 2, 1 and calls gotoMain after about 3 s. With 0 it calls
     * gotoMain at once, with no delay. A countdown started again replaces the one running.
     */
    private fun startSkipCountdown() {
        skipAdJob?.cancel()
        skipAdJob =lifecycleScope.launch {
            var countdown = startCountdown

            while (true) {
                // Show skip button
                if (mBinding.skipad.visibility == View.INVISIBLE) {
                    mBinding.skipad.visibility = View.VISIBLE
                }

                // Countdown finished
                if (countdown == 0) {
                    mBinding.skipad.visibility = View.INVISIBLE
                    gotoMain()
                    break
                }

                // Update countdown
                mBinding.skiptime.text = countdown.toString()

                delay(1000)
                //时间控制是否可恢复恢复skip Visible
                if(!resumable) {
                    break;
                }else{
                    if (countdown > 0) {
                        countdown--
                    }
                }
            }
        }
    }
    /**
     * Each call builds a new non-cancelable dialog. Its confirm button finishes the activity
     * unless it is already finishing.
     */
    private fun showErrorDialog() {
        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_logo)
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                dialog?.dismiss()
                if(!isFinishing() ) {
                    finish();
                }
            })
            .setMessage("服务器开小差了，请稍后再试")
            .setCancelable(false)
            .create();
        dialog.show();
    }
    /**
     * Posts to the main dispatcher, so it can be called from any coroutine context. Every call
     * opens the route-switch dialog.
     */
    internal fun showError(e:String) {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                showRouteSwitchDialog()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Every listed type, and any other exception, ends in showError and so in the route-switch
     * dialog.
     */
    internal fun handleException(e: Exception){
        showError(
            when (e) {
                is NullPointerException -> "Null Pointer Exception"
                is IllegalArgumentException -> "Illegal Argument Exception"
                is IllegalStateException -> "Illegal State Exception"
                is SocketTimeoutException -> "Socket Timeout Exception"
                is SSLHandshakeException -> "SSL Handshake Exception"
                is ProtocolException -> "Protocol Exception"
                else -> "An error occurred"
            }
        )
    }
    /**
     * Loads from the network when the cache is missing or empty, or whenever the network is
     * available. The cache is used only when it holds data and the device is offline. Example:
     * cached data with Wi-Fi on still fetches, while cached data offline applies the cache and
     * starts the countdown if resumed.
     */
    private fun loadRecommend(){
        val recommdCache = CacheUtil.homeRecommdCache
        if (recommdCache?.data == null || recommdCache.data.isEmpty()|| NetworkUtil.isNetworkAvailable(this)) {
            Log.d("recomend","splash getRecomm")
            homeViewModel.requestRecommend(false, {
                showToast(it.errorMsg)
                showErrorDialog()
            })
        }else{
            AppConfigModel.setRecommendData(recommdCache.data)
            if(resumable){
                startSkipCountdown()
            }
        }
    }
    private fun playLogoVideo() {
        logoview = mBinding.logoview
        // Builds an android.resource URI for the raw intro video in this package.
        val videoPath = "android.resource://" + packageName + "/" + R.raw.intro
        logoview?.setVideoURI(Uri.parse(videoPath))
        logoview?.start()
        // The splash ad check runs one second after playback starts.
        logoview?.postDelayed({ showSplashAd() }, 1000)
    }

    private fun showSplashAd() {
        val splashImg = MMKVUtil.getString(Constants.KEY_SPLASHIMG)
        // Nothing is shown when no splash image URL is stored.
        if (!TextUtils.isEmpty(splashImg)) {

            mBinding.ad.visibility = View.VISIBLE
            mBinding.logoview.visibility = View.VISIBLE

            GlideUtil.loadAdvertOval(
                applicationContext, mBinding.ad, splashImg, 0, false
            )
            mBinding.ad.setOnClickListener { openAdLink() }

        }
    }

    /**
     * Uses the stored splash URL first. Otherwise it falls back to the link of the first "about"
     * entry in the app config. It returns without opening anything if the config is not
     * initialised or that list is empty.
     */
    private fun openAdLink() {
        var link = MMKVUtil.getString(Constants.KEY_SPLASHURL)
        if (link.isNullOrEmpty()) {
            if (AppConfigModel.isAppConfigInitSuccess()) {
                if (AppConfigModel.getAppConfig().about.isNotEmpty()) {
                    link = (AppConfigModel.getAppConfig().about)[0].link
                } else {
                    return
                }

            } else {
                return
            }
        }
        Router.openBrowser(this, link)
    }
    fun getCurrentDomain(): String? {
        return currentDomain
    }

    fun setCurrentDomain(currentDomain: String?) {
        this.currentDomain = currentDomain
    }

    fun getHandler(): Handler {
        return mhandler
    }

    /**
     * Returns the countdown length, which the appConfigData observer may already have replaced.
     */
    fun getSkipTimeValue(): Int {
        return startCountdown
    }

    fun setSkipTimeValue(skipTimeValue: Int) {
        this.startCountdown = skipTimeValue
    }

    fun getUrlResult(): UrlBean? {
        return urlResult
    }

    fun setUrlResult(urlResult: UrlBean?) {
        this.urlResult = urlResult
    }
    /**
     * The content view is set on the window after show. Clearing FLAG_ALT_FOCUSABLE_IM lets the
     * dialog's views interact with the input method. The zero dim amount is set on the activity's
     * window, not the dialog's.
     */
    internal fun showRouteSwitchDialog() {
        alertDialog = AlertDialog.Builder(this, R.style.dialog).create()
        val localView = View.inflate(this, R.layout.route_switch_dialog, null)
        val btnA = localView.findViewById<TextView>(R.id.btnA)
        val btnB = localView.findViewById<TextView>(R.id.btnB)
        btnA.setOnClickListener { onRouteAClick()}
        btnB.setOnClickListener { onRouteBClick() }
        alertDialog.show()
        alertDialog.window?.setContentView(localView)
        alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window.setDimAmount(0.0f)

    }


    /**
     * 路线一点击事件
     */
    private fun onRouteAClick() {
        this@SplashActivity2.runOnUiThread(Runnable {

            dismissAlert2()
        })
    }

    private fun dismissAlert2() {
        alertDialog.dismiss()
    }

    /**
     * 路线二点击事件
     */
    private fun onRouteBClick() {

        // Opening RouterSwitchActivity pauses this screen. On return, onResume runs checkRoute
        // again, which reads CacheUtil.routeList afresh.
        openRouterSwitch()
        this@SplashActivity2.runOnUiThread(Runnable {
            dismissAlert1()
        })
    }

    /**
     * 关闭弹窗
     */
    private fun dismissAlert1() {
        alertDialog.dismiss()
    }
    /**
     * Both the skip button and the end of the countdown call this. finish keeps the splash screen
     * out of the back stack.
     */
    private fun gotoMain() {
        mhandler.removeMessages(0)
        MainActivity2.startActivity(this@SplashActivity2,useCache)
        finish()
    }

    internal fun openRouterSwitch(){
        RouterSwitchActivity.startActivity(this@SplashActivity2, 0)
    }
    /**
     * Dismisses any open route dialog first, then takes the config URL from the selected route.
     * Online, it calls getUrl. On success this replaces SERVER_URL, rebuilds the API, updates the
     * other endpoint globals and their MMKV entries, then starts the time sync with a callback
     * that calls requestAppData. Offline, it goes on only if SERVER_URL already holds a value.
     */
    private fun checkRoute() {
        CacheUtil.setRouterData()
        selectRoute = CacheUtil.routeList
        LogUtil.d("selectRoute", selectRoute.toString())
        checkUrlJob =  lifecycleScope.launch {
            try {
               runOnUiThread{
                    if(::alertDialog.isInitialized){
                        alertDialog.dismiss()
                    }

                }
                CONFIG_URL = selectRoute.second?:  run { showError("CONFIG_URL is null");return@launch }

                IS_TESTING = isTesting(CONFIG_URL)
                // Get domain
                var domain = CONFIG_URL.substringBeforeLast("/") + "/"

                if (NetworkUtil.isNetworkAvailable(this@SplashActivity2)) {
                    userViewModel.getUrl(domain,
                        CONFIG_URL, success ={
                            urlResult = it
                            if (urlResult?.mainUrl?.isNotEmpty() == true) {
                                SERVER_URL = (urlResult?.mainUrl)?:return@getUrl
                                if(SERVER_URL.isNullOrEmpty()){
                                    return@getUrl
                                }
                                val api = NetworkApi.INSTANCE.getApi(Api::class.java,
                                    SERVER_URL )
                                // Every later API call goes to the new main URL from here on.
                                setApi(api)
                                MMKVUtil.putString("url", urlResult?.mainUrl)
                            }
                            if (urlResult?.shortUrl?.isNotEmpty() == true) {
                                // Trailing slashes are trimmed, so "x/" is stored as "x".
                                SHORT_URL = (urlResult?.shortUrl)?.trimEnd('/') ?: ""
                                MMKVUtil.putString("short_url", SHORT_URL)
                            }
                            CODE_LOGIN_ULR = urlResult?.captchaUrlBlack ?: ""
                            MMKVUtil.putString("captcha_url", CODE_LOGIN_ULR)
                            if (urlResult?.helpUrl?.isNotEmpty() == true) {
                                HELP_URL = (urlResult?.helpUrl) ?: ""
                                MMKVUtil.putString("help_url", HELP_URL)
                            }
                            if (urlResult?.pointsMallUrl?.isNotEmpty() == true) {
                                POINTS_MALL_URL = (urlResult?.pointsMallUrl)?:""
                                MMKVUtil.putString("points_mall_url", POINTS_MALL_URL)
                            }

                            if(urlResult?.chatroomUrl?.isNotEmpty() == true){
                                CHATROOM_WS = (urlResult?.chatroomUrl)?:""
                            }
                            // Sync time
                            saveLocalTimeBase()
                            initialViewModel.requestServerTime()
                            {
                                requestAppData()

                            }



                        },
                        error = { handleException(it) })

                } else {
                    // Offline with no known SERVER_URL, nothing further is requested and no dialog
                    // is shown.
                    if(!SERVER_URL.isNullOrEmpty()) {
                        // Without network...
                        saveLocalTimeBase()
                        // Sync time
                        initialViewModel.requestServerTime { requestAppData() }
                    }
                }
                // This runs right after getUrl is called, without waiting for its callbacks. The
                // route label and status are drawn even if the request later fails.
                lifecycleScope.launch(Dispatchers.Main){
                    mBinding?.apply{
                        serverTxt?.setTextColor(getResources().getColor(R.color.white))
                        serverTxt?.text= selectRoute.first.ifEmpty {  "国内线路 1"}
                        serverImg?.setBackgroundResource(R.drawable.green_router_status)
                        serverly?.setBackgroundResource(R.drawable.shape_r27_4c000000)

                    }?:showError("Binding or UI elements are null")

                }
                Log.e("xxxx", "CHATROOM_WS = " + CHATROOM_WS)

            } catch (unknowHostException: UnknownHostException) {
                if(!NetworkUtil.isNetworkAvailable(this@SplashActivity2)){
                    // 无网络情况
                    saveLocalTimeBase()
                    // Sync time
                    initialViewModel.requestServerTime { requestAppData() }
                }else{
                    handleException(unknowHostException)
                }

            } catch (e: Exception) {
                Log.d("domainException",e.stackTraceToString())

                handleException(e)
            }
        }
    }

}
