/*
 * Keeps process-wide static settings for the statistics service: session timeout, report policy,
 * debug, activity-stat and location flags, retry count, and the app key, customer id, install
 * channel and package name. The string getters first return the cached value if it is non-empty.
 * Otherwise they read it from the manifest's application meta-data under a fixed key, cache it,
 * and return it. The setters ignore empty strings, so a value set in code before the first get
 * wins over the manifest and can't be cleared back to empty.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class StatConfig {
	public static final int INSTANT = 1;
	public static final int ONLY_WIFI = 2;
	public static final int APP_LAUNCH = 3;
	private static final int BATCH = 4;
	private static final int PERIOD = 5;
	public static String VERSION = "1.0";
	/**
	 * Defaults to 30000 ms, which is 30 seconds; the setter stores any value unchecked.
	 */
	private static long sSessionTimeoutMillis = 30000L;
	/**
	 * Default 2 equals ONLY_WIFI; setReportPolicy stores any int without a range check.
	 */
	private static int sPolicy = 2;
	public static boolean sIsActivityStat = true;
	public static boolean sIsDebug = false;
	private static String gInstallChannel = "";
	private static String gAppkey = "";
	private static String gCustomerId = "";
	private static String gPkgName = "";

	/**
	 * Default of 3 matches the fallback used by setMaxSendRetryCount.
	 */
	public static int sTryCounts = 3;

	private static boolean gLocation = true;

	public static void setSessionTimeoutMillis(long millis) {
		sSessionTimeoutMillis = millis;
	}

	public static long getSessionTimeoutMillis() {
		return sSessionTimeoutMillis;
	}

	/**
	 * 是否打印调试Log
	 * 
	 * @param enabled
	 *            设置true则打印调试信息
	 */
	public static void setDebugEnable(boolean enabled) {
		sIsDebug = enabled;
	}

	/**
	 * 设置应用的渠道
	 * 
	 * @param channelName
	 *            渠道名称
	 */
	public static void setInstallChannel(String channelName) {
		// A null or empty name is ignored, so the previous value stays and the getter may still
		// fall back to the manifest.
		if (! TextUtils.isEmpty(channelName))
		    gInstallChannel = channelName;
	}

	/**
	 * 设置appkey
	 * 
	 */
	public static void setAppKey(String appkey) {
		if (! TextUtils.isEmpty(appkey)) 
		    gAppkey = appkey;
	}
	
	/**
	 * 设置customer id
	 * 
	 */
	public static void setCustomorId(String customerId) {
		if (! TextUtils.isEmpty(customerId)) 
		    gCustomerId = customerId;
	}
	
    public static String getCustomerId(Context context) {
        if (! TextUtils.isEmpty(gCustomerId)) {
            return gCustomerId;
        }

        try {
            // GET_META_DATA is needed for metaData to be filled. If the manifest has no meta-data,
            // metaData is null and the exception is caught, leaving the cache unchanged. If only
            // the key is absent, getString yields null, which is cached and returned;
            // TextUtils.isEmpty(null) is true, so the next call looks again.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            gCustomerId = appInfo.metaData.getString("ST_CUSTOMER_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return gCustomerId;
    }
	
	public static void setEnableStatService(boolean flag) {
		sIsActivityStat = flag;
	}

	/**
	 * 设置发送策略
	 * 
	 */
	public static void setReportPolicy(int policy) {
		sPolicy = policy;
	}

	/**
	 * 获取发送策略
	 * 
	 */
	public static int getReportPolicy() {
		return sPolicy;
	}

	/**
	 * 获取AppKey的方法
	 * 
	 * @param context
	 *            应用程序上下文
	 * @return 返回AppKey
	 */
	public static String getAppkey(Context context) {
		if (! TextUtils.isEmpty(gAppkey)) {
			return gAppkey;
		}

		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			gAppkey = appInfo.metaData.getString("ST_APPKEY");

		} catch (Exception e) {
		    e.printStackTrace();
		}

		return gAppkey;

	}
	
	public static String getPackageName(Context context) {
        if (! TextUtils.isEmpty(gPkgName)) {
            return gPkgName;
        }
        
        try {
            // Read once and cached; any failure is swallowed and the empty string is returned.
            gPkgName = context.getPackageName();
            
        } catch (Exception e) {
        }
        
        return gPkgName;
	}	

	/**
	 * 获取渠道名称的方法
	 * 
	 * @param context
	 *            应用程序上下文
	 * @return 返回应用程序设置的渠道名称
	 */
	public static String getInstallChannel(Context context) {
		if (! TextUtils.isEmpty(gInstallChannel)) {
			return gInstallChannel;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Looked up under the key ST_InstallChannel, with the same null and exception handling
			// as the app key.
			gInstallChannel = appInfo.metaData.getString("ST_InstallChannel");

		} catch (Exception e) {
		    e.printStackTrace();
		}

		return gInstallChannel;

	}

	/**
	 * 设置一个事件或一页发送出现异常后,重新发送次数(大于0)
	 * 
	 */
	public static void setMaxSendRetryCount(int times) {
		// For example, 0 or -2 store 3, while 5 stores 5, so sTryCounts stays above zero.
		if (times <= 0) {
			times = 3;
		}
		sTryCounts = times;
	}

	/**
	 * 禁止或使用定位
	 * 
	 */
	public static void setLoactionEnable(boolean enabled) {
		gLocation = enabled;
	}
	
	public static boolean getLocationEnabled() {
	    return gLocation;
	}
}
