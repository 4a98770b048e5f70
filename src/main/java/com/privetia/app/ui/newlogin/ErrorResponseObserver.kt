/*
 * Accepts an error response and ignores it, for callers that need a handler.
 */
package com.privetia.app.ui.newlogin

import com.privetia.app.model.ErrorResponse

/**
 * 不处理错误响应
 */
internal object ErrorResponseObserver : (ErrorResponse) -> Unit {
    override fun invoke(errorResponse: ErrorResponse) {
    }

}
