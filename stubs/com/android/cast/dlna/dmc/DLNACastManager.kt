// Stand-in for DLNA-Cast (not served here): binds the (stand-in) cast service, which finds one stand-in renderer
// (org.fourthline.cling.model.meta.Device) without a network, and connects to stand-in devices.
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
    /** The renderer that the bound service finds, with a two-hour medium. */
    private val renderer = Device<Any, Any, Any>("Stand-in TV", 2 * 60 * 60)
    private val found = ArrayList<Device<*, *, *>>()
    private val deviceListeners = ArrayList<OnDeviceRegistryListener>()

    /** Binding finds the renderer, just after, as a search would. */
    fun bindCastService(context: Context) {
        isBind = true
        main.post {
            if (isBind && renderer !in found) {
                found.add(renderer)
                deviceListeners.toList().forEach { it.onDeviceAdded(renderer) }
            }
        }
    }

    /** Reports the devices found so far at once, and each one found later. */
    fun registerDeviceListener(listener: OnDeviceRegistryListener?) {
        if (listener == null || listener in deviceListeners) return
        found.forEach { listener.onDeviceAdded(it) }
        deviceListeners.add(listener)
    }

    fun unregisterListener(listener: OnDeviceRegistryListener) {
        deviceListeners.remove(listener)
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
