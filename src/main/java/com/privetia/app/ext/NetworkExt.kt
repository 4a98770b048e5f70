package com.privetia.app.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.privetia.app.model.ApiResponse
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.dismissLoadingExt
import com.sylatro.library.ext.showLoadingExt
import com.sylatro.library.network.AppException
import com.sylatro.library.network.ResultState
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/** A failed request as an AppException: HTTP status, parse or transport failure. */
fun Throwable.toAppException(): AppException = when (this) {
    is AppException -> this
    is HttpException -> AppException(code(), "Server error (${code()})", message(), this)
    is JsonParseException -> AppException(-2, "Bad answer from the server", message, this)
    is IOException -> AppException(-1, "Network error", message, this)
    else -> AppException(-3, message ?: javaClass.simpleName, message, this)
}

/**
 * Runs block and hands its data to success when the answer's code is 0; a non-zero code or a
 * failure goes to error as an AppException. Callbacks run on the main thread. isShowDialog shows
 * the loading dialog while it runs; a finished request ends the host's loading dialog, whoever showed it;
 * showErrorToast also toasts the error's message.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    showErrorToast: Boolean = false
): Job = requestAndCode(block, success, {
    val e = AppException(it.responseCode, it.responseMsg ?: "")
    if (showErrorToast) showToast(e.errorMsg)
    error(e)
}, {
    if (showErrorToast) showToast(it.errorMsg)
    error(it)
}, isShowDialog)

/** The same for callers that pass the view model first; flags are isShowDialog, showErrorToast. */
fun <T> request(
    viewModel: BaseViewModel,
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    vararg flags: Boolean
): Job = viewModel.request(block, success, error, flags.getOrElse(0) { false }, flags.getOrElse(1) { false })

/** Posts Loading (with isShowDialog), then Success or Error into resultState. */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false
): Job {
    if (isShowDialog) resultState.value = ResultState.Loading
    return request(block, { resultState.value = ResultState.Success(it) },
        { resultState.value = ResultState.Error(it) })
}

/**
 * Like request, but an answer with a non-zero code goes to successError with the whole
 * response, and only failures go to error.
 */
fun <T> BaseViewModel.requestAndCode(
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit,
    successError: (ApiResponse<T>) -> Unit = {},
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.value = true
    val response = try {
        block()
    } catch (e: Throwable) {
        loadingChange.value = false
        LogUtil.e("request", e.toString())
        error(e.toAppException())
        return@launch
    }
    loadingChange.value = false
    if (response.isSucces) success(response.data) else successError(response)
}

@JvmName("requestAndCodeWith")
fun <T> requestAndCode(
    viewModel: BaseViewModel,
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit,
    successError: (ApiResponse<T>) -> Unit = {},
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false
): Job = viewModel.requestAndCode(block, success, successError, error, isShowDialog)

/** Loading shows the loading dialog (or onLoading); Success and Error dismiss it and call back. */
fun <T> AppCompatActivity.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> onLoading?.invoke() ?: (this as? BaseVMActivity<*, *>)?.showLoadingExt()
        is ResultState.Success -> {
            dismissLoadingExt(this)
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            dismissLoadingExt(this)
            onError?.invoke(resultState.error)
        }
    }
}

fun <T> parseState(
    fragment: Fragment,
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    val activity = fragment.activity as? AppCompatActivity
    if (activity != null) activity.parseState(resultState, onSuccess, onError, onLoading)
    else if (resultState is ResultState.Success) onSuccess(resultState.data)
    else if (resultState is ResultState.Error) onError?.invoke(resultState.error)
}
