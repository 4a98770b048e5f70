/*
 * Checks MMKVUtil's values on an empty store and after writes, reading each one through both the
 * Kotlin property and its getter. It runs with the app's own App class as the Robolectric
 * application.
 */
package com.sylatro.library.util

import com.privetia.app.App
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MMKVUtilTest {

  @Test
  fun defaultsBeforeAnythingIsWritten() {
    assertFalse(MMKVUtil.isLogin)
    assertFalse(MMKVUtil.isLogin())
    assertEquals("", MMKVUtil.userId)
    // Unset keys read as null rather than 0 or an empty string, so a stored 0 can be told apart
    // from no value.
    assertNull(MMKVUtil.getInt(Constants.KEY_SCREENWIDTH))
    assertNull(MMKVUtil.getString(Constants.KEY_SPLASHIMG))
    assertTrue(MMKVUtil.isFirst())
    assertTrue(MMKVUtil.get102First())
    assertEquals(false, MMKVUtil.isChildKeyExist("ischild"))
  }

  @Test
  fun valuesComeBackUnderBothFormsAndStayOutOfTheCacheStore() {
    MMKVUtil.setIsLogin(true)
    MMKVUtil.setUserId("17")
    MMKVUtil.setToken("t")
    MMKVUtil.putInt(Constants.KEY_SCREENWIDTH, 0)
    MMKVUtil.putString(Constants.KEY_SPLASHURL, "http://x/ad")
    MMKVUtil.setFirst(false)
    MMKVUtil.putChildBoolean("ischild", false)
    assertTrue(MMKVUtil.isLogin && MMKVUtil.isLogin())
    assertEquals("17", MMKVUtil.userId)
    assertEquals("17", MMKVUtil.getUserId())
    assertEquals("t", MMKVUtil.getToken())
    assertEquals(0, MMKVUtil.getInt(Constants.KEY_SCREENWIDTH))
    assertEquals("http://x/ad", MMKVUtil.getString(Constants.KEY_SPLASHURL))
    assertFalse(MMKVUtil.isFirst())
    // ischild was written as false, so this reports that the key exists, not what it holds.
    assertEquals(true, MMKVUtil.isChildKeyExist("ischild"))
    // The splash URL is not written to the store with ID "cache".
    assertNull(MMKV.mmkvWithID("cache").decodeString(Constants.KEY_SPLASHURL))

    MMKVUtil.putString(Constants.KEY_SPLASHURL, null) // a null value removes the key
    assertNull(MMKVUtil.getString(Constants.KEY_SPLASHURL))
  }
}
