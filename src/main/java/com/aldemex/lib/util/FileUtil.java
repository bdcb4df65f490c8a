package com.aldemex.lib.util;

import android.content.Context;
import android.os.Environment;

import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.interfaces.OnDownloadFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The app's folders. Per user under the shared storage root (external storage + BaseConfig.APP_DIR_PATH):
 * <root>/<userId>/data (cache that "clear cache" removes), with image, temp and camera under it;
 * per user under the app's own files folder: database and design images; the unzipped H5 pages
 * in the files folder's "web". Every dir is created when asked for and returned without a trailing
 * separator.
 */
public class FileUtil {

    private static final String DATA_DIR = "data";
    private static final String IMAGE_DIR = "image";
    private static final String TEMP_DIR = "temp";
    private static final String CAMERA_DIR = "camera";
    private static final String DATABASE_DIR = "database";
    private static final String WEB_DIR = "web";

    public static String getAppRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + BaseConfig.APP_DIR_PATH;
    }

    /**
     * parent/names..., created if missing (callers write into it, SQLite opens databases in it).
     */
    private static String join(String parent, String... names) {
        StringBuilder sb = new StringBuilder(parent);
        for (String name : names) {
            sb.append(File.separator).append(name);
        }
        String dir = sb.toString();
        new File(dir).mkdirs();
        return dir;
    }

    public static String getAppDataDir(String userId) {
        return join(getAppRootDir(), String.valueOf(userId), DATA_DIR);
    }

    public static String getAppImageDir(String userId) {
        return join(getAppDataDir(userId), IMAGE_DIR);
    }

    /**
     * Images kept in the app's own files folder when inAppFiles is true, else as getAppImageDir(userId).
     */
    public static String getAppImageDir(Context context, String userId, boolean inAppFiles) {
        if (!inAppFiles) {
            return getAppImageDir(userId);
        }
        return join(context.getFilesDir().getAbsolutePath(), String.valueOf(userId), IMAGE_DIR);
    }

    public static String getAppTempDir(String userId) {
        return join(getAppDataDir(userId), TEMP_DIR);
    }

    public static String getTakeCarameDir(String userId) {
        return join(getAppDataDir(userId), CAMERA_DIR);
    }

    public static String getAppDatabaseDir(String userId, Context context) {
        return join(context.getFilesDir().getAbsolutePath(), String.valueOf(userId), DATABASE_DIR);
    }

    public static String getAppDataWebDir(Context context) {
        return join(context.getFilesDir().getAbsolutePath(), WEB_DIR);
    }

    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file or a folder with all it holds; false for null or when something stays.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Copies src to dst, creating dst's folder.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dstFile);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Writes the stream to path (creating its folder), telling listener, if any, the bytes written
     * out of length.
     */
    public static void writeInputstreamToFileByOkioBuffer(long length, InputStream inputStream, String path, OnDownloadFileListener listener) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        BufferedSource source = Okio.buffer(Okio.source(inputStream));
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        boolean success = false;
        try {
            long done = 0;
            long read;
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                sink.emitCompleteSegments();
                done += read;
                if (listener != null) {
                    listener.readWriteProgress(done, length);
                }
            }
            sink.flush();
            success = true;
        } finally {
            sink.close();
            source.close();
            if (listener != null) {
                listener.onDownloadComplete(success, path);
            }
        }
    }

    /**
     * The file name under dir (name may hold sub folders), with its folders created.
     */
    public static File createWritableFile(File dir, String name) {
        File file = new File(dir, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * The folder, created if needed; null when it cannot be made.
     */
    public static File creatWritableDirs(String dir) {
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return file;
    }
}
