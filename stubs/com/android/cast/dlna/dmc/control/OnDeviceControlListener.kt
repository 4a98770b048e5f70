// Stand-in for DLNA-Cast (not served here): hears a connected device's connection and transport state.
package com.android.cast.dlna.dmc.control

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState

interface OnDeviceControlListener {
    fun onConnected(device: Device<*, *, *>)

    fun onDisconnected(device: Device<*, *, *>)

    fun onAvTransportStateChanged(state: TransportState)
}
