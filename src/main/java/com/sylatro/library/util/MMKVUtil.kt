/*
 * Typed accessors over MMKV storage: fixed private keys hold login state, tokens and profile
 * values, while getInt, getString, putInt and putString take any key from the caller.
 */
package com.sylatro.library.util

import com.tencent.mmkv.MMKV

/** The app's settings and account values, in MMKV's default store (apart from CacheUtil's "cache"). */
object MMKVUtil {
  private const val KEY_IS_LOGIN = "is_login"
  private const val KEY_TOKEN = "token"
  private const val KEY_REFRESH_TOKEN = "refresh_token"
  private const val KEY_USER_ID = "user_id"
  private const val KEY_AVATAR = "avatar"
  private const val KEY_NICKNAME = "nickname"
  private const val KEY_UID = "uid"
  private const val KEY_FIRST = "is_first"
  private const val KEY_102_FIRST = "is_102_first"

  /**
   * A getter, so each access asks MMKV for the default store; MMKV.initialize in BaseApp.onCreate
   * must already have run.
   */
  private val kv: MMKV get() = MMKV.defaultMMKV()

  /**
   * The JvmName gives this property getter its own JVM name, since the isLogin() function below
   * would otherwise clash with it.
   */
  @get:JvmName("isLoginProperty")
  val isLogin: Boolean get() = kv.decodeBool(KEY_IS_LOGIN, false)

  fun isLogin() = isLogin

  fun setIsLogin(login: Boolean) = kv.encode(KEY_IS_LOGIN, login)

  fun getToken(): String = kv.decodeString(KEY_TOKEN, "") ?: ""

  fun setToken(token: String?) = kv.encode(KEY_TOKEN, token)

  fun getRefreshToken(): String = kv.decodeString(KEY_REFRESH_TOKEN, "") ?: ""

  fun setRefreshToken(token: String?) = kv.encode(KEY_REFRESH_TOKEN, token)

  @get:JvmName("userIdProperty")
  val userId: String get() = kv.decodeString(KEY_USER_ID, "") ?: ""

  fun getUserId() = userId

  fun setUserId(id: String?) = kv.encode(KEY_USER_ID, id)

  fun setAvatar(avatar: String?) = kv.encode(KEY_AVATAR, avatar)

  fun setNickname(nickname: String?) = kv.encode(KEY_NICKNAME, nickname)

  fun setUid(uid: String?) = kv.encode(KEY_UID, uid)

  /** The stored Int, or null when the key was never written. */
  fun getInt(key: String): Int? = if (kv.containsKey(key)) kv.decodeInt(key, 0) else null

  fun putInt(key: String, value: Int) = kv.encode(key, value)

  fun getString(key: String): String? = kv.decodeString(key)

  fun putString(key: String, value: String?) = kv.encode(key, value)

  /**
   * Defaults to true, so a fresh install reads as a first launch until setFirst(false) is written.
   */
  fun isFirst() = kv.decodeBool(KEY_FIRST, true)

  fun setFirst(first: Boolean) = kv.encode(KEY_FIRST, first)

  fun putChildBoolean(key: String, value: Boolean) = kv.encode(key, value)

  fun isChildKeyExist(key: String): Boolean? = kv.containsKey(key)

  /**
   * The same first-launch pattern under its own key.
   */
  fun get102First() = kv.decodeBool(KEY_102_FIRST, true)

  fun set102First(first: Boolean) = kv.encode(KEY_102_FIRST, first)
}
