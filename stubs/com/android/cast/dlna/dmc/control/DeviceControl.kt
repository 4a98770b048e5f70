// Stand-in for DLNA-Cast (not served here): sends the actions to the connected stand-in device; the answers, and the
// transport state after each action, come on the main thread.
package com.android.cast.dlna.dmc.control

import android.os.Handler
import android.os.Looper
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.PositionInfo

class DeviceControl internal constructor(
    private val device: Device<*, *, *>?,
    private val listener: OnDeviceControlListener
) {
    private val main = Handler(Looper.getMainLooper())
    internal var connected = device != null

    private fun act(callback: ServiceActionCallback<Unit>?, action: (Device<*, *, *>) -> Boolean) {
        val target = device
        val done = connected && target != null && action(target)
        val state = target?.state
        main.post {
            if (done && state != null) {
                callback?.onSuccess(Unit)
                listener.onAvTransportStateChanged(state)
            } else {
                callback?.onFailure(if (connected) "Action refused by the device" else "No device connected")
            }
        }
    }

    fun setAVTransportURI(uri: String?, title: String?, callback: ServiceActionCallback<Unit>?) =
        act(callback) { if (uri.isNullOrEmpty()) false else true.also { _ -> it.setUri(uri) } }

    fun play() = act(null) { it.play() }

    fun pause() = act(null) { it.pause() }

    fun stop() = act(null) { it.stop() }

    /** The position to go to, in milliseconds. */
    fun seek(millis: Long) = act(null) { it.seek(millis) }

    fun getPositionInfo(callback: ServiceActionCallback<PositionInfo>) {
        val info = if (connected) device?.positionInfo else null
        main.post {
            if (info != null) callback.onSuccess(info) else callback.onFailure("No device connected")
        }
    }
}
