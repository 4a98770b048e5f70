package com.sylatro.library.util

import android.net.ConnectivityManager
import android.net.Network
import com.sylatro.library.ext.ConnectivityObserver
import kotlinx.coroutines.channels.ProducerScope

/**
 * Turns ConnectivityManager callbacks into Status values on a coroutine channel, one value per
 * callback.
 */
class ConnectivityNetworkCallback(
  private val scope: ProducerScope<ConnectivityObserver.Status>
) : ConnectivityManager.NetworkCallback() {


  override fun onAvailable(network: Network) {
    // trySend never suspends. Its isSuccess is read but not used, so a status is dropped when the
    // channel is full or closed.
    scope.trySend(ConnectivityObserver.Status.Available).isSuccess
  }

  override fun onUnavailable() {
    scope.trySend(ConnectivityObserver.Status.Unavailable).isSuccess
  }

  override fun onLost(network: Network) {
    scope.trySend(ConnectivityObserver.Status.Lost).isSuccess
  }
}
