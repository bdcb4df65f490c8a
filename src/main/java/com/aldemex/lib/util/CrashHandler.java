/*
 * A singleton that init() installs as the process-wide default handler. init() first saves the
 * handler that was set before, so each crash is logged and then still reaches that handler.
 */
package com.aldemex.lib.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception to the log file, then hands it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler must be read before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        WriteLog.v(TAG, "crash in " + thread.getName() + "\n" + Log.getStackTraceString(ex));
        // With no previous handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
