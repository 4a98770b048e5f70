// Stand-in for DLNA-Cast (not served here): the answer to one action sent to a device.
package com.android.cast.dlna.dmc.control

interface ServiceActionCallback<T> {
    fun onSuccess(response: T)

    fun onFailure(errorMessage: String)
}
