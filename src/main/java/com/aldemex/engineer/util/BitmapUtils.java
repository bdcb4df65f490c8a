/*
 * Works in three stages: a power-of-two sample size to cut decoding memory, an exact scale down to
 * width, then JPEG re-encoding at falling quality. The final JPEG bytes are decoded back into a
 * bitmap. Each intermediate bitmap is recycled as soon as a newer one replaces it.
 */
package com.aldemex.engineer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /**
     * 读取图片并压缩：宽度缩到 width 像素以内（保持比例），再按 JPEG 质量 quality 压缩，
     * 超过 maxSizeKb 时逐步降低质量。返回压缩后的位图；文件读不出时返回 null。
     */
    public static Bitmap compressBitmap(String path, int width, int maxSizeKb, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles while half the sampled width would still reach width, so the decoded image is
        // never narrower than width. For 4000px and width 720: 2000 and 1000 pass, 500 does not,
        // so sample is 4 and the decoded image is 1000px wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > width) {
            // Long arithmetic keeps height * width from overflowing int; 1000x750 scaled to 720
            // gives 540.
            int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops in steps of 10 and stops at 10 or below, so the result can still be larger
        // than maxSizeKb.
        while (baos.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (result == null) {
            // If the JPEG bytes cannot be decoded, the scaled bitmap is returned without
            // recompression.
            return bitmap;
        }
        bitmap.recycle();
        return result;
    }
}
