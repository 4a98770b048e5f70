/*
 * Round-trips JSON through the server's encoding, rebuilt with the JDK cipher, and through the
 * app's hex-then-decrypt pipeline, and checks that a wrong key or malformed input throws.
 * AESUtils.key is shared mutable state, so each test that changes it relies on the reset after it.
 */
package com.sylatro.library.util.aes

import com.sylatro.library.ext.decodeHex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.charset.Charset
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class AESUtilsTest {

  /** The server's encoding: hex of the ASCII text Base64(AES/ECB/PKCS5Padding(json, key)). */
  private fun serverPayload(json: String, key: String): String {
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    // ECB takes no IV, so only the key has to match on both sides; each key used here is 16 ASCII
    // characters, which selects AES-128.
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
    val text = Base64.getEncoder().encodeToString(cipher.doFinal(json.toByteArray()))
    // Each byte of the ASCII Base64 text becomes two lowercase hex digits, which decodeHex turns
    // back into that text.
    return text.toByteArray(Charsets.US_ASCII).joinToString("") { "%02x".format(it) }
  }

  /** The app's pipeline, as the view models call it. */
  private fun appDecode(payload: String) = AESUtils.decrypt(String(payload.decodeHex(), Charset.defaultCharset()))

  @After
  fun resetKey() {
    AESUtils.key = "privetia-aes-key"
  }

  @Test
  fun decryptsWhatTheServerEncryptsWithTheSharedKey() {
    // The non-ASCII characters check that multi-byte UTF-8 text survives the round trip.
    val json = """[{"id":1,"name":"电影 Movies"}]"""
    assertEquals(json, appDecode(serverPayload(json, "privetia-aes-key")))
    AESUtils.key = "another-16b-key!"
    assertEquals(json, appDecode(serverPayload(json, "another-16b-key!")))
  }

  @Test
  fun aWrongKeyOrAPayloadThatIsNotCiphertextThrows() {
    val payload = serverPayload("""[{"id":1}]""", "privetia-aes-key")
    AESUtils.key = "another-16b-key!"
    assertThrows(Exception::class.java) { appDecode(payload) }
    AESUtils.key = "privetia-aes-key"
    assertThrows(Exception::class.java) { AESUtils.decrypt("not base64 *") }
    assertThrows(Exception::class.java) { AESUtils.decrypt("QUJD") } // "ABC": not a whole AES block
  }
}
