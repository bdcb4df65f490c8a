/*
 * Keeps crash stack traces as files in the app's internal files directory and tracks each one as a
 * CrashRecord for upload. saveLogFile writes a file named after the current millisecond time, adds
 * a matching record to the crash stats and saves the model at once. readFile loads a file back for
 * the upload payload, and deleteLogFile removes it after a successful upload.
 */
package com.nordaza;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class LogFileStore {

    // Context
    private Context context;
    // 类的实例
    private static LogFileStore instance;

    private LogFileStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; a null context returns
     * null, and any context passed after the first call is ignored.
     */
    public static synchronized LogFileStore getInstance(Context context) {
        if (context == null) {
            StatUtil.logInfo("Context is null");
            return null;
        }
        if (instance == null) {
            instance = new LogFileStore(context);
        }
        return instance;
    }

    public static boolean deleteLogFile(String location) {
        boolean isDelete = true;
        try {
            File targetLogFile = new File(location);
            // This counts as deleted if delete succeeds or the file is already gone, so a missing
            // path returns true; only an exception gives false.
            isDelete = targetLogFile.delete() || !targetLogFile.exists();
        } catch (Exception e) {
            isDelete = false;
            e.printStackTrace();
            StatUtil.logError("deleteUploadLogFile error " + e.toString());
        }
        return isDelete;
    }

    // 保存log到files目录下，以便日志上传
    public final boolean saveLogFile(String reason, String content) {
        boolean isNDK = true;
        try {
            long timeStamp = System.currentTimeMillis();
            File fileDir = context.getFilesDir();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String fileName = timeStamp + ".log";
            File file = new File(fileDir, fileName);
            // Append mode matters only when two saves fall in the same millisecond; both traces
            // then end up in one file.
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                byte[] data = content.getBytes("UTF-8");
                fos.write(data);
            } finally {
                fos.close();
            }
            CrashRecord r = new CrashRecord();
            // The path is rebuilt from the directory and the timestamp and names the file just
            // written, e.g. timestamp 1234 gives <filesDir>/1234.log.
            r.filePath = fileDir+File.separator+timeStamp+".log";
            r.networkType = DeviceInfo.getNetworkType2();
            r.ssid = DeviceInfo.getWifiSsid();
            r.timestamp = timeStamp;
            r.reason = reason;
            StatModel.getCrashStats().add(r);
            // save the model right away instead of waiting for the scheduled save
            StatModel model = StatModel.getInstance();
            // A pending scheduled save is cancelled first so it does not run again later; the save
            // task then runs on the calling thread, which is the crashing thread when called from
            // the crash handler.
            if (model.saveHandler != null) {
                StatUtil.logDebug("instantSave Data");
                model.saveHandler.removeCallbacks(model.saveTask);
            }
            model.saveTask.run();
        } catch (Exception e) {
            // Any failure, including one in the model save, returns false, and a file already
            // written stays on disk.
            isNDK = false;
            e.printStackTrace();
            StatUtil.logInfo("saveLogFile2Internal failed!");
        }
        return isNDK;
    }

    public final String readFile(String location) {
        String result = "";
        File file = new File(location);
        // A missing file returns the empty string, while a read error returns null.
        if (!file.exists()) {
            file = null;
        }
        if (file != null) {
            FileInputStream stream = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                stream = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                result = new String(bos.toByteArray(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }
}
