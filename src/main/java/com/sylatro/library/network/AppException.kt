package com.sylatro.library.network

/** A failed request: the server's error code and message, or a transport failure. */
class AppException(
  val errCode: Int,
  val errorMsg: String,
  val errorLog: String? = errorMsg,
  cause: Throwable? = null
) : Exception(errorMsg, cause)
