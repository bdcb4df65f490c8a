/*
 * Logs a message to Logcat at verbose level and, when BaseConfig.isDebug() is true, also appends
 * it with a time stamp to a file named yyyy-MM-dd.log in the log folder under
 * FileUtil.getAppRootDir(). DeleteFile is the separate pruning step for that folder. Appends are
 * serialised on the class lock, so lines written from several threads do not mix within a file.
 */
package com.aldemex.lib.util;

import android.content.Context;
import android.util.Log;

import com.aldemex.lib.base.BaseConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log lines that in debug environments are also appended to a file per day under
 * <storage root>/log; DeleteFile prunes files older than KEEP_DAYS.
 */
public class WriteLog {

    private static final int KEEP_DAYS = 7;
    private static final String LOG_DIR = "log";

    private static File logDir() {
        return new File(FileUtil.getAppRootDir(), LOG_DIR);
    }

    public static void v(String tag, String msg) {
        // String.valueOf makes a null msg print as "null".
        Log.v(tag, String.valueOf(msg));
        if (!BaseConfig.isDebug()) {
            return;
        }
        synchronized (WriteLog.class) {
            File dir = logDir();
            // The folder is created on every write, so it comes back if it was deleted; the result
            // is not checked, and a folder that cannot be made shows up as the IOException below.
            dir.mkdirs();
            // One Date feeds both the file name and the line's time stamp, so a line written
            // around midnight lands in the file of the same day as its stamp.
            Date now = new Date();
            File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
            FileWriter writer = null;
            try {
                // true opens the file in append mode, so the day's earlier lines are kept.
                writer = new FileWriter(file, true);
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                // A failed write only adds a warning, since the message has already reached
                // Logcat.
                Log.w(tag, "log file not written: " + e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Deletes log files last written more than KEEP_DAYS days ago.
     */
    public static void DeleteFile(Context context) {
        File[] files = logDir().listFiles();
        // listFiles gives null when the folder does not exist or cannot be read.
        if (files == null) {
            return;
        }
        // 7 days in milliseconds is 7 * 24 * 60 * 60 * 1000 = 604,800,000; the 24L makes the
        // product long arithmetic.
        long limit = System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000;
        for (File f : files) {
            // Sub-folders are skipped, and the result of delete is ignored.
            if (f.isFile() && f.lastModified() < limit) {
                f.delete();
            }
        }
    }
}
