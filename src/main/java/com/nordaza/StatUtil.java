/*
 * Provides helpers for the statistics code: a process-wide application context, logging gated by
 * StatConfig.sIsDebug, stream closing, an upload-now decision, lookups of screen size, language,
 * app name, version and location, and process and session checks. setAppContext must run before
 * any method that reads appContext, including the DeviceInfo calls that take their context from
 * here. The process and session checks read and reset shared state in StatModel, and the location
 * is cached in a static field once a fix is found.
 */
package com.nordaza;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordaza.statservice.StatConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public final class StatUtil {

    /** 保存上下文，使得可以全局使用 */
    private static Context appContext;
    
    /**
     * Once non-null, getLocation returns it without querying providers again.
     */
    private static Location lastLocation = null;

    /**
     * 设置上下文
     * @param ctx
     */
    public static void setAppContext(Context ctx) {
        // An Activity is swapped for its application context so the static field does not keep the
        // Activity alive after it is destroyed; other contexts, including null, are stored as
        // given.
        if(ctx instanceof Activity ){
            appContext = ((Activity)ctx).getApplicationContext();
        } else {
            appContext = ctx;
        }
    }
    
    /**
     * 获取设置的上下文
     * @return
     */
    public static Context getAppContext() {
        return appContext;
    }
    
    /**
     * 调试模式下打印错误信息到log
     * 
     * @param value
     */
    public static void logError(String value) {
        if (StatConfig.sIsDebug) {
            Log.e("StatService", value);
        }
    }

    /**
     * 调试模式下打印信息到log
     * 
     * @param value
     */
    public static void logInfo(String value) {
        if (StatConfig.sIsDebug) {
            Log.i("StatService", value);
        }
    }
    
    /**
     * 调试模式下打印debug信息到log
     * 
     * @param value
     */
    public static void logDebug(String value) {
        // Writes at info level, like logInfo, under the StatService tag.
        if (StatConfig.sIsDebug) {
            Log.i("StatService", value);
        }
    }

    /**
     * 关闭输出流
     * 
     * @param o 输出流对象
     */
    public static void closeStream(OutputStream o) {
        if (o != null) {
            // Flush and close each have their own try block, so a failing flush still lets close
            // run; errors are printed, not thrown, and a null stream is ignored.
            try {
                o.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 关闭输入流
     * 
     * @param in 输入流对象
     */
    public static void closeStream(DataInputStream in) {
        if (in != null) {
            try {
                // Close failures are printed and swallowed; a null stream is skipped.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 判断是否需要立即上传数据：需已联网，且策略为即时发送或当前连接wifi
     * 
     * @return
     */
    public static boolean shouldUploadNow() {
        // Without a network connection the result is false whatever the policy.
        boolean instantly = false;
        int policy = 0;
        // 判断网络
        if (DeviceInfo.isNetworkConnected(appContext)) {
            // 获得上报策略
            policy = StatConfig.getReportPolicy();
            // Policy 3 never uploads at once; policy 1 always does when online; any other policy
            // uploads at once only on Wi-Fi, so policy 2 on mobile data gives false.
            if (policy == 3) {
                instantly = false;
                logDebug("policy is AppLaunch");
            } else if (policy == 1) {
                instantly = true;
            } else if (DeviceInfo.isWifiConnected()) {
                instantly = true;
            } else {
                logDebug("no need instant upload data ");
            }
        }
        return instantly;
    }

    /**
     * 获取当前设备的分辨率
     * 
     * @return
     */
    public static String getScreenResolution() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // Formatted as width*height, so a 1080 by 1920 display gives 1080*1920.
        return dm.widthPixels + "" + "*" + dm.heightPixels + "";
    }

    /**
     * 获取当前系统的语言
     * 
     * @return
     */
    public static String getLanguage() {
        Locale locale = appContext.getResources().getConfiguration().locale;
        // Only the language code of the configured locale is returned, such as en, without the
        // country.
        String language = locale.getLanguage();
        return language;
    }

    /**
     * 获取app的名字
     * 
     * @param ctx
     * 
     * @return
     */
    public static String getAppName(Context ctx) {
        PackageManager pkManager = null;
        ApplicationInfo appInfo = null;
        try {
            pkManager = ctx.getPackageManager();
            appInfo = pkManager.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        // Looks up the label of the calling package and casts the returned CharSequence to String.
        String appName = (String) pkManager.getApplicationLabel(appInfo);
        return appName;
    }

    /**
     * 获取指定应用的versionName
     * 
     * @param context
     * @return
     */
    public static String getAppVersionName(final Context context) {
        // The literal string "null", not a null reference, is returned when the package cannot be
        // found.
        String versionName = "null";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;      
    }

    /**
     * get location
     *
     * @return
     */
    public static Location getLocation(Context context) {

        // A cached fix is returned without checking the config switch or the permissions again.
        if (lastLocation != null) {
            return lastLocation;
        }

        if (StatConfig.getLocationEnabled()) {
            // Either fine or coarse permission is enough; with neither, only a log line is written
            // and null is returned.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {                    
                LocationManager manager;
                    manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                    // Only enabled providers are scanned and the newest last-known fix wins: the
                    // first non-null fix is taken, and a later one replaces it only when both
                    // timestamps are positive and it is newer.
                    List<String> providers = manager.getProviders(true);
                    for (String provider : providers) {
                        Location l = manager.getLastKnownLocation(provider);                        
                        if (l != null) {
                            if (lastLocation == null) {
                                lastLocation = l;
                                continue;
                            }
                            if (l.getTime() > 0 && lastLocation.getTime() > 0 && l.getTime() > lastLocation.getTime()) {
                                lastLocation = l;
                            }
                        }                                                            
                    }

            }
            else{
                logInfo("permissions_missing_location");
            }
        }

        // Null when location is disabled in StatConfig, permission is missing or no provider has a
        // last-known fix.
        return lastLocation;
    }
    
    /**
     * 是否是新的进程-是否是首次启动
     * @return true : 首次启动
     */
    public static boolean isNewProcess(){
        // -1 in pendingState marks a process not yet seen: the first call stores the current pid
        // there and returns true, and later calls return false while StatModel keeps that value.
        if(StatModel.getInstance().pendingState == -1){
            StatModel.getInstance().pendingState = android.os.Process.myPid();
            return true;
        }
        return false;
    }
    
    /**
     * 根据策略判断是否session过期：是否达到session 切换时间间隔
     * @return true ： 已过期 ；false ：未过期
     */
    public static boolean isSessionExpired(){
        //如果上次的记录已经超出设定的超时时间，那么删除上次信息过期的日志
        if(StatModel.getInstance().lastRecordTime > 0 
            && (System.currentTimeMillis() - StatModel.getInstance().lastRecordTime > StatConfig.getSessionTimeoutMillis())){
            // Resetting lastRecordTime to -1 means this returns true only once per expiry, and a
            // time of 0 or less never counts as expired; with a 30000 ms timeout, a last record
            // made 40000 ms ago expires and one made 20000 ms ago does not.
            StatModel.getInstance().lastRecordTime = -1;
            //清空日志成员变量            
            StatModel.statBeans.clear();            
            //清空页面跳转状态
            StatModel.viewPageStats.clear();
            
            return true;
        }
        return false;
    }
}
