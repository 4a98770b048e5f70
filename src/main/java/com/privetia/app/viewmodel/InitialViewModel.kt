/*
 * Loads startup data from the server and either publishes it through LiveData, stores it in MMKV
 * and the shared AppConfigModel, or uses it to warm Glide's disk cache. Every public fetch method
 * builds an empty parameter map, wraps it with getRequestMap, and hands a suspend API call plus a
 * success lambda to the request or requestAndCode helpers, passing this view model as the scope
 * owner. Success lambdas write into the observable fields the screens watch (serverTimeResult,
 * appConfigData, tabList, exploreTabList) or into process-wide stores, so callers read results by
 * observing rather than from return values. None of the shown methods requires another to have run
 * first.
 */
package com.privetia.app.viewmodel

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.appContext
import com.sylatro.library.ext.toJson
import com.sylatro.library.network.AppException
import com.sylatro.library.util.Constants
import com.sylatro.library.util.GsonUtil
import com.sylatro.library.util.MMKVUtil
import com.privetia.app.ext.request
import com.privetia.app.ext.requestAndCode
import com.privetia.app.model.AdvertBean
import com.privetia.app.model.AppConfigBean
import com.privetia.app.model.ServerTimeBean
import com.privetia.app.model.TabTitleBean
import com.privetia.app.network.api
import com.privetia.app.utils.CacheUtil
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InitialViewModel : BaseViewModel() {
    var serverTimeResult: MutableLiveData<ServerTimeBean?> = MutableLiveData<ServerTimeBean?>()
    var appConfigData: MutableLiveData<AppConfigBean?> = MutableLiveData<AppConfigBean?>()

    /**
     * Backing fields stay private so only getTabList writes them; other code reads through the
     * read-only tabList and exploreTabList views below.
     */
    private val mutableTabList = MutableLiveData<List<TabTitleBean?>?>()
    private val mutableExploreTabList = MutableLiveData<List<TabTitleBean?>?>()

    val tabList: LiveData<List<TabTitleBean?>?>
        get() = mutableTabList

    val exploreTabList: LiveData<List<TabTitleBean?>?>
        get() = mutableExploreTabList

    /**
     * Skips silently when the advert, its data or its image is null; otherwise queues a preload
     * through the application context, so the load is not tied to any activity, and the RESOURCE
     * strategy caches the decoded result on disk for later display.
     */
    private fun preloadAdvertImage(advertBean: AdvertBean?) {
        if (advertBean != null && advertBean.data != null && advertBean.data!!.image != null) {
            Glide.with(appContext)
                .load(advertBean.data!!.image)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .preload()
        }
    }

    /**
     * Uses the same app-config endpoint as requestAppConfig but keeps only index_top_nav; explore
     * picks the target, e.g. getTabList(explore = true) fills exploreTabList and leaves tabList
     * unchanged.
     */
    fun getTabList(explore: Boolean = false, error: (AppException) -> Unit = {}) {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        request(this, {
            api.getAppConfig(getRequestMap(params))
        }, {
            (if (explore) mutableExploreTabList else mutableTabList).value = it.index_top_nav
        }, error, false, false)
    }

    /**
     * 查询广告配置
     */
    fun requestAdvertConfig(error: (AppException) -> Unit = {}) {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        // Logs the parameter map, which is still empty at this point since nothing is added before
        // the request.
        Log.d(
            "LOGCAT",
            "ADS requestAdvertConfig:" + GsonUtil.gsonToString(params)
        )
        request(this, {
            api.getAdvert(getRequestMap(params))
        }, {
            // The whole response is stored before any preloading so every placement list stays
            // readable from AppConfigModel, not just the entries preloaded below.
            AppConfigModel.advertData = it
            Log.d("LOGCAT", "ADS request:$it")
            Log.d(
                "LOGCAT",
                "ADS request notice_up: " + GsonUtil.gsonToString(it.notice_up)
            )
            Log.d(
                "LOGCAT",
                "ADS request collect_up: " + GsonUtil.gsonToString(it.collect_up)
            )
            Log.d(
                "LOGCAT",
                "ADS request downloaded_up: " + GsonUtil.gsonToString(
                    it.downloaded_up
                )
            )

            //开屏
            if (!it.start.isNullOrEmpty()) {
                // randomOrNull picks a different start advert on each call, so the stored splash
                // image and link can change between fetches.
                val advertBean = it.start!!.randomOrNull()
                if (advertBean == null) {
                    MMKVUtil.putString(Constants.KEY_SPLASHIMG, "")
                    MMKVUtil.putString(Constants.KEY_SPLASHURL, "")
                } else {
                    // Image and link are stored together so the splash screen reads a matching
                    // pair; the branch above clears both when no advert is chosen, and an entry
                    // without data stores both empty.
                    MMKVUtil.putString(Constants.KEY_SPLASHIMG, advertBean.data?.image ?: "")
                    MMKVUtil.putString(Constants.KEY_SPLASHURL, advertBean.data?.url ?: "")
                    preloadAdvertImage(advertBean)
                }
            }
            //首页
            if (!it.index_popup.isNullOrEmpty()) {
                // For each remaining placement only the first entry is preloaded; later entries in
                // the same list are not warmed here.
                preloadAdvertImage(it.index_popup!![0])
            }
            //搜索
            if (!it.search_input_under.isNullOrEmpty()) {
                preloadAdvertImage(it.search_input_under!![0])
            }
            //影视
            if (!it.screen_index.isNullOrEmpty()) {
                preloadAdvertImage(it.screen_index!![0])
            }
            //播放页
            if (!it.player_episode_up.isNullOrEmpty()) {
                preloadAdvertImage(it.player_episode_up!![0])
            }
            //播放页-猜你喜欢
            if (!it.player_recommend_up.isNullOrEmpty()) {
                preloadAdvertImage(it.player_recommend_up!![0])
            }
            //搜索结果页
            if (!it.search_result_up.isNullOrEmpty()) {
                preloadAdvertImage(it.search_result_up!![0])
            }
            //播放记录页
            if (!it.play_record_up.isNullOrEmpty()) {
                preloadAdvertImage(it.play_record_up!![0])
            }
            //已下载
            if (!it.downloaded_up.isNullOrEmpty()) {
                preloadAdvertImage(it.downloaded_up!![0])
            }
            //收藏页
            if (!it.collect_up.isNullOrEmpty()) {
                preloadAdvertImage(it.collect_up!![0])
            }
            //投屏页
            if (!it.projection_up.isNullOrEmpty()) {
                preloadAdvertImage(it.projection_up!![0])
            }
            //暂停页
            if (!it.player_pause.isNullOrEmpty()) {
                preloadAdvertImage(it.player_pause!![0])
            }
            //公告页
            if (!it.notice_up.isNullOrEmpty()) {
                preloadAdvertImage(it.notice_up!![0])
            }
            //用户中心
            if (!it.user_index.isNullOrEmpty()) {
                preloadAdvertImage(it.user_index!![0])
            }
        }, error)
    }

    fun requestAppConfig(error: (AppException) -> Unit = {}) {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        request(this, {
            api.getAppConfig(getRequestMap(params))
        }, {
            // Config goes both to the shared AppConfigModel and to appConfigData, so code without
            // access to this view model can still read it.
            AppConfigModel.appConfig = it
            appConfigData.value = it
            // The about section is serialized with toJson and saved through CacheUtil as a string.
            CacheUtil.setContactUsInfo(it.about.toJson())
        }, error, false, false)
    }

    /**
     * Both the success and error lambdas are empty, so this method exposes no result and a failed
     * request is swallowed.
     */
    fun requestSearchRankingData() {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        request(this, {
            api.searchRanking(getRequestMap(params))
        }, {}, {}, false)
    }

    fun requestServerTime(error: (AppException) -> Unit = {}) {
        request(this, {
            api.getServerTime()
        }, {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            Log.e(
                "xxxx",
                "服务器返回的时间:" + it.timezone + ",timestamp=" + it.timestamp
            )
            // The server timestamp is stored together with an elapsedRealtime base under
            // KEY_LOCALTIMEBASE; elapsedRealtime counts milliseconds since boot and ignores
            // wall-clock changes, so the pair lets server time be advanced by the elapsed
            // difference without relying on the device clock.
            MMKVUtil.putString(Constants.KEY_SERVERTIME, it.timestamp.toString())

            val localTimeBase = SystemClock.elapsedRealtime().toInt()
            Log.e("xxxx", "刷新本地的基准时间2:$localTimeBase")
            MMKVUtil.putInt(Constants.KEY_LOCALTIMEBASE, localTimeBase)

            // Date(it.timestamp) treats the timestamp as epoch milliseconds; the two formatted
            // strings are used only for the log lines.
            val serverDate = Date(it.timestamp)
            val localBaseDate = Date(localTimeBase.toLong())
            val serverTimeText = sdf.format(serverDate)
            val localBaseText = sdf.format(localBaseDate)
            Log.e("xxxx", "刷新本地的基准时间1:$serverTimeText")
            Log.e("xxxx", "刷新本地的基准时间2:$localBaseText")
            // Observers are notified only after both MMKV values are written, so anything reacting
            // to serverTimeResult already sees the new KEY_SERVERTIME and KEY_LOCALTIMEBASE.
            serverTimeResult.value = it
        }, error, false)
    }

    fun requestTipListData() {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        // Like requestSearchRankingData, the response is discarded through empty handlers; this
        // call also passes a third false flag to request.
        request(this, {
            api.searchTipList(getRequestMap(params))
        }, {}, {}, false, false, false)
    }

    fun requestUserInfoData(isShowDialog: Boolean = false, error: (AppException) -> Unit = {}) {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        // requestAndCode takes two handlers before error, both empty here; isShowDialog is
        // forwarded and defaults to false.
        requestAndCode(this, {
            api.getUserInfo(getRequestMap(params))
        }, {}, {}, error, isShowDialog)
    }

    fun setSkipAd() {
        viewModelScope.launch { }
    }

}
