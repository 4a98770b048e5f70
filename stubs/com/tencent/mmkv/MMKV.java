/*
 * The path that initialize returns is only reported; this stub writes nothing under it, whereas
 * MMKV keeps its memory-mapped store files in that directory.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent MMKV (its native library loads only on Android devices): each store ID is one
 * SharedPreferences file, with every value kept as text.
 */
public class MMKV {
  private static Context context;
  private final SharedPreferences prefs;

  private MMKV(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static String initialize(Context appContext) {
    context = appContext.getApplicationContext();
    return context.getFilesDir() + "/mmkv";
  }

  public static MMKV defaultMMKV() {
    return mmkvWithID("mmkv.default");
  }

  public static MMKV mmkvWithID(String mmapID) {
    if (context == null) {
      throw new IllegalStateException("You should Call MMKV.initialize() first.");
    }
    return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
  }

  public boolean encode(String key, boolean value) {
    return encode(key, String.valueOf(value));
  }

  public boolean encode(String key, int value) {
    return encode(key, String.valueOf(value));
  }

  public boolean encode(String key, long value) {
    return encode(key, String.valueOf(value));
  }

  /** A null value removes the key. */
  public boolean encode(String key, String value) {
    prefs.edit().putString(key, value).apply();
    return true;
  }

  public String decodeString(String key) {
    return decodeString(key, null);
  }

  public String decodeString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public boolean decodeBool(String key) {
    return decodeBool(key, false);
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    String value = prefs.getString(key, null);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public int decodeInt(String key, int defaultValue) {
    try {
      return Integer.parseInt(prefs.getString(key, ""));
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public long decodeLong(String key, long defaultValue) {
    try {
      return Long.parseLong(prefs.getString(key, ""));
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public boolean containsKey(String key) {
    return prefs.contains(key);
  }
}
