package com.privetia.app.network

import android.content.Context
import android.net.ConnectivityManager
import com.sylatro.library.ext.ConnectivityObserver
import com.sylatro.library.util.ConnectivityNetworkCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The device's connectivity as a flow of ConnectivityObserver.Status.
 */
class NetworkStateMonitor(context: Context) {
    private val manager = context.getSystemService(ConnectivityManager::class.java)

    fun observe(): Flow<ConnectivityObserver.Status> = callbackFlow {
        val callback = ConnectivityNetworkCallback(this)
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
