/*
 * Installs one process-wide uncaught-exception handler that records each crash before passing it
 * on. getInstance builds the single instance and, only when AppInfo reports crash reporting
 * enabled, saves the current default handler and replaces it. On a crash, uncaughtException turns
 * the stack trace into a string, logs it and stores it through LogFileStore. It then hands the
 * crash to the saved handler, or kills the process if none was saved.
 */
package com.nordaza;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * CrashHandler捕获Crash
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashHandler2.class.getName();
	// 类的实例
	private static CrashHandler2 instance;
	// 系统默认UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 上下文
	private Context context;

	public static String appVerName;
	public static String appVerCode;

	private CrashHandler2(Context context) {
		super();
		this.context = context.getApplicationContext();
		//缓存系统信息
		if(TextUtils.isEmpty(appVerName)){
			// The version strings are static and are filled only while empty, so they keep the
			// values from the first construction.
			appVerName = "appVerName:"+AppInfo.getAppVersionName(this.context);
		}
		if(TextUtils.isEmpty(appVerCode)){
			appVerCode = "appVerCode:"+AppInfo.getAppVersionCode(this.context);
		}
		String osVer = "OsVer:"+android.os.Build.VERSION.RELEASE;
		String vendor = "vendor:"+android.os.Build.MANUFACTURER;
		String model = "model:"+android.os.Build.MODEL;
		String mid = "mid:"+AppInfo.getMid(this.context);
	}

	public static CrashHandler2 getInstance(Context context) {
		if (context == null) {
			Logger.warn(TAG, "Context is null");
			return null;
		}
		if (instance == null) {
			instance = new CrashHandler2(context);
			// Later calls return the existing instance without registering again, so the handler
			// is installed at most once and any later Context is ignored.
			if (instance.context != null && AppInfo.isCrashReportEnabled(instance.context)) {
				instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(instance);
			}
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String stacktrace = sw.toString();
		pw.close();
		Logger.error(TAG, stacktrace);
		LogFileStore.getInstance(context).saveLogFile(ex.toString(), stacktrace);
		ex.printStackTrace();
		if(defaultHandler!=null){
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
