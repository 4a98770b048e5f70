/*
 * Home screen view model that sends network calls through the shared request helper and publishes
 * results into LiveData fields that the UI observes. Some results are also written to CacheUtil.
 * Label lists arrive as a hex string that is decoded, decrypted and then parsed with Gson. Notices
 * are compared with the previously cached list to flag unseen ones, and the new list then replaces
 * the cache. An HTML page is fetched with its own Retrofit client inside viewModelScope and cached
 * only when non-empty.
 */
package com.privetia.app.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.decodeHex
import com.sylatro.library.ext.toJson
import com.sylatro.library.network.AppException
import com.sylatro.library.network.ResultState
import com.sylatro.library.util.GsonUtil
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.sylatro.library.util.aes.AESUtils
import com.privetia.app.App
import com.privetia.app.ext.request
import com.privetia.app.model.HomeIndexLabelBean
import com.privetia.app.model.HomeRecomdBean
import com.privetia.app.model.MovieMap
import com.privetia.app.model.Notice
import com.privetia.app.model.NoticeData
import com.privetia.app.model.ShortVideoAllBean
import com.privetia.app.model.VideoDetailBean
import com.privetia.app.model.social.Post
import com.privetia.app.network.Api
import com.privetia.app.network.NetworkApi
import com.privetia.app.network.api
import com.privetia.app.network.RetrofitClient
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.shortVideoBaseUrl

import java.nio.charset.Charset

import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    val indexLabelData: MutableLiveData<List<HomeIndexLabelBean>> = MutableLiveData()
    val mLabelCacheData: MutableLiveData<List<HomeIndexLabelBean>> = MutableLiveData()
    val mRecommendData: MutableLiveData<Array<HomeRecomdBean>> = MutableLiveData()
    val historyData: MutableLiveData<ArrayList<VideoDetailBean>> = MutableLiveData()
    val announcementData: MutableLiveData<List<NoticeData>> = MutableLiveData()
    val movieListData: MutableLiveData<MovieMap> = MutableLiveData()
    val exploreMovieListData: MutableLiveData<MovieMap> = MutableLiveData()
    /**
     * Starts at 0, so observers get a tab index before switchTab is ever called.
     */
    val currentTabIndex: MutableLiveData<Int> = MutableLiveData(0)
    val recomdBannerIsVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val homeFragmentIsVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    var htmlContent: MutableLiveData<String> = MutableLiveData<String>()
    var shortVideoDisplayData = MutableLiveData<ResultState<ShortVideoAllBean>>()

    var postList = MutableLiveData<List<Post>>()

    fun switchTab(index: Int) {
        currentTabIndex.value = index
    }


    fun requestNotice() {
        val params = mutableMapOf<String, String>()
        request(
            { api.getNotices(params.getRequestMap()) },
            {
                announcementData.value = it
                // Runs on every successful fetch, so the cached notice list is overwritten with
                // the newest list each time.
                markNoticeRedDots(it)
            },
            { announcementData.value = null },
            false)
    }

    fun requestAppConfig(
        success: () -> Unit,
        error: (AppException) -> Unit = {
        },
        isShowDialog: Boolean = false
    ) {
        val params = mutableMapOf<String, String>()
        request(
            { api.getAppConfig(params.getRequestMap()) },
            { success() },
            error,
            isShowDialog,
            true
        )
    }


    /**
     * 获取首页分类标签列表
     */
    fun requestIndexLabelList() {
        val params = mutableMapOf<String, String>()
        request(
            { api.indexLabelList(params.getRequestBody()) },
            {
                // An empty payload gives an empty list without attempting decryption.
                if (TextUtils.isEmpty(it)) {
                    indexLabelData.value = arrayListOf()
                } else {
                    // decodeHex turns the response text into bytes, which are read with the
                    // platform default charset and passed to AESUtils.decrypt. The decrypted JSON
                    // is what Gson parses below.
                    val labelList = AESUtils.decrypt(String(it.decodeHex(), Charset.defaultCharset()))
                    indexLabelData.value =
                        gson.fromJson(labelList, object : TypeToken<List<HomeIndexLabelBean>>() {}.type)
                }
            },
            {
                // On failure the message is shown and the list is set to empty, so observers
                // always receive a non-null value.
                showToast(it.message)
                indexLabelData.value = arrayListOf()
            },
            false,
            false)
    }

    fun getLabelList() {
        // Reads cached labels synchronously, with no network call.
        mLabelCacheData.value = CacheUtil.getHomeLabel()
    }

    fun getMovieQueryList(
        typeId: Int, sort: String, classtype: String, area: String, year: String,
        page: Int, pageSize: Int, showLoading: Boolean,
        error: (AppException) -> Unit = {
        }, from: Int = 0
    ) {
        val map = mutableMapOf(
            "type_id" to typeId.toString(),
            "sort" to sort,
            "class" to classtype,
            "area" to area,
            "year" to year,
            "page" to page.toString(),
            "pageSize" to pageSize.toString()
        )
        request({ api.queryMovieList(map.getRequestMap()) }, {
            // MovieMap pairs the page with typeId, so observers can tell which category the list
            // belongs to.
            val movieListBean = MovieMap(typeId, it.list)
            // With from 0 (the default) the result goes to movieListData. Any other value, for
            // example 1, sends it to exploreMovieListData.
            if (0 == from) {
                movieListData.value = movieListBean
            } else {
                exploreMovieListData.value = movieListBean
            }
        }, error, showLoading)
    }

    fun requestRecommend(
        showLoading: Boolean,
        error: (AppException) -> Unit = {
        },
        refreshHistoryData: Boolean = false
    ) {
        // The recommend request always sends the fixed type value "2".
        val map = mutableMapOf("type" to "2")
        LogUtil.d("requestRecommend", map.toJson())
        request({ api.indexList(map.getRequestMap()) }, {

            // When refreshHistoryData is true, the result is stored through AppConfigModel, an
            // app-wide change event is posted, and mRecommendData is left untouched. When it is
            // false, the result is published only to mRecommendData.
            if (refreshHistoryData) {
                // 更新本地数据
                AppConfigModel.setRecommendData(it)
                Log.d("LOGCAT", "requestRecommend: ${GsonUtil.gsonToString(it)}")
                // 发送通知
                App.getEventViewModelInstance().historyDataChanged.postValue(true)
            } else {
                mRecommendData.value = it
                Log.d("LOGCAT", "requestRecommend: ${GsonUtil.gsonToString(it)}")
            }

        }, {
            // mRecommendData is cleared before the caller's error callback runs.
            mRecommendData.value = null
            error(it)
        }, showLoading)
    }

    fun getHistoryData() {
        // While the get102First flag is set, the play history is reset once to an empty JSON
        // array. The flag is then cleared, so later calls keep the stored history.
        if (MMKVUtil.get102First()) {
            MMKVUtil.set102First(false)
            CacheUtil.setPlayHistory("[]")
        }

        val history = CacheUtil.getPlayHistory()
        historyData.value = history
    }

    fun postBannerStatus(isVisible: Boolean) {
        recomdBannerIsVisible.value = isVisible
    }



    /**
     * Builds a client for baseUrl and requests that same URL. A non-successful response or a null
     * body yields "", which callers treat as nothing to cache.
     */
    private suspend fun fetchPreloadHtml(baseUrl: String): String {

        val api = RetrofitClient.create(baseUrl, 1)
        val response = api.preloadHtml(baseUrl)

        return if (response.isSuccessful) {
            response.body() ?: ""
        } else {
            ""
        }
    }
    fun requestHtmlContent(url: String) {
        viewModelScope.launch {
            // Any exception from the fetch ends the coroutine quietly, and nothing is cached.
            val html = try {
                fetchPreloadHtml(url)
            } catch (e: Exception) {
                return@launch
            }

            // 预加载积分商城页面
            try {
                // Only non-empty HTML is written, so an empty result leaves any previously cached
                // page in place.
                if (html.isNotEmpty()) {
                    LogUtil.d("HTML Content $html")
                    CacheUtil.setPreloadPointMall(html) // 缓存内容以便下次直接使用
                } else {
                    LogUtil.d("HTML Content Empty")
                }
            } catch (e: Exception) {
            }
        }
    }

    // 预加载帖子数据
    fun requestPreloadPost(page: Int, pageSize: Int) {
        val appConfigInfo = CacheUtil.getAppConfigCache()
        val map = mutableMapOf(
            "page" to page.toString(),
            "pageSize" to pageSize.toString()
        )
        val socialMenuItems = appConfigInfo?.data?.social_menu
    }

    /**
     * 红点提示
     */
    private fun markNoticeRedDots(noticeList: List<NoticeData>) {
        // This cache holds the list stored at the end of the previous call to this method.
        val cache: List<NoticeData> = CacheUtil.getNoticeList()
        // With no cached list, every notice in every group is flagged.
        if (cache.isEmpty()) {
            for (data in noticeList) {
                for (notice in data.notices) {
                    notice.setHasRedDot(true)
                }
            }
            LogUtil.e("noticeList>>>${noticeList.toJson()}")
        } else {
            val cachedNotices = mutableListOf<Notice>()
            for (data in cache) {
                cachedNotices.addAll(data.notices)
            }
            // A notice is flagged only when its id is missing from this set. For example, with
            // cached ids {1, 2} and new notices 2 and 3, only notice 3 gets a red dot.
            val cachedNoticesId = cachedNotices.map { it.id }.toSet()
            for (data in noticeList) {
                for (notice in data.notices) {
                    if (!cachedNoticesId.contains(notice.id)) {
                        notice.setHasRedDot(true)
                    }
                }
            }
            LogUtil.e("noticeList cache>>>${noticeList.toJson()}")
        }

        // The new list becomes the baseline for the next comparison.
        CacheUtil.setNoticeList(noticeList.toJson())
    }

    /**
     * 请求短视频展示列表
     */
    fun requestShortVideoDisplayList(num: Int, isShowDialog: Boolean = true) {
        // Short videos use a separate API instance bound to shortVideoBaseUrl. The result state
        // goes into shortVideoDisplayData instead of through success and error callbacks.
        val api = NetworkApi.INSTANCE.getApi(Api::class.java, shortVideoBaseUrl)
        request(
            { api.getShortVideoDisplayList(num) },
            this.shortVideoDisplayData,
            isShowDialog
        )
    }

    /**
     * 请求分享信息
     */
    fun requestShareInfoData(qr_create: Int) {
        // The map is typed Any, so the integer is passed unchanged to getIMRequestMap.
        val map = mutableMapOf<String, Any>()
        map["qr_create"] = qr_create
        request({ api.getShareInfo(map.getIMRequestMap()) }, {
            // Share info is only cached as JSON. Failures are ignored, and no LiveData is updated.
            CacheUtil.setShareInfo(it.toJson())
        }, {}, false)
    }

}
