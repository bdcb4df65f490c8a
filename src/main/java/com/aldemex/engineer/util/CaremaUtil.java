package com.aldemex.engineer.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture and crop. The last photo or crop output file is kept as the "real" picture path.
 */
public class CaremaUtil {

    private static final String AUTHORITY = "com.example.test.fileprovider";
    private static String realPicPath;

    /** A new, not yet existing .jpg path in the app's picture folder. */
    public static String getImgPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "aldemex/engineer/photo");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    public static String getRealPicPath(Activity activity) {
        return realPicPath;
    }

    /** The file path of a picked gallery image (its MediaStore DATA column), or null when the provider gives none. */
    public static String getGalleryPicPath(Activity activity, Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor c = activity.getContentResolver().query(uri, columns, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            int columnIndex = c.getColumnIndex(columns[0]);
            return columnIndex >= 0 && c.moveToFirst() ? c.getString(columnIndex) : null;
        } finally {
            c.close();
        }
    }

    private static Uri uriFor(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** Starts the camera writing a full-size photo to a new file; getRealPicPath names it. */
    public static void cameraMethod(Activity activity, int requestCode) {
        realPicPath = getImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, new File(realPicPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts a square 300x300 crop of the image at path; the crop is written to a new file (getRealPicPath) and returned as "data". */
    public static void startPhotoZoom(Activity activity, int requestCode, String path) {
        realPicPath = getImgPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriFor(activity, new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(realPicPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /** Turns a photo upright in place when its EXIF orientation says it is rotated. */
    public static void checkTranslatePicture(Activity activity, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = new FileOutputStream(path);
        try {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
