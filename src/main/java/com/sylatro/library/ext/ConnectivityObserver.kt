package com.sylatro.library.ext

/** Network states that ConnectivityNetworkCallback reports. */
interface ConnectivityObserver {

  enum class Status { Available, Unavailable, Lost }
}
