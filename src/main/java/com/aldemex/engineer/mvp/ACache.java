/*
 * One shared instance, built on the first get(context), owns one folder; each put passes bytes to
 * write, and getAsString or getAsBitmap pull them back through read, which checks the expiry
 * header. Strings are stored as UTF-8 and never expire, while bitmaps are stored as PNG with a
 * lifetime in seconds.
 */
package com.aldemex.engineer.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Small file cache in the app's cache folder: one file per key, holding an 8-byte expiry
 * (milliseconds, 0 = never) followed by the value's bytes. An expired entry reads as absent and is removed.
 */
public class ACache {

    /**
     * Encodes in put and decodes in getAsString, so stored strings read back unchanged.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * synchronized so first calls from two threads build one instance; only the first context's
     * cache dir fixes the folder.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    /**
     * The file name is the decimal hashCode of key, e.g. "a" becomes file 97; keys with equal hash
     * codes map to the same file.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] value, long saveSeconds) {
        // saveSeconds of 0 or below gives expiry 0, never expiring; 60 gives now plus 60000 ms.
        long expiry = saveSeconds > 0 ? System.currentTimeMillis() + saveSeconds * 1000 : 0;
        FileOutputStream out = null;
        try {
            // Recreates the folder if it has gone since construction, as FileOutputStream fails
            // when the parent is missing.
            dir.mkdirs();
            out = new FileOutputStream(file(key));
            // Writes expiry highest byte first: i = 7 shifts by 56, and write keeps only the low 8
            // bits of each int.
            for (int i = 7; i >= 0; i--) {
                out.write((int) (expiry >>> (i * 8)));
            }
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            byte[] all = bytes.toByteArray();
            // Files shorter than the header read as absent but are not deleted.
            if (all.length < 8) {
                return null;
            }
            long expiry = 0;
            for (int i = 0; i < 8; i++) {
                // Rebuilds the big-endian long; & 0xff stops sign extension, so byte -1 adds 255,
                // not -1.
                expiry = (expiry << 8) | (all[i] & 0xff);
            }
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                // Closed before delete and nulled so finally does not close it twice.
                in.close();
                in = null;
                file.delete();
                return null;
            }
            byte[] value = new byte[all.length - 8];
            System.arraycopy(all, 8, value, 0, value.length);
            return value;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(UTF8), 0);
    }

    public String getAsString(String key) {
        byte[] value = read(key);
        return value == null ? null : new String(value, UTF8);
    }

    public void put(String key, Bitmap value, int saveSeconds) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveSeconds);
    }

    public Bitmap getAsBitmap(String key) {
        byte[] value = read(key);
        // decodeByteArray gives null for bytes that are not an image, e.g. a string stored under
        // the same key.
        return value == null ? null : BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    public boolean remove(String key) {
        // Returns false when no file exists, and ignores expiry.
        return file(key).delete();
    }
}
