package com.sylatro.library

import android.os.SystemClock
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil

object TimeUtils {

  /**
   * Server time in ms: the stored server timestamp plus the time elapsed since the stored local base
   * (both written when the server time arrives). Before any sync it is the device clock.
   */
  @JvmStatic
  fun calculateTimeStamp(): Long {
    val serverTime = MMKVUtil.getString(Constants.KEY_SERVERTIME)?.toLongOrNull() ?: 0L
    if (serverTime == 0L) return System.currentTimeMillis()
    val localBase = MMKVUtil.getInt(Constants.KEY_LOCALTIMEBASE) ?: 0
    // The base is stored as elapsedRealtime().toInt(), so the difference is taken in Int too.
    return serverTime + (SystemClock.elapsedRealtime().toInt() - localBase)
  }
}
