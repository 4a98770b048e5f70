// Stand-in for DLNA-Cast (not served here): hears the devices that the cast service finds, on the main thread.
package com.android.cast.dlna.dmc

import org.fourthline.cling.model.meta.Device

interface OnDeviceRegistryListener {
    fun onDeviceAdded(device: Device<*, *, *>)
}
