package com.sylatro.library.ext

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Each two-character chunk is parsed as a number and kept as its low byte, so "7f" gives 127 and
 * "ff" gives -1. An odd length leaves a one-character last chunk.
 */
public fun String.decodeHex(): ByteArray {
  return chunked(2)//取出2个字符的长度的字符串
    .map { it.toInt(16).toByte() }.toByteArray()//转换为16进制的byte
}

fun String.extractAudioBaseName(): String? {
  // The lazy group stops at the first underscore of the last path segment, so "/a/song_128k.mp3"
  // gives "song". A segment with no underscore, or an extension such as "Mp3", gives null.
  val pattern = """/([^/]+?)_[^/]+?\.(MP3|mp3)$""".toRegex()
  return pattern.find(this)?.groups?.get(1)?.value
}

fun String?.extractTitle(): String? {
  return this?.substringAfterLast("/")?.split("_")?.firstOrNull()
}

/**
 * 验证邮箱
 */
fun String.isEmail(): Boolean {
  val REGEX_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"
  val p = Pattern.compile(REGEX_EMAIL)
  val m = p.matcher(this)
  return m.matches()
}

/**
 * 验证手机
 */
fun String?.isPhone(): Boolean {
  return this?.let {
    // The whole string must match: an optional 0, a prefix from 13 to 19, then nine digits, so
    // "13812345678" passes.
    Pattern.matches("0?(13|14|15|16|17|18|19)[0-9]{9}", this)
  } ?: false
}

/**
 * The check is case-sensitive, so "a.TXT" is false.
 */
fun String.isValid(): Boolean = endsWith(".txt")

fun String?.replaceRangeStr(firstPos: Int, lastPos: Int, replaceStr: String?): String {
  if (this.isNullOrEmpty() || !(firstPos > 0 && lastPos <= this.length)) throw java.lang.IllegalArgumentException()
  return StringBuilder(this).replace(firstPos, lastPos, replaceStr).toString()
}

fun Long.stringForTime(): String = run {
    //单位转为秒
    val totalSeconds = this / 1000
    //求出秒
    val seconds = totalSeconds % 60
    //求出分
    val minutes = totalSeconds / 60 % 60
    //求出时
    val hours = totalSeconds / 3600
    val stringBuilder = StringBuilder()
    //初始化格式化器
    val mFormatter = Formatter(stringBuilder, Locale.getDefault())
    // Hours are unpadded and shown only when non-zero: 3,725,000 ms gives "1:02:05", and 125,000
    // ms gives "02:05".
    if (hours > 0) {
      //时分秒0:00:11
      mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else
    //分秒00:11
      mFormatter.format("%02d:%02d", minutes, seconds).toString()
  }

fun md5Encode(text: String): String {
  try {
    // 获得MD5摘要算法的 MessageDigest 对象
    val instance = MessageDigest.getInstance("MD5")
    val md = instance.digest(text.toByteArray())
    val sb = StringBuffer()
    for (b in md) {
      // Masking maps the signed byte to 0..255, so -1 becomes "ff" rather than "ffffffff". The
      // padding keeps two characters per byte, 32 in all.
      var i: Int = b.toInt() and 255
      var str = Integer.toHexString(i)
      if (str.length < 2) {
        str = "0$str"
      }
      sb.append(str)
    }
    return sb.toString()
  } catch (e: NoSuchAlgorithmException) {
    e.printStackTrace()
    return ""
  }
}

/**
 * Any 类型对象转换 json
 */
fun Any?.toJson(): String {
  return GsonSingleton.gson.toJson(this)
}

/**
 *  String 转 int
 */
fun String.toSafeInt(defaultValue: Int = 0): Int {
  return try {
    toDouble().toInt()*1000
  } catch (e: NumberFormatException) {
    e.printStackTrace()
    println(Unit.toJson())
    defaultValue
  }
}

/**
 * unicodeToCN
 */
fun unicodeToCN(str: String):String {
  val pattern: Pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))")
  val matcher: Matcher = pattern.matcher(str)
  var ch: Char
  var group: String
  var news: String=str
  while (matcher.find()) {
    group = matcher.group(2)
    ch = group.toInt(16).toChar()
    val group1: String = matcher.group(1)
    news=news.replace(group1, ch + "");
  }
  return news
}
