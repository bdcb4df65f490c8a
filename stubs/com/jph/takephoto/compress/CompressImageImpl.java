// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: compresses a picture
// on a worker thread (scaled so its longest side is at most maxPixel, then JPEG quality lowered
// until the file is at most maxSize bytes) into "<name>_compressed.jpg" beside it, and reports on
// the main thread. A file already small enough is reported as it is.
package com.jph.takephoto.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CompressImageImpl implements CompressImage {

    private final CompressConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CompressImageImpl(CompressConfig config) {
        this.config = config;
    }

    @Override
    public void compress(final String imagePath, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = compressNow(imagePath);
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String path = result;
                final String msg = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) {
                            listener.onCompressSuccess(path);
                        } else {
                            listener.onCompressFailed(imagePath, msg);
                        }
                    }
                });
            }
        }).start();
    }

    private String compressNow(String imagePath) throws Exception {
        File src = new File(imagePath);
        if (!src.isFile()) {
            throw new IllegalArgumentException("no such file: " + imagePath);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            throw new IllegalArgumentException("not a picture: " + imagePath);
        }
        if (src.length() <= config.getMaxSize() && longest <= config.getMaxPixel()) {
            return imagePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + imagePath);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > config.getMaxPixel()) {
            float scale = config.getMaxPixel() / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (config.isEnableQualityCompress() && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(src.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compressed.jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }
}
