/*
 * Persists app settings, cached lists and cached API responses in MMKV key-value stores, and turns
 * them back into typed objects with Gson. Most entries pair a setter and a getter around one fixed
 * key. The setter stores a primitive or a JSON string the caller has already serialized. The
 * getter decodes that value and returns an empty collection, null or a built-in default when the
 * key is absent or empty. Response getters read keys named after request paths through MMKVUtil.
 * The social methods instead open their own MMKV IDs, and each of those is read only by the
 * matching social getter.
 */
package com.privetia.app.utils

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatro.library.ext.GsonSingleton
import com.sylatro.library.ext.toJson
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.privetia.app.model.AdvertConfig
import com.privetia.app.model.ApiResponse
import com.privetia.app.model.AppConfigBean
import com.privetia.app.model.Check
import com.privetia.app.model.CollectBean
import com.privetia.app.model.DomainBean
import com.privetia.app.model.HomeIndexLabelBean
import com.privetia.app.model.HomeRecomdBean
import com.privetia.app.model.LocalProgress
import com.privetia.app.model.MuteByTag
import com.privetia.app.model.NoticeData
import com.privetia.app.model.PlayHistoryBean
import com.privetia.app.model.RankingItemBean
import com.privetia.app.model.ScreenBean
import com.privetia.app.model.SearchRankingBean
import com.privetia.app.model.UserInfoBean
import com.privetia.app.model.VideoDetailBean
import com.privetia.app.model.social.SocialPostBean
import com.privetia.app.ui.vodownload.VideoTaskItem2
import com.privetia.app.utils.config.STANDBY_CONFIGURL
import com.tencent.mmkv.MMKV

object CacheUtil {
    /**
     * The MMKV ID behind every getCache() call in this object. Changing it leaves all previously
     * stored settings and lists unreachable.
     */
    private const val CACHE_NAME = "cache"

    /**
     * Looked up on every access rather than held in a field. MMKV must be initialized before any
     * method here runs.
     */
    private fun getCache() = MMKV.mmkvWithID(CACHE_NAME)

    // Callers read these getters as properties.
    val appConfigCache @JvmName("appConfigCacheValue") get() = getAppConfigCache()
    val advertCache @JvmName("advertCacheValue") get() = getAdvertCache()
    val homeRecommdCache @JvmName("homeRecommdCacheValue") get() = getHomeRecommdCache()
    val routeList @JvmName("routeListValue") get() = getRouteList()
    val autoPlay @JvmName("autoPlayValue") get() = getAutoPlay()
    val audioBackground @JvmName("audioBackgroundValue") get() = getAudioBackground()
    val lastPopupTime @JvmName("lastPopupTimeValue") get() = getLastPopupTime()
    /**
     * The getter returns the raw stored string, while getMuteByTab parses the same MUTE_BY_TAB
     * entry into a MuteByTag. Assigning the property goes through setMuteByTab, so both views
     * share one key.
     */
    var muteByTab: String?
        @JvmName("muteByTabValue") get() = getCache().decodeString(MUTE_BY_TAB)
        @JvmName("muteByTabAssign") set(value) = setMuteByTab(value)

    /**
     * Key for the flag handled by setCheckStatus and getCheckStatus.
     */
    private const val KILL_APP = "kill_app"

    fun setCheckStatus(flag: Boolean) {
        getCache().encode(KILL_APP, flag)
    }

    /**
     * Returns false until setCheckStatus has stored a value.
     */
    fun getCheckStatus(): Boolean? {
        return getCache().decodeBool(KILL_APP, false)
    }

    private const val FIRST_TIME = "first_time"

    fun setFirstTimeUser(flag: Boolean) {
        getCache().encode(FIRST_TIME, flag)
    }

    /**
     * Defaults to true, so a fresh install reads as a first-time user until
     * setFirstTimeUser(false) is stored.
     */
    fun getFirstTimeUser(): Boolean? {
        return getCache().decodeBool(FIRST_TIME, true)
    }

    private const val SOCIAL_SETTING = "social_setting"

    fun setSocialSetting(isOpen: Boolean) {
        getCache().encode(SOCIAL_SETTING, isOpen)
    }

    fun getSocialSetting(): Boolean {
        // Off (false) until explicitly enabled.
        return getCache().decodeBool(SOCIAL_SETTING, false)
    }

    private const val AUDIO = "audio"

    fun setAudioBackground(isOpen: Boolean) {
        getCache().encode(AUDIO, isOpen)
    }

    fun getAudioBackground(): Boolean {
        // Defaults to true when never set. The audioBackground property reads through this.
        return getCache().decodeBool(AUDIO, true)
    }

    private const val PIP = "pip"

    fun setPIP(isOpen: Boolean) {
        getCache().encode(PIP, isOpen)
    }

    fun getPIP(): Boolean {
        // Defaults to true when never set.
        return getCache().decodeBool(PIP, true)
    }

    private const val HARDWARE_ACCELERATE = "hAccelerate"

    fun setAccelerate(isAccelerate: Boolean) {
        getCache().encode(HARDWARE_ACCELERATE, isAccelerate)
    }

    fun getAccelerate(): Boolean {
        // Defaults to false when never set.
        return getCache().decodeBool(HARDWARE_ACCELERATE, false)
    }

    /**
     * The constant name differs from its stored string "auto_play". The string is what matters:
     * renaming it would reset every user's saved preference to the default.
     */
    private const val AUTO_SAVE = "auto_play"

    fun setAutoPlay(isOpen: Boolean) {
        getCache().encode(AUTO_SAVE, isOpen)
    }

    fun getAutoPlay(): Boolean {
        // Defaults to true. The autoPlay property reads through this.
        return getCache().decodeBool(AUTO_SAVE, true)
    }
    // 积分商城
    private const val POINT_MALL = "pMall"

    fun setPreloadPointMall(pointMallString: String) {
        getCache().encode(POINT_MALL, pointMallString)
    }

    /**
     * The elvis fallback ensures a non-null empty string when nothing is stored.
     */
    fun getPreloadPointMall(): String {
        return getCache().decodeString(POINT_MALL, "") ?: ""
    }
    // 上次弹窗时间
    private const val LAST_POPUP_TIME = "last_popup_time"

    fun setLastPopupTime(time: Long) {
        getCache().encode(LAST_POPUP_TIME, time)
    }

    /**
     * Returns 0L when never set. That is the epoch, so any elapsed-time check against it sees a
     * very large gap.
     */
    fun getLastPopupTime(): Long? {
        return getCache().decodeLong(LAST_POPUP_TIME, 0L)
    }
    // MMKV Mute Video
    private const val MUTE_BY_TAB = "mute_video"

    fun setMuteByTab(value: String?) {
        getCache().encode(MUTE_BY_TAB, value)
    }
    /**
     * Returns null when the key is absent or empty. A non-empty value that is not valid MuteByTag
     * JSON is not caught here, and the Gson exception reaches the caller.
     */
    fun getMuteByTab() : MuteByTag? {
        val collectValue = getCache().decodeString(MUTE_BY_TAB)
        if(TextUtils.isEmpty(collectValue)) return null
        // The anonymous TypeToken subclass keeps the full generic type for Gson at runtime. The
        // same pattern recurs in every list and map getter below.
        val collectModelTypeToken = object : TypeToken<MuteByTag>() {}.type
        return GsonSingleton.gson.fromJson(collectValue, collectModelTypeToken)
    }
    // 积分商品链接
    private const val INTEGRAL_GOODS_LINK = "integral_goods_link"
    fun setLocalGoodsH5(data: String) {
        getCache().encode(INTEGRAL_GOODS_LINK, data)
    }
    /**
     * Returns an empty string when nothing has been stored.
     */
    fun getLocalGoodsH5() : String? {
        return getCache().decodeString(INTEGRAL_GOODS_LINK, "")
    }
    // Route List
    private const val SELECT_ROUTE = "select_route"
    /**
     * Expects JSON for a Kotlin Pair, as written by clearRoute and setRouterData. getRouteList
     * parses it back.
     */
    fun setRoutePair(data: String) {
        getCache().encode(SELECT_ROUTE, data)
    }
    /**
     * Returns ("", "") both when nothing is stored and when the stored text fails to parse, so
     * callers cannot tell an unset route from a corrupt one. Gson fills the Pair from its first
     * and second fields.
     */
    fun getRouteList(): Pair<String,String> {
        val cacheJson = getCache().decodeString(SELECT_ROUTE)
        if (cacheJson.isNullOrEmpty()) return Pair("","")
        try {
            // 尝试解析 JSON 数据
            return Gson().fromJson(cacheJson, object : TypeToken<Pair<String, String>>() {}.type)
        } catch (e: Exception) {
            // 如果解析失败，记录日志并返回空的 Pair
            e.printStackTrace()
            return Pair("", "")
        }
    }
    // 路由
    private const val NEW_ROUTER = "new_router"
    fun setRoute(data: String) {
        getCache().encode(NEW_ROUTER, data)
    }
    /**
     * Returns an empty list only when nothing is stored. Malformed JSON is not caught and throws
     * from Gson.
     */
    fun getRoute(): ArrayList<DomainBean> {
        val collectValue = getCache().decodeString(NEW_ROUTER)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<DomainBean>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }
    /**
     * Resets both entries. getRoute then yields an empty list and getRouteList yields ("", ""),
     * which makes the next setRouterData pick its first entry as the selection.
     */
    fun clearRoute() {
        setRoute(arrayListOf<DomainBean>().toJson())
        setRoutePair(Pair<String, String>("", "").toJson())
    }
    // 由备用配置地址生成线路，未选择线路时默认选第一条
    fun setRouterData() {
        // Builds one DomainBean per STANDBY_CONFIGURL entry, numbering the names from 1. For
        // example, three URLs give names ending " 1", " 2" and " 3", each with 0L and
        // Check.LOADING as the initial values.
        val list = ArrayList<DomainBean>()
        STANDBY_CONFIGURL.forEachIndexed { index, url ->
            list.add(DomainBean("\u56fd\u5185\u7ebf\u8def ${index + 1}", url, 0L, Check.LOADING))
        }
        // Overwrites whatever route list was stored before, so any earlier entries are discarded
        // on every call.
        setRoute(list.toJson())
        try {
            // A stored selection is kept whenever its name is non-empty. Only an unset or cleared
            // selection (first == "") is replaced with the first generated route.
            if (getRouteList().first.isNullOrEmpty()) {
                // If STANDBY_CONFIGURL is empty, list[0] throws IndexOutOfBoundsException. The
                // catch below only logs it and leaves no selection stored.
                setRoutePair(Pair(list[0].urlName, list[0].url).toJson())
            }
            Log.d("lakException", "success")
        } catch (e: Exception) {
            Log.d("lakException", e.toJson())
        }
    }
    // 通知 latest notifications
    private const val NOTICE_DATA = "notice_data"

    fun setNoticeList(data: String) {
        getCache().encode(NOTICE_DATA, data)
    }
    /**
     * Unlike the other list getters, this one does no empty check. Any exception Gson throws while
     * parsing is turned into an empty list instead.
     */
    fun getNoticeList(): ArrayList<NoticeData> {
        var collectValue: ArrayList<NoticeData>
        val jsonStr = getCache().decodeString(NOTICE_DATA)
        try {
            val collectModelTypeToken = object : TypeToken<ArrayList<NoticeData>>() {}.type
            collectValue = Gson().fromJson(jsonStr, collectModelTypeToken)
        } catch (e: Exception) {
            collectValue = arrayListOf()
        }
        return collectValue
    }

    // Download List
    private const val DOWN_LIST = "download_new2"

    fun setDownloadList(data: String) {
        getCache().encode(DOWN_LIST, data)
    }
    /**
     * Reads the download task list stored under "download_new2". Returns an empty list when
     * nothing is stored, and malformed JSON throws.
     */
    fun getDownloadList2(): ArrayList<VideoTaskItem2> {
        val collectValue = getCache().decodeString(DOWN_LIST)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<VideoTaskItem2>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }

    private const val PLAY_HISTORY = "play_history_new"

    fun setPlayHistory(data: String) {
        getCache().encode(PLAY_HISTORY, data)
    }
    /**
     * Returns an empty list when nothing is stored. Otherwise it parses the stored JSON array of
     * VideoDetailBean.
     */
    fun getPlayHistory(): ArrayList<VideoDetailBean> {
        val collectValue = getCache().decodeString(PLAY_HISTORY)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<VideoDetailBean>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }

    private const val SEARCH_HISTORY_NEW = "search_history_new"

    fun setSearchHistory(data: String) {
        getCache().encode(SEARCH_HISTORY_NEW, data)
    }
    /**
     * Search history is stored as a JSON array of plain strings. Returns an empty list when unset.
     */
    fun getSearchHistory(): ArrayList<String> {
        val collectValue = getCache().decodeString(SEARCH_HISTORY_NEW)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }

    private const val RANK_TYPE = "rank_type"

    fun setRankType(data: String) {
        getCache().encode(RANK_TYPE, data)
    }
    /**
     * When nothing is stored, it falls back to a built-in JSON array of five ScreenBean entries
     * with type_id 1, 2, 3, 4 and 124. Each entry carries area, lang, class and year lists plus a
     * type_name. Stored JSON always takes precedence over this default.
     */
    fun getRankType(): ArrayList<ScreenBean> {
        val json: String = getCache().decodeString(RANK_TYPE) ?: ""
        // The initial empty string is always replaced by the if/else below.
        var data=""
        data = if (json.isEmpty()) {
            "[{\"area\":[\"\u5168\u90e8\",\"\u5927\u9646\",\"\u9999\u6e2f\",\"\u53f0\u6e7e\",\"\u7f8e\u56fd\",\"\u65e5\u672c\",\"\u97e9\u56fd\",\"\u82f1\u56fd\",\"\u6cd5\u56fd\",\"\u5fb7\u56fd\",\"\u5370\u5ea6\",\"\u6cf0\u56fd\",\"\u4e39\u9ea6\",\"\u745e\u5178\",\"\u5df4\u897f\",\"\u52a0\u62ff\u5927\",\"\u4fc4\u7f57\u65af\",\"\u610f\u5927\u5229\",\"\u6bd4\u5229\u65f6\",\"\u7231\u5c14\u5170\",\"\u897f\u73ed\u7259\",\"\u6fb3\u5927\u5229\u4e9a\"],\"lang\":[\"\u5168\u90e8\",\"\u82f1\u8bed\",\"\u6cd5\u8bed\",\"\u56fd\u8bed\",\"\u7ca4\u8bed\",\"\u65e5\u8bed\",\"\u97e9\u8bed\",\"\u6cf0\u8bed\",\"\u5fb7\u8bed\",\"\u4fc4\u8bed\",\"\u95fd\u5357\u8bed\",\"\u4e39\u9ea6\u8bed\",\"\u6ce2\u5170\u8bed\",\"\u745e\u5178\u8bed\",\"\u5370\u5730\u8bed\",\"\u632a\u5a01\u8bed\",\"\u610f\u5927\u5229\u8bed\",\"\u897f\u73ed\u7259\u8bed\"],\"class\":[\"\u5168\u90e8\",\"Netflix\",\"\u5267\u60c5\",\"\u79d1\u5e7b\",\"\u52a8\u4f5c\",\"\u559c\u5267\",\"\u7231\u60c5\",\"\u5192\u9669\",\"\u513f\u7ae5\",\"\u6b4c\u821e\",\"\u97f3\u4e50\",\"\u5947\u5e7b\",\"\u52a8\u753b\",\"\u6050\u6016\",\"\u60ca\u609a\",\"\u6218\u4e89\",\"\u4f20\u8bb0\",\"\u7eaa\u5f55\",\"\u72af\u7f6a\",\"\u60ac\u7591\",\"\u897f\u90e8\",\"\u707e\u96be\",\"\u53e4\u88c5\",\"\u6b66\u4fa0\",\"\u5bb6\u5ead\",\"\u77ed\u7247\",\"\u6821\u56ed\",\"\u6587\u827a\",\"\u8fd0\u52a8\",\"\u9752\u6625\",\"\u540c\u6027\",\"\u52b1\u5fd7\",\"\u5386\u53f2\"],\"type_name\":\"\u7535\u5f71\",\"type_id\":1,\"year\":[\"\u5168\u90e8\",\"2022\",\"2021\",\"2020\",\"2019\",\"2018\",\"2017\",\"2016\",\"2015\",\"2014\",\"2013\",\"2012\",\"2011\",\"2010\",\"2009\",\"2008\",\"2007\"]},{\"area\":[\"\u5168\u90e8\",\"\u5927\u9646\",\"\u9999\u6e2f\",\"\u97e9\u56fd\",\"\u7f8e\u56fd\",\"\u65e5\u672c\",\"\u6cd5\u56fd\",\"\u82f1\u56fd\",\"\u5fb7\u56fd\",\"\u53f0\u6e7e\",\"\u6cf0\u56fd\",\"\u5370\u5ea6\",\"\u5176\u4ed6\"],\"lang\":[\"\u5168\u90e8\"],\"class\":[\"\u5168\u90e8\",\"Netflix\",\"\u53e4\u88c5\",\"\u8a00\u60c5\",\"\u6b66\u4fa0\",\"\u5076\u50cf\",\"\u5bb6\u5ead\",\"\u9752\u6625\",\"\u90fd\u5e02\",\"\u559c\u5267\",\"\u6218\u4e89\",\"\u519b\u65c5\",\"\u8c0d\u6218\",\"\u60ac\u7591\",\"\u7f6a\u6848\",\"\u7a7f\u8d8a\",\"\u5bab\u5ef7\"],\"type_name\":\"\u8fde\u7eed\u5267\",\"type_id\":2,\"year\":[\"\u5168\u90e8\",\"2022\",\"2021\",\"2020\",\"2019\",\"2018\",\"2017\",\"2016\",\"2015\",\"2014\",\"2013\",\"2012\",\"2011\",\"2010\",\"2009\",\"2008\",\"2007\"]},{\"area\":[\"\u5168\u90e8\",\"\u5927\u9646\",\"\u97e9\u56fd\",\"\u9999\u6e2f\",\"\u53f0\u6e7e\",\"\u7f8e\u56fd\",\"\u5176\u5b83\"],\"lang\":[\"\u5168\u90e8\",\"\u56fd\u8bed\",\"\u82f1\u8bed\",\"\u7ca4\u8bed\",\"\u95fd\u5357\u8bed\",\"\u97e9\u8bed\",\"\u65e5\u8bed\",\"\u5176\u5b83\"],\"class\":[\"\u5168\u90e8\",\"YouTube\",\"\u8131\u53e3\u79c0\",\"\u771f\u4eba\u79c0\",\"\u9009\u79c0\",\"\u516b\u5366\",\"\u8bbf\u8c08\",\"\u60c5\u611f\",\"\u751f\u6d3b\",\"\u665a\u4f1a\",\"\u641e\u7b11\",\"\u97f3\u4e50\",\"\u65f6\u5c1a\",\"\u6e38\u620f\",\"\u5c11\u513f\",\"\u4f53\u80b2\",\"\u7eaa\u5b9e\",\"\u79d1\u6559\",\"\u66f2\u827a\",\"\u6b4c\u821e\",\"\u8d22\u7ecf\",\"\u6c7d\u8f66\",\"\u64ad\u62a5\",\"\u5176\u4ed6\"],\"type_name\":\"\u7efc\u827a\u53ca\u7eaa\u5f55\u7247\",\"type_id\":3,\"year\":[\"\u5168\u90e8\",\"2022\",\"2021\",\"2020\",\"2019\",\"2018\",\"2017\",\"2016\",\"2015\",\"2014\",\"2013\",\"2012\",\"2011\",\"2010\",\"2009\",\"2008\",\"2007\",\"2006\",\"2005\",\"2004\",\"2003\",\"2002\",\"2001\",\"2000\",\"1999\"]},{\"area\":[\"\u5168\u90e8\",\"\u5927\u9646\",\"\u65e5\u672c\",\"\u6b27\u7f8e\",\"\u5176\u4ed6\"],\"lang\":[\"\u5168\u90e8\",\"\u56fd\u8bed\",\"\u82f1\u8bed\",\"\u7ca4\u8bed\",\"\u95fd\u5357\u8bed\",\"\u97e9\u8bed\",\"\u65e5\u8bed\",\"\u5176\u5b83\"],\"class\":[\"\u5168\u90e8\",\"Netflix\",\"\u70ed\u8840\",\"\u79d1\u5e7b\",\"\u7f8e\u5c11\u5973\",\"\u9b54\u5e7b\",\"\u7ecf\u5178\",\"\u52b1\u5fd7\",\"\u5c11\u513f\",\"\u5192\u9669\",\"\u641e\u7b11\",\"\u63a8\u7406\",\"\u604b\u7231\",\"\u6cbb\u6108\",\"\u5e7b\u60f3\",\"\u6821\u56ed\",\"\u52a8\u7269\",\"\u673a\u6218\",\"\u4eb2\u5b50\",\"\u513f\u6b4c\",\"\u8fd0\u52a8\",\"\u60ac\u7591\",\"\u602a\u7269\",\"\u6218\u4e89\",\"\u76ca\u667a\",\"\u9752\u6625\",\"\u7ae5\u8bdd\",\"\u7ade\u6280\",\"\u52a8\u4f5c\",\"\u793e\u4f1a\",\"\u53cb\u60c5\",\"\u771f\u4eba\u7248\",\"\u7535\u5f71\u7248\",\"OVA\u7248\",\"TV\u7248\",\"\u65b0\u756a\u52a8\u753b\",\"\u5b8c\u7ed3\u52a8\u753b\"],\"type_name\":\"\u52a8\u6f2b\",\"type_id\":4,\"year\":[\"\u5168\u90e8\",\"2022\",\"2021\",\"2020\",\"2019\",\"2018\",\"2017\",\"2016\",\"2015\",\"2014\",\"2013\",\"2012\",\"2011\",\"2010\",\"2009\",\"2008\",\"2007\",\"2006\",\"2005\",\"2004\"]},{\"area\":[\"\u5168\u90e8\"],\"lang\":[\"\u5168\u90e8\"],\"class\":[\"\u5168\u90e8\"],\"type_name\":\"\u798f\u5229\",\"type_id\":124,\"year\":[\"\u5168\u90e8\"]}]"
        } else {
            json
        }
        val collectModelTypeToken = object : TypeToken<ArrayList<ScreenBean>>() {}.type
        // Not wrapped in try/catch: invalid stored JSON throws here rather than falling back to
        // the default.
        return Gson().fromJson(data, collectModelTypeToken)
    }
    private const val HOME_LABEL = "home_label"

    fun setHomeLabel(data: String) {
        getCache().encode(HOME_LABEL, data)
    }
    fun getHomeLabel(): ArrayList<HomeIndexLabelBean> {
        var collectValue = getCache().decodeString(HOME_LABEL)
        var data = ""
        data = if (collectValue.isNullOrEmpty()) {
            "[{\"type_id\":0,\"type_name\":\"\\u63a8\\u8350\"},{\"type_id\":1,\"type_name\":\"\\u7535\\u5f71\"},{\"type_id\":2,\"type_name\":\"\\u8fde\\u7eed\\u5267\"},{\"type_id\":4,\"type_name\":\"\\u52a8\\u6f2b\"},{\"type_id\":3,\"type_name\":\"\\u7efc\\u827a\\u53ca\\u7eaa\\u5f55\\u7247\"}]"
        } else {
            collectValue
        }
        val collectModelTypeToken = object : TypeToken<ArrayList<HomeIndexLabelBean>>() {}.type
        return Gson().fromJson(data, collectModelTypeToken)
    }
    // 本地进度Map
    private const val LOCAL_PROGRESS = "local_progress"

    fun setLocalPlayProgress(localProgress: String) {
        getCache().encode(LOCAL_PROGRESS, localProgress)
    }
    /**
     * Parses into a LinkedHashMap, keeping entries in their JSON order. An empty LinkedHashMap is
     * returned when nothing is stored.
     */
    fun getLocalProgressMap(): Map<String,LocalProgress> {
        val collectValue = getCache().decodeString(LOCAL_PROGRESS)
        if(TextUtils.isEmpty(collectValue)) return LinkedHashMap()
        val collectModelTypeToken = object : TypeToken<LinkedHashMap<String, LocalProgress>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }

    /**
     * Works on a mutable copy and writes the whole map back only when the key exists. A missing
     * key leaves storage untouched and only logs.
     */
    fun cleanLocalProgressMap(key: String) {
        val progressMap = getLocalProgressMap().toMutableMap() // Create a mutable copy of the map

        if (progressMap.containsKey(key)) {
            progressMap.remove(key) // Remove the entry for the given key
            setLocalPlayProgress(progressMap.toJson()) // Update the cache with the modified map
            LogUtil.d("Successfully removed key: $key from local progress map")
        } else {
            LogUtil.d("Key: $key not found in local progress map")
        }
    }

    // Initial 下载
    private const val Initial_Download = "initialDown"

    /**
     * Key for the flag read by isInitialDownload.
     */
    fun setInitDownloadComplete(data: Boolean) {
        getCache().encode(Initial_Download, data)
    }

    fun isInitialDownload(): Boolean {
        // Without an explicit default, MMKV returns false until setInitDownloadComplete(true) has
        // been stored.
        return getCache().decodeBool(Initial_Download)
    }
    // 缓存播放记录
    fun getLocalPlayHistory(key: String): Int? {
        // Each entry is its own key made of the prefix plus the caller's key. For example, key
        // "42" is stored under "local_play_history42", and 0 is returned when it has never been
        // set.
        return getCache().decodeInt(LOCAL_PLAY_HISTORY+key,0)
    }
    fun setLocalPlayHistory(key: String,process:Int) {
        getCache().encode(LOCAL_PLAY_HISTORY+key,process)
    }
    /**
     * Declared after the methods that use it. As a const in the object, its position does not
     * affect them.
     */
    private const val LOCAL_PLAY_HISTORY = "local_play_history"

    private const val RANKING_HOT_SEARCH = "search_Ranking"

    fun setSearchRec(data: String) {
        getCache().encode(RANKING_HOT_SEARCH, data)
    }
    /**
     * Hot-search ranking list. Returns empty when unset, and malformed JSON throws.
     */
    fun getSearchRec(): ArrayList<SearchRankingBean> {
        val collectValue = getCache().decodeString(RANKING_HOT_SEARCH)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<SearchRankingBean>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }
    private const val HOT_KEY_SEARCH = "search_hot_key"

    fun setSearchHotKey(data: String) {
        getCache().encode(HOT_KEY_SEARCH, data)
    }
    /**
     * Hot search keys parsed as RankingItemBean. Returns empty when unset, and malformed JSON
     * throws.
     */
    fun getSearchHotKey(): ArrayList<RankingItemBean> {
        val collectValue = getCache().decodeString(HOT_KEY_SEARCH)
        if(TextUtils.isEmpty(collectValue)) return arrayListOf()
        val collectModelTypeToken = object : TypeToken<ArrayList<RankingItemBean>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }
    // User 个人资料
    private const val USER_MODEL_LIST = "userbean_new"

    fun setUserBean(data: String) {
        getCache().encode(USER_MODEL_LIST, data)
    }

    /**
     * Returns null both for an empty entry and for JSON that fails to parse. Callers must treat
     * null as "no usable profile" rather than as a guaranteed logout.
     */
    fun getUserBean(): UserInfoBean? {
        val collectValue = getCache().decodeString(USER_MODEL_LIST)
        return if (TextUtils.isEmpty(collectValue)) {
            null
        } else {
            try {
                Gson().fromJson(collectValue, UserInfoBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
    // MAP Download List
    private const val MAP_DOWNLIST = "map_downlist"

    fun setMapDownList(data: String) {
        getCache().encode(MAP_DOWNLIST, data)
    }
    /**
     * The stored JSON is an object keyed by string and parsed into a mutable map. Returns an empty
     * mutable map when unset.
     */
    fun getMapDownList(): MutableMap<String, VideoTaskItem2> {
        val collectValue = getCache().decodeString(MAP_DOWNLIST)
        if(TextUtils.isEmpty(collectValue)) return mutableMapOf()
        val collectModelTypeToken = object : TypeToken<MutableMap<String, VideoTaskItem2>>() {}.type
        return Gson().fromJson(collectValue, collectModelTypeToken)
    }

    private const val PLAY_RESOURCE_LIST= "playresource"

    /**
     * Each resource list lives under its own key made by appending the caller's key to
     * "playresource". setPlayResourceList and getPlayResourceList must be given the same key.
     */
    fun setPlayResourceList(key: String,data: String) {
        getCache().encode(PLAY_RESOURCE_LIST+key, data)
    }
    fun getPlayResourceList(key: String): String? {
        // Returns an empty string for a key that was never written.
        return getCache().decodeString(PLAY_RESOURCE_LIST+key, "")
    }
    // share
    private const val SHARE_INFO = "share_Info"

    fun setShareInfo(data: String) {
        getCache().encode(SHARE_INFO, data)
    }

    /**
     * Stored as an opaque string and returned unparsed, defaulting to empty.
     */
    fun getShareInfo(): String? {
        return getCache().decodeString(SHARE_INFO,"")
    }
    // contact us
    private const val CONTACT_US = "contactus_Info"

    fun setContactUsInfo(data: String) {
        getCache().encode(CONTACT_US, data)
    }

    /**
     * Stored as an opaque string and returned unparsed, defaulting to empty.
     */
    fun getContactUsInfo(): String? {
        return getCache().decodeString(CONTACT_US,"")
    }

    /**
     * Reads the collection list response cached through MMKVUtil under its request path, not the
     * CACHE_NAME store. An empty entry yields a placeholder response built with false, -1 and null
     * data rather than null, while a parse failure yields null. Callers therefore need to handle
     * both outcomes.
     */
    fun getCollectionCache(): ApiResponse<CollectBean>? {
        var json = MMKVUtil.getString("/api/v1/user/movie_collect/list")
        if(TextUtils.isEmpty(json)) {
            return ApiResponse<CollectBean>(false,-1,"error","error",null,"")
        }
        return try {
            Gson().fromJson(json, object : TypeToken<ApiResponse<CollectBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun getHistoryCache(typeId: String?): ApiResponse<Array<PlayHistoryBean>>? {
        // Appends typeId as it stands. A null typeId becomes the text "null" in the key, and
        // typeId "1" gives a key ending "is_short_series=1", so each value caches separately.
        val key = "/api/v1/user/playback/list?is_short_series=" + typeId
        var json = MMKVUtil.getString(key)
        if(TextUtils.isEmpty(json)) {
            return ApiResponse<Array<PlayHistoryBean>>(false,-1,"error","error",null,"")
        }
        return try {
            Gson().fromJson(json, object : TypeToken<ApiResponse<Array<PlayHistoryBean>>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same pattern as getCollectionCache, but the placeholder carries an empty array instead of
     * null data. Callers iterating the data of a missing cache get no items instead of a null.
     */
    fun getHomeRecommdCache(): ApiResponse<Array<HomeRecomdBean>>? {
        val key = "/api/v1/movie/index_recommend"
        var json = MMKVUtil.getString(key)
        if(TextUtils.isEmpty(json)) {
            return ApiResponse<Array<HomeRecomdBean>>(false, -1, "error", "error", arrayOf(), "")
        }
        return try {
            Gson().fromJson(json, object : TypeToken<ApiResponse<Array<HomeRecomdBean>>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the collection, history and recommendation getters, this returns null for an empty
     * entry instead of a placeholder response. It also returns null on a parse failure.
     */
    fun getAdvertCache(): ApiResponse<AdvertConfig>? {
        val json = MMKVUtil.getString("/api/v1/advert/config")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            return Gson().fromJson(json, object : TypeToken<ApiResponse<AdvertConfig>>() {}.type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns null both when nothing is cached and when parsing fails. The appConfigCache property
     * re-runs this on every read.
     */
    fun getAppConfigCache(): ApiResponse<AppConfigBean>? {
        val json = MMKVUtil.getString("/api/v1/app/config")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            return Gson().fromJson(json, object : TypeToken<ApiResponse<AppConfigBean>>() {}.type)
        } catch (e: Exception) {
            return null
        }
    }


    fun getSocialCache(): ApiResponse<SocialPostBean>? {
        // Reads from the dedicated "social" MMKV instance, which setSocialCache writes to. Logs
        // the full cached payload before parsing it.
        val mmkv = MMKV.mmkvWithID("social") // Use a separate MMKV instance for social data
        val cacheData = mmkv.decodeString("/api/v1/post/list")
        Log.i("CACHE", "Retrieved cache data: $cacheData")
        if (TextUtils.isEmpty(cacheData)) {
            Log.i("CACHE", "No cache data found")
            return null
        }
        return try {
            val type = object : TypeToken<ApiResponse<SocialPostBean>>() {}.type
            Gson().fromJson(cacheData, type)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error retrieving or parsing social cache: ${e.message}")
            null
        }
    }

    fun getSocialCache2(key:String): ApiResponse<SocialPostBean>? {
        // Uses the "social2" instance with a caller-supplied key. It pairs with setSocialCache2,
        // and both must use the same key.
        val mmkv = MMKV.mmkvWithID("social2") // Use a separate MMKV instance for social data
        val cacheData = mmkv.decodeString(key)
        Log.i("CACHE", "Retrieved cache data: $cacheData")
        if (TextUtils.isEmpty(cacheData)) {
            Log.i("CACHE", "No cache data found")
            return null
        }
        return try {
            val type = object : TypeToken<ApiResponse<SocialPostBean>>() {}.type
            Gson().fromJson(cacheData, type)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error retrieving or parsing social cache: ${e.message}")
            null
        }
    }

    fun getSocialLatestCache(): ApiResponse<SocialPostBean>? {
        // Reads the same post-list path key, but through MMKVUtil rather than the "social"
        // instance that setSocialCache writes. Returns null on an empty entry or a parse failure.
        var cacheData = MMKVUtil.getString("/api/v1/post/list")
        LogUtil.d("cacheData>>> $cacheData")
        if (TextUtils.isEmpty(cacheData)) {
            return null
        }
        return try {
            val type = object : TypeToken<ApiResponse<SocialPostBean>>() {}.type
            Gson().fromJson(cacheData, type)
        } catch (e: Exception) {
            null
        }
    }

    // Save social cache
    fun setSocialCache(data: SocialPostBean) {
        // Wraps the data in an ApiResponse with true, 0 and "Success" so that getSocialCache
        // parses it back into the same shape as a network response. Errors while serializing or
        // writing are logged and swallowed.
        val mmkv = MMKV.mmkvWithID("social")
        try {
            val apiResponse = ApiResponse<SocialPostBean>(true, 0, "Success", "", data, "")
            val jsonData = Gson().toJson(apiResponse)
            mmkv.encode("/api/v1/post/list", jsonData)
            LogUtil.i("CacheUtil", "Cache data::" + jsonData)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error saving social cache: ${e.message}")
        }
    }

    fun setSocialCache2(key:String,data: SocialPostBean) {
        // Same wrapping as setSocialCache, stored in the "social2" instance under the caller's key
        // so different feeds do not overwrite each other.
        val mmkv = MMKV.mmkvWithID("social2")
        try {
            val apiResponse = ApiResponse<SocialPostBean>(true, 0, "Success", "", data, "")
            val jsonData = Gson().toJson(apiResponse)
            mmkv.encode(key, jsonData)
            LogUtil.i("CacheUtil", "Cache data::" + jsonData)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error saving social cache: ${e.message}")
        }
    }

    // Save social recommendation cache
    fun setSocialRecommendCache(data: SocialPostBean) {
        // Writes to a "social_recommend" instance under the recommend-list path. Only
        // getSocialRecommendCache reads that entry.
        val mmkv = MMKV.mmkvWithID("social_recommend") // Separate instance for recommendations
        try {
            val apiResponse = ApiResponse<SocialPostBean>(true, 0, "Success", "", data, "")
            val jsonData = Gson().toJson(apiResponse)
            mmkv.encode("/api/v1/post/recommend/list", jsonData)
            LogUtil.i("CacheUtil", "Cache social_recommend data::" + jsonData)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error saving social_recommend cache: ${e.message}")
        }
    }

    // Retrieve social recommendation cache
    fun getSocialRecommendCache(): ApiResponse<SocialPostBean>? {
        // Returns null when nothing is stored or the payload fails to parse. Both outcomes are
        // logged.
        val mmkv = MMKV.mmkvWithID("social_recommend")
        val cacheData = mmkv.decodeString("/api/v1/post/recommend/list")
        Log.i("CACHE", "Retrieved social_recommend cache data: $cacheData")
        if (TextUtils.isEmpty(cacheData)) {
            Log.i("CACHE", "No social_recommend cache data found")
            return null
        }
        return try {
            val type = object : TypeToken<ApiResponse<SocialPostBean>>() {}.type
            Gson().fromJson(cacheData, type)
        } catch (e: Exception) {
            LogUtil.e("CacheUtil", "Error retrieving or parsing social_recommend cache: ${e.message}")
            null
        }
    }

}
