/*
 * Reads app facts from the PackageManager: version name and code as text (empty when the lookup
 * fails), the device id from DeviceInfo.getAndroidId, and whether crash reports are on. Each call
 * does a new lookup, and no values are cached.
 */
package com.nordaza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * The app's version, device id and crash-report switch (meta-data "ST_CRASH_REPORT", on unless "false").
 */
final class AppInfo {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty text instead of null when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    static String getMid(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    static boolean isCrashReportEnabled(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // String.valueOf means any value whose text is "false", including a boolean false in
            // the manifest, turns reports off; a missing key reads as "null" and leaves them on.
            return app.metaData == null || !"false".equals(String.valueOf(app.metaData.get("ST_CRASH_REPORT")));
        } catch (Exception e) {
            // Any lookup failure leaves crash reports on.
            return true;
        }
    }
}
