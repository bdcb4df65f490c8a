/*
 * Mostly independent static helpers, with two chains. getAutoFileOrFilesSize sums sizes with the
 * recursive getSize and formats the total with formatFileSize. The two point converters share
 * compressScale, which maps between original image pixels and a space whose longer side is
 * COMPRESS_SIZE.
 */
package com.aldemex.engineer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide helpers: version, sizes, network, dates, files and plan-image coordinates.
 */
public class Util {

    /** Longer side of a plan image in the compressed coordinate space the server stores. */
    public static final int COMPRESS_SIZE = 1024;

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any lookup failure, such as an unknown package, gives the same empty string as a
            // null versionName.
            return "";
        }
    }

    public static int dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding or subtracting 0.5 makes the int cast round half away from zero: 3dp at density
        // 1.5 is 4.5, giving 5, and -3dp gives -5.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active network that is connected counts; no active network returns false.
        return info != null && info.isConnected();
    }

    public static void toNextAct(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Total size of the given files/folders, formatted as B/KB/MB/GB. */
    public static String getAutoFileOrFilesSize(String[] paths) {
        long size = 0;
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    size += getSize(new File(path));
                }
            }
        }
        return formatFileSize(size);
    }

    /**
     * Recurses through directories; a directory whose listFiles returns null counts as 0.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // #.00 keeps two decimals with half-even rounding, so 1536 bytes give 1.50KB and 1100
        // bytes give 1.07KB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Yesterday's date in the given pattern. */
    public static String dateToyesterDay(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over the month and year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String longToDataStr(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm"; 0 gives "". */
    public static String getStrToDate(long time) {
        // Negative times also give an empty string.
        return time <= 0 ? "" : longToDataStr("yyyy-MM-dd HH:mm", time);
    }

    /** Milliseconds to "yyyy-MM-dd"; 0 gives "". */
    public static String getStrToDate1(long time) {
        return time <= 0 ? "" : longToDataStr("yyyy-MM-dd", time);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" text to milliseconds as text. */
    public static String dateToStamp(String text) throws ParseException {
        // The pattern is chosen only by length: text in the yyyy-MM-dd HH:mm form is 16
        // characters, so anything longer is parsed with seconds. A null text throws
        // NullPointerException.
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        // Parsed in the default time zone, so the result depends on the device's zone.
        return String.valueOf(date.getTime());
    }

    /** An STS expiration such as "2017-06-01T08:00:00Z" (UTC) to milliseconds; 0 if unreadable. */
    public static long strtimeToLongDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // The patterns are tried in order and the first that parses wins; all three are read as
        // UTC, even the one without Z.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static boolean isNummber(String text) {
        // Allows one optional leading minus and then digits only, with no range check, so a number
        // too large for long still passes.
        return !TextUtils.isEmpty(text) && text.matches("-?\\d+");
    }

    /** Opens the installer for an APK through the FileProvider of the given authority. */
    public static void installApkAndOpen(Activity activity, String apkPath, String authority) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, a file URI passed to another app makes startActivity throw
        // FileUriExposedException, so a FileProvider content URI with read permission is used
        // instead; the authority must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(activity, authority, file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /** {width, height} of an image file without decoding its pixels. */
    public static int[] getBitmapOriginalSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile decodes no pixels and only fills outWidth and
        // outHeight; both are -1 if the file cannot be decoded.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Gives the factor from original to compressed space: a 4096x2048 image gives 1024/4096 =
     * 0.25. A missing array or a non-positive longer side, such as the -1 of an undecodable file,
     * gives 1.
     */
    private static float compressScale(int[] imageSize) {
        if (imageSize == null || imageSize.length < 2) {
            return 1f;
        }
        int longer = Math.max(imageSize[0], imageSize[1]);
        return longer <= 0 ? 1f : (float) COMPRESS_SIZE / longer;
    }

    /** Compressed (stored) coordinates to coordinates on the original image. */
    public static float[] getUsePointFromCompressPoint(int[] imageSize, float[] compressPoint, float[] out) {
        // A null out gets a new two-element array; otherwise the caller's array is filled and
        // returned.
        if (out == null) {
            out = new float[2];
        }
        float scale = compressScale(imageSize);
        // Dividing undoes the compression: at scale 0.25 the stored point (256, 100) becomes
        // (1024, 400).
        out[0] = compressPoint[0] / scale;
        out[1] = compressPoint[1] / scale;
        return out;
    }

    /** Coordinates on the original image to compressed (stored) coordinates. */
    public static float[] getCompressPointFromUsePoint(int[] imageSize, float[] usePoint, float[] out) {
        if (out == null) {
            out = new float[2];
        }
        float scale = compressScale(imageSize);
        // Multiplying by the same scale maps (1024, 400) back to (256, 100); images smaller than
        // COMPRESS_SIZE get a scale above 1.
        out[0] = usePoint[0] * scale;
        out[1] = usePoint[1] * scale;
        return out;
    }
}
