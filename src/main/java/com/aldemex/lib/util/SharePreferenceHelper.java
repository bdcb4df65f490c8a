/*
 * Static get and put wrappers over one private SharedPreferences file named by
 * BaseConfig.SHARE_PREFS_NAME; every call looks the file up again through the given Context, so
 * this class holds no state of its own.
 */
package com.aldemex.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldemex.lib.base.BaseConfig;

/**
 * The app's settings file (BaseConfig.SHARE_PREFS_NAME).
 */
public class SharePreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(BaseConfig.SHARE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the change is stored;
        // putLong and putBoolean do the same.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0.
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
