/*
 * Each method passes msg through String.valueOf, so a null message logs as "null"; v, d and i
 * check BaseConfig.isDebug() on every call.
 */
package com.aldemex.lib.util;

import android.util.Log;

import com.aldemex.lib.base.BaseConfig;

/**
 * android.util.Log, silent in release builds except for warnings and errors.
 */
public class LogWrapper {

    public static void v(String tag, String msg) {
        if (BaseConfig.isDebug()) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (BaseConfig.isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (BaseConfig.isDebug()) Log.i(tag, String.valueOf(msg));
    }

    /**
     * Warnings and errors are logged in every build.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
