/*
 * Drives account-profile actions: each public method builds a small string map or multipart part,
 * hands a call on the shared api object to requestAndCode, and routes the outcome into
 * MutableLiveData fields that screens observe. requestAndCode takes three callbacks. The success
 * callback receives the result, successError receives a reply carrying responseMsg and
 * responseCode, and error receives a failure carrying errorMsg and errCode. Each method shows a
 * toast on both failure paths. Some fields are shared: email and phone rebinding both write
 * changeData and errorResponse, and nickname and username changes both write nickNameData, so
 * observers cannot tell which request produced a value.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.util.LogUtil
import com.privetia.app.ext.requestAndCode
import com.privetia.app.model.AvatarBean
import com.privetia.app.model.AvatarVO
import com.privetia.app.model.ErrorResponse
import com.privetia.app.model.UserInfoBean
import com.privetia.app.network.api
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoViewModel : BaseViewModel() {

    /**
     * Holds the profile returned by requestUserInfoData.
     */
    var userInfoData = MutableLiveData<UserInfoBean>()
    /**
     * Set only from requestCodeData's success callback; its failures go to emailInvalidError
     * instead.
     */
    var codeData = MutableLiveData<List<String>>()
    /**
     * Receives both failure kinds of requestCodeData, whatever the code's target, reshaped into
     * one ErrorResponse.
     */
    var emailInvalidError = MutableLiveData<ErrorResponse>()

    /**
     * Written by both requestSetNickNameData and requestSetUserNameData.
     */
    var nickNameData = MutableLiveData<Array<String>>()
    /**
     * Uploaded-avatar result; set to null on either failure path so observers see a reset.
     */
    var avatarBean = MutableLiveData<AvatarBean>()

    /**
     * Shared by email and phone rebinding; null marks failure, and errorResponse is set just
     * before it, so an observer seeing null can read the reason there.
     */
    var changeData = MutableLiveData<List<String>>()
    /**
     * Built from responseMsg/responseCode or errorMsg/errCode so both failure kinds share one
     * shape.
     */
    var errorResponse = MutableLiveData<ErrorResponse>()

    //修改头像列表
    var avatarList = MutableLiveData<List<AvatarVO>>()

    /**
     * Password-change result; failures only toast and never write here.
     */
    var changePwdData = MutableLiveData<List<String>>()

    /**
     * Becomes true or false only when the server replies; the error callback leaves it unchanged.
     */
    var isAvatarSuccess = MutableLiveData<Boolean>()

    /**
     * Sends only an id under new_level_avatar_id, logging it first, so no file is uploaded here,
     * unlike requestSetAvatarData.
     */
    fun changeAvatar(id: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("new_level_avatar_id", id)
        }
        LogUtil.d("changeAvatarId", id)
        requestAndCode({ api.changeAvatar(getRequestBody(requestMap)) },
            success = { isAvatarSuccess.value = true },
            successError = {
                isAvatarSuccess.value = false
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Defaults to no dialog; avatarList is replaced only on success, so a failure keeps the
     * previous list.
     */
    fun requestAvatarList(isShowDialog: Boolean = false) {
        requestAndCode({ api.getAvatarList() },
            success = {
                avatarList.value = it
            },

            successError = {
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }


    /**
     * account goes out as new_email and code as email_code; both failure paths post errorResponse,
     * then clear changeData.
     */
    fun requestChangeBindEmail(account: String, code: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("new_email", account)
            put("email_code", code)
        }

        requestAndCode({ api.changeEmail(getRequestBody(requestMap)) },
            success = {
                changeData.value = it
            },
            successError = {
                showToast(it.responseMsg)
                errorResponse.value = ErrorResponse(it.responseMsg, it.responseCode)
                changeData.value = null
            },
            error = {
                showToast(it.errorMsg)
                errorResponse.value = ErrorResponse(it.errorMsg, it.errCode)
                changeData.value = null
            },
            isShowDialog = isShowDialog
        )
    }


    /**
     * Both values are sent as given; no comparison between password and repassword happens here.
     */
    fun requestChangePassWord(password: String, repassword: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("password", password)
            put("repassword", repassword)
        }

        requestAndCode({ api.changePassword(getRequestBody(requestMap)) },
            success = {
                changePwdData.value = it
            },
            successError = {
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Same flow as requestChangeBindEmail with new_phone and sms_code keys, but the dialog
     * defaults to off.
     */
    fun requestChangeBindPhone(account: String, code: String, isShowDialog: Boolean = false) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("new_phone", account)
            put("sms_code", code)
        }

        requestAndCode({ api.changePhone(getRequestBody(requestMap)) },
            success = {
                changeData.value = it
            },

            successError = {
                showToast(it.responseMsg)
                errorResponse.value = ErrorResponse(it.responseMsg, it.responseCode)
                changeData.value = null
            },
            error = {
                showToast(it.errorMsg)
                errorResponse.value = ErrorResponse(it.errorMsg, it.errCode)
                changeData.value = null
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Unlike most requests here, the map goes through getRequestMap rather than getRequestBody;
     * username fills to, type fills send_type and ticket fills captcha.
     */
    fun requestCodeData(username: String, type: String, ticket: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("to", username)
            put("send_type", type)
            put("captcha", ticket)
        }

        requestAndCode({ api.getCode(getRequestMap(requestMap)) },
            success = {
                codeData.value = it
            },

            successError = {
                emailInvalidError.value = ErrorResponse(it.responseMsg, it.responseCode)
                showToast(it.responseMsg)
            },
            error = {
                emailInvalidError.value = ErrorResponse(it.errorMsg, it.errCode)
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Uploads a local file as multipart field avatar_file, picking the media type from the path's
     * ending. The check is case-sensitive, so photo.PNG or photo.webp both fall through to
     * image/jpeg.
     */
    fun requestSetAvatarData(avatar_file: String, isShowDialog: Boolean = true) {
        val file = File(avatar_file)
        var requestBody: RequestBody
        // .png gives image/png; .jpg or .jpeg gives image/jpeg.
        if (avatar_file.endsWith(".png")) {
            requestBody = RequestBody.create("image/png".toMediaTypeOrNull()!!, file)
        } else {
            if (avatar_file.endsWith(".jpg") || avatar_file.endsWith(".jpeg")) {
                requestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull()!!, file)
            } else {
                requestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
            }
        }
        // The part's filename is file.name, the last path segment, e.g. avatar.png for
        // /cache/avatar.png.
        val avatarPic = MultipartBody.Part.createFormData("avatar_file", file.name, requestBody)

        // No loading dialog is requested for the upload, regardless of the isShowDialog argument.
        requestAndCode({ api.setAvatar(avatarPic) },
            success = {
                avatarBean.value = it
            },
            successError = {
                showToast(it.responseMsg)
                avatarBean.value = null
            },
            error = {
                showToast(it.errorMsg)
                avatarBean.value = null
            },

            isShowDialog = false
        )
    }

    /**
     * The result array goes to nickNameData; failures only toast.
     */
    fun requestSetNickNameData(nick_name: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("new_nickname", nick_name)
        }

        requestAndCode({ api.setNickName(getRequestBody(requestMap)) },
            success = {
                nickNameData.value = it
            },
            successError = {
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Sends new_username but writes its result into nickNameData, the same field
     * requestSetNickNameData uses.
     */
    fun requestSetUserNameData(user_name: String, isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
            put("new_username", user_name)
        }

        requestAndCode({ api.setUserName(getRequestBody(requestMap)) },
            success = {
                nickNameData.value = it
            },
            successError = {
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }

    /**
     * Sends an empty map through getRequestMap; on success it stores the profile and shows a
     * toast.
     */
    fun requestUserInfoData(isShowDialog: Boolean = true) {
        val requestMap = mutableMapOf<String, String>().apply {
        }

        requestAndCode({ api.getUserInfo(getRequestMap(requestMap)) },
            success = {
                userInfoData.value = it
                showToast("成功")
            },
            successError = {
                showToast(it.responseMsg)
            },
            error = {
                showToast(it.errorMsg)
            },
            isShowDialog = isShowDialog
        )
    }


}
