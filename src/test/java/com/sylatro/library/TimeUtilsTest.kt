/*
 * Checks that calculateTimeStamp gives the stored server time plus the elapsed time since the
 * stored base, and the device clock when the stored server time is an Int 0.
 */
package com.sylatro.library

import android.os.SystemClock
import com.privetia.app.App
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TimeUtilsTest {

  @Test
  fun serverTimeAdvancesWithElapsedTimeSinceTheSync() {
    val serverTime = 1_700_000_000_000L
    // The base is the current elapsedRealtime as an Int, so advancing by 90 s must give
    // 1_700_000_000_000 + 90_000.
    MMKVUtil.putInt(Constants.KEY_LOCALTIMEBASE, SystemClock.elapsedRealtime().toInt())
    MMKVUtil.putString(Constants.KEY_SERVERTIME, serverTime.toString())
    ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
    assertEquals(serverTime + 90_000, TimeUtils.calculateTimeStamp())
  }

  @Test
  fun beforeASyncItIsTheDeviceClock() {
    // The launch resets the server time to Int 0 before it asks the server.
    MMKVUtil.putInt(Constants.KEY_SERVERTIME, 0)
    val before = System.currentTimeMillis()
    val now = TimeUtils.calculateTimeStamp()
    // The result must lie between the wall-clock readings taken just before and just after the
    // call.
    assertTrue(now >= before && now <= System.currentTimeMillis())
  }
}
