/*
 * Fetches one page of theme entries and publishes the decoded list through themeListData for
 * observers. requestThemeListData builds the page parameters and hands a network block and a
 * success handler to request. On success it turns the hex text into bytes, decrypts it with
 * AESUtils and parses the result as a JSON list of ThemeListBean.
 */
package com.privetia.app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.decodeHex
import com.sylatro.library.network.AppException
import com.sylatro.library.util.aes.AESUtils
import com.privetia.app.ext.request
import com.privetia.app.model.ThemeListBean
import com.privetia.app.network.api
import java.nio.charset.Charset

class ThemeListViewModel : BaseViewModel() {

    /**
     * Holds an empty list when the response string is null or empty, and otherwise the parsed
     * page.
     */
    var themeListData = MutableLiveData<List<ThemeListBean>>()

    fun requestThemeListData(
        page: Int,
        pageSize: Int,
        error: ((AppException) -> Unit) = {}
    ) {
        val params = mutableMapOf<String, String>()
        params["page"] = "$page"
        params["pageSize"] = "$pageSize"

        request({
            val body = getRequestBody(params)
            api.themeList(body)
        }, {
            if (TextUtils.isEmpty(it)) {
                themeListData.value = arrayListOf()
            } else {
                // The response is hex-encoded AES ciphertext
                val decodeHex = it.decodeHex()
                // The bytes are turned back into text with the platform default charset, so
                // AESUtils.decrypt is given a string rather than raw bytes.
                val validateDecoded = AESUtils.decrypt(String(decodeHex, Charset.defaultCharset()))
                val list: List<ThemeListBean> =
                    gson.fromJson(validateDecoded, object : TypeToken<List<ThemeListBean>>() {}.type)
                themeListData.value = list
            }
        }, { error(it) }, false)
    }


}
