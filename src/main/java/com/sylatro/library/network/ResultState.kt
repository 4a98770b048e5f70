/*
 * A request's state for observers: loading, success with data, or failure with an AppException.
 */
package com.sylatro.library.network

sealed class ResultState<out T> {
  object Loading : ResultState<Nothing>()
  data class Success<out T>(val data: T) : ResultState<T>()
  data class Error(val error: AppException) : ResultState<Nothing>()
}
