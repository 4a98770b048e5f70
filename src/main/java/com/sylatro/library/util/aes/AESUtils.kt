package com.sylatro.library.util.aes

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

  /** The AES key (16 bytes), shared with the server's "aesKey" setting. */
  @JvmStatic
  var key = "privetia-aes-key"

  /** Decrypts Base64 text of AES/ECB/PKCS5Padding ciphertext into UTF-8 text; throws on bad input. */
  @JvmStatic
  fun decrypt(text: String): String {
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
    return String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), Charsets.UTF_8)
  }
}
