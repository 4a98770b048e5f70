/*
 * Fetches account data: the route config, a new token pair, share info, invite notices, the user's
 * profile and the invite list. Most calls go through request and publish into a LiveData, with
 * null standing for a failed load; share info and the user are also cached as JSON through
 * CacheUtil. getUrl differs: it suspends on an API built for the given domain and reports through
 * callbacks.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.privetia.app.ext.request
import com.privetia.app.model.InviteListBean
import com.privetia.app.model.ShareInfoBean
import com.privetia.app.model.TokenBean
import com.privetia.app.model.UrlBean
import com.privetia.app.model.UserInfoBean
import com.privetia.app.network.Api
import com.privetia.app.network.NetworkApi
import com.privetia.app.network.api
import com.privetia.app.utils.CacheUtil
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.toJson
import com.sylatro.library.network.AppException
import com.sylatro.library.util.MMKVUtil

class UserViewModel : BaseViewModel() {
    val tokenResult = MutableLiveData<TokenBean>()
    val shareInfoResult = MutableLiveData<ShareInfoBean?>()
    val shareInfoJson = MutableLiveData<String>()
    val noticeListResult = MutableLiveData<List<String>?>()
    val userInfoData = MutableLiveData<UserInfoBean?>()
    val userInviteResult = MutableLiveData<InviteListBean?>()

    /**
     * Reads the route config at url (a plain UrlBean, not wrapped) from the host domain; any
     * failure goes to error.
     */
    suspend fun getUrl(
        domain: String, url: String,
        success: (UrlBean?) -> Unit, error: (Exception) -> Unit
    ) {
        // The try covers building the API for domain as well as the request, so either failure
        // reaches error and success is skipped.
        val bean = try {
            NetworkApi.INSTANCE.getApi(Api::class.java, domain).getUrl(url)
        } catch (e: Exception) {
            error(e)
            return
        }
        // success runs outside the try, so an exception thrown inside it reaches the caller
        // instead of error.
        success(bean)
    }

    /** Swaps the stored refresh token for a new pair, which tokenResult hands to the screens. */
    fun requestToekn(error: (AppException) -> Unit = {}) {
        val params = mapOf("refresh_token" to MMKVUtil.getRefreshToken())
        request({ api.refreshToken(getRequestBody(params)) }, { tokenResult.value = it }, error)
    }

    fun requestShareInfoData(qr_create: Int) {
        val params = mutableMapOf<String, Any>("qr_create" to qr_create)
        // Built through getIMRequestMap on a mutable map of Any, not through getRequestMap like
        // the other calls.
        request({ api.getShareInfo(params.getIMRequestMap()) }, {
            // The JSON is cached before either LiveData fires, so observers that read CacheUtil
            // see the new share info.
            val json = it.toJson()
            CacheUtil.setShareInfo(json)
            shareInfoResult.value = it
            shareInfoJson.value = json
        }, { shareInfoResult.value = null })
    }

    fun requestInviteNotice() {
        request({ api.getInviteNotice(getRequestMap(mapOf<String, String>())) },
            { noticeListResult.value = it }, { noticeListResult.value = null })
    }

    /** Caches the user before publishing it, as the invite page re-reads the cached user. */
    fun requestUserInfoData(isShowDialog: Boolean = false) {
        request({ api.getUserInfo(getRequestMap(mapOf<String, String>())) }, {
            CacheUtil.setUserBean(it.toJson())
            userInfoData.value = it
        }, {
            showToast(it.errorMsg)
            userInfoData.value = null
        }, isShowDialog)
    }

    fun requestInviteList(page: Int, pageSize: Int) {
        val params = mapOf("page" to "$page", "pageSize" to "$pageSize")
        request({ api.getInviteList(getRequestMap(params)) },
            { userInviteResult.value = it }, { userInviteResult.value = null })
    }
}
