// Stand-in for DLNA-Cast (not served here): binds the (stand-in) cast service and connects to stand-in devices
// (org.fourthline.cling.model.meta.Device); no network discovery.
package com.android.cast.dlna.dmc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import org.fourthline.cling.model.meta.Device

object DLNACastManager {
    var isBind = false
        private set
    private val main = Handler(Looper.getMainLooper())
    private val connections = HashMap<Device<*, *, *>, Pair<DeviceControl, OnDeviceControlListener>>()

    fun bindCastService(context: Context) {
        isBind = true
    }

    fun unbindCastService(context: Context) {
        isBind = false
    }

    /** A null device gives a control whose actions all fail. */
    fun connectDevice(device: Device<*, *, *>?, listener: OnDeviceControlListener): DeviceControl {
        val control = DeviceControl(device, listener)
        if (device != null) {
            connections.put(device, control to listener)?.first?.connected = false
            main.post { listener.onConnected(device) }
        }
        return control
    }

    fun disconnectDevice(device: Device<*, *, *>?) {
        val (control, listener) = connections.remove(device ?: return) ?: return
        control.connected = false
        main.post { listener.onDisconnected(device) }
    }
}
