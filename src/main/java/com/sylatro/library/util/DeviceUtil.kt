/*
 * Device and time helpers: clock text from seconds or milliseconds, date text from epoch seconds,
 * an Android 11 check, an installed-package lookup, and this app's version from PackageManager.
 * The version readers return "" or 0 when the context is null or the lookup throws.
 */
package com.sylatro.library.util

import android.content.Context
import android.os.Build
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.sylatro.library.base.BaseApp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object DeviceUtil {

  /**
   * 获取设备指纹
   */
  fun getFingerIdAndSave() {
      FingerprinterFactory.create(BaseApp.context).getFingerprint(
        version = Fingerprinter.Version.V_5,
        listener = { })
  }

  /**
   * 3725 gives hour 1, leaving 125 for min 2 and 5 seconds, so the result is "01:02:05". An input
   * of 125 gives "02:05".
   */
  fun getSeconds(seconds: Int): String {
    var remaining = seconds
    val hour = remaining / 3600
    remaining %= 3600
    val min = remaining / 60
    remaining %= 60
    return if (hour > 0) {
      String.format("%02d:%02d:%02d", hour, min, remaining)
    } else {
      String.format("%02d:%02d", min, remaining)
    }
  }

  fun getSencondByMill(mSec: Int): String {
    val seconds = mSec / 1000 % 60
    // Minutes do not wrap at an hour, so 3,725,000 ms gives "62:05".
    val minutes = mSec / (60 * 1000)
    var secondStr = seconds.toString()
    var minStr = minutes.toString()
    if (seconds < 10) {
      secondStr = "0$secondStr"
    }
    if (minutes < 10) {
      minStr = "0$minStr"
    }
    return "$minStr:$secondStr"
  }

  fun getTimeByMill(mill: Int): String {
    val format = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
    // The argument is read as epoch seconds. Multiplying by a Long keeps large values from
    // overflowing Int, and the output uses the default time zone.
    return format.format(Date(mill * 1000.toLong()))
  }

  /**
   * Android11 以上
   */
  fun isAboveAndroid11(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
  }

  fun isAvilible(context: Context, packageName: String): Boolean {
    val packageManager = context.packageManager

    // 获取所有已安装程序的包信息
    val packageInfos = packageManager.getInstalledPackages(0)
    // Every installed package name is copied into this list and then searched once, so the cost
    // grows with the number of installed apps.
    val packageNames: MutableList<String> = ArrayList()

    // 用于存储所有已安装程序的包名
    // 从packageInfos中将包名逐一取出，压入packageNames中
    for (i in packageInfos.indices) {
      val packageName = packageInfos[i].packageName
      packageNames.add(packageName)
    }
    // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    return packageNames.contains(packageName)
  }

  fun getVersionName(context: Context?): String {
    try {
      context?.apply {
        // A return inside the inline apply leaves the whole function, so the fallback below runs
        // only for a null context or a thrown exception.
        return packageManager.getPackageInfo(packageName, 0).versionName
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return ""
  }

  fun getVersionCode(context: Context?): Int {
    try {
      context?.apply {
        return packageManager.getPackageInfo(packageName, 0).versionCode
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return 0
  }
}
