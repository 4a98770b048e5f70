/*
 * Checks the string helpers against fixed inputs: a title taken from a file path, lenient number
 * parsing with a fallback, email matching, hex decoding and JSON encoding.
 */
package com.sylatro.library.ext

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtTest {

  @Test
  fun audioTitleAndDurationFromAPostFile() {
    assertEquals("song", "/files/song_01.mp3".extractTitle())
    assertNull((null as String?).extractTitle())
    assertEquals(90000, "90.5".toSafeInt())
    assertEquals(7, "not a number".toSafeInt(7))
  }

  @Test
  fun isEmailAcceptsAddressesAndRejectsTheRest() {
    assertEquals(true, "user@example.com".isEmail())
    assertEquals(false, "user@".isEmail())
  }

  @Test
  fun decodeHexTakesBytesAbove7f() {
    // Hex pairs above 7f come back as negative signed bytes: 80 gives -128 and ff gives -1.
    assertArrayEquals(byteArrayOf(0x7f, -128, -1), "7f80ff".decodeHex())
  }

  @Test
  fun toJsonIsReadBackByAPlainGson() {
    val json = mapOf("a" to 1).toJson()
    // Gson reads JSON numbers into an untyped Map as Double, so 1 is expected back as 1.0.
    assertEquals(mapOf("a" to 1.0), com.google.gson.Gson().fromJson(json, Map::class.java))
  }
}
