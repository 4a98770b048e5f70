/*
 * Hashes the device's identifiers and answers at once on the caller's thread, unlike the library,
 * which answers on a worker thread.
 */
package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/** Stand-in for fingerprintjs-android's Fingerprinter: a SHA-256 of the device's identifiers. */
class Fingerprinter internal constructor(private val context: Context) {

  enum class Version { V_5 }

  fun getFingerprint(version: Version, listener: (String) -> Unit) {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val source = listOf(version.name, androidId, Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT).joinToString("|")
    val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
    listener(digest.joinToString("") { "%02x".format(it) })
  }
}
