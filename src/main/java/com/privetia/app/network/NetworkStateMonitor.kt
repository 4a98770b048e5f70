package com.privetia.app.network

import android.content.Context

/**
 * The social feed's watcher of the device's connectivity; the feed keeps it but asks it nothing yet.
 */
class NetworkStateMonitor(context: Context)
