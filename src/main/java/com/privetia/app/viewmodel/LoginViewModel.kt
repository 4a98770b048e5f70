/*
 * Drives the code login: requestCode asks for a code, login trades account and code for a
 * LoginBean, and addInvitationCode submits an invite code. Every call goes through send, which
 * shows the loading dialog and publishes success to the call's own LiveData, while all failures
 * share errorResponse.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.privetia.app.ext.requestAndCode
import com.privetia.app.model.ErrorResponse
import com.privetia.app.model.LoginBean
import com.privetia.app.network.api
import com.sylatro.library.base.viewmodel.BaseViewModel

class LoginViewModel : BaseViewModel() {
    val invitationCodeData = MutableLiveData<List<String>>()
    val codeData = MutableLiveData<List<String>>()
    val loginData = MutableLiveData<LoginBean>()
    val errorResponse = MutableLiveData<ErrorResponse>()

    fun addInvitationCode(code: String) {
        send({ api.addInvitationCode(getRequestBody(mapOf("invite_code" to code))) }) {
            invitationCodeData.value = it
        }
    }

    /** Asks the server to send a login code to account. */
    fun requestCode(account: String, captcha: String = "") {
        val params = mapOf("to" to account, "send_type" to "login", "captcha" to captcha)
        send({ api.getCode(getRequestMap(params)) }) { codeData.value = it }
    }

    /** Logs in with the code sent to account, signing the account up if it is new. */
    fun login(account: String, code: String) {
        val params = mapOf("account" to account, "code" to code)
        send({ api.login(getRequestBody(params)) }) { loginData.value = it }
    }

    /**
     * Both failure callbacks of requestAndCode, one carrying responseMsg and responseCode and the
     * other errorMsg and errCode, toast the message and map it into the same ErrorResponse, so one
     * observer sees every failure.
     */
    private fun <T> send(block: suspend () -> com.privetia.app.model.ApiResponse<T>, success: (T) -> Unit) {
        requestAndCode(block, success, successError = {
            showToast(it.responseMsg)
            errorResponse.value = ErrorResponse(it.responseMsg, it.responseCode)
        }, error = {
            showToast(it.errorMsg)
            errorResponse.value = ErrorResponse(it.errorMsg, it.errCode)
        }, isShowDialog = true)
    }
}
