package com.fingerprintjs.android.fingerprint

import android.content.Context

/** Stand-in for fingerprintjs-android (not served): creates the Fingerprinter that DeviceUtil calls. */
object FingerprinterFactory {
  @JvmStatic
  fun create(context: Context) = Fingerprinter(context.applicationContext ?: context)
}
