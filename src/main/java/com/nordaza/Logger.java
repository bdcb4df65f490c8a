package com.nordaza;

import android.util.Log;

/**
 * Log lines of the stats SDK.
 */
final class Logger {
    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
