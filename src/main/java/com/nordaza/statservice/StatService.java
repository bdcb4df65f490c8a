/*
 * Static entry points for the statistics SDK. startStatService stores the passed keys in
 * StatConfig first, so they take precedence over manifest meta-data. With a non-null context it
 * then sets the app context, prepares device info, the StatModel singleton and the crash handler,
 * and calls StatLauncher.start. Page tracking pairs recordPageStart and recordPageEnd on the
 * StatModel singleton. Custom events become EventRecord objects that are appended to the shared
 * StatModel.statBeans list. Listeners are then told about each event before postSave is called.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.text.TextUtils;

import com.nordaza.CrashHandler2;
import com.nordaza.DeviceInfo;
import com.nordaza.EventListener;
import com.nordaza.EventRecord;
import com.nordaza.StatLauncher;
import com.nordaza.StatModel;
import com.nordaza.StatUtil;

public class StatService {
	
    /**
     * Created once when the class loads and shared through this public static field.
     */
    public static StatLauncher sStatServiceImpl = new StatLauncher();

	/**
	 * 初始化并启动服务
	 *
	 * @param context
	 *            应用程序的上下文
	 * @param appKey
	 *            appkey
	 * @param customerId
	 *            customer id
	 * @param installChannel
	 *            渠道名称
	 */
	public static void startStatService(Context context, String appKey, String customerId, String installChannel) {
	        // These calls run before the null check, so keys are stored even when context is null.
	        StatConfig.setAppKey(appKey);
	        StatConfig.setCustomorId(customerId);
	        StatConfig.setInstallChannel(installChannel);
        
	        if (context == null) {
	            StatUtil.logInfo("context is null");
	        } else {
	            StatUtil.setAppContext(context);
	            // Return values here and of getInstance below are discarded; only the calls
	            // themselves are made.
	            DeviceInfo.getNetworkType2();
	            DeviceInfo.getWifiSsid();
	            StatModel.getInstance();
	            StatModel.init(context);
	            CrashHandler2.getInstance(context);
	            StatLauncher.start(context);
	        }
	}

	public static void trackBeginPage(Context context, String page_name) {
	        // Needs both a context and a non-empty page name; otherwise only a log line is
	        // written.
	        if (context != null && !TextUtils.isEmpty(page_name)) {
	            StatModel.getInstance().recordPageStart(context, page_name, 1);
	        } else {
	            StatUtil.logInfo("context or page name is null");
	        }
	}

	public static void trackEndPage(Context context, String page_name) {
	        if (context != null && !TextUtils.isEmpty(page_name)) {
	            StatModel.getInstance().recordPageEnd(context, page_name);
	        } else {
	            StatUtil.logInfo("context or page name is null");
	        }
	}

	/**
	 * 在Activity的onResume函数里面添加，记录页面起始位置
	 */
	public static void onResume(Context context) {
	    if (context == null) {
	        StatUtil.logInfo("context is null");
	    } else {
	        // The page name is the context's fully qualified class name, so an activity
	        // com.example.MainActivity records "com.example.MainActivity".
	        StatModel.getInstance().recordPageStart(context, context.getClass().getName(), 1);
	        StatLauncher.start(context);
	    }
	}

	/**
	 * 在Activity的onPause函数里面添加，记录页面结束位置
	 *
	 */
	public static void onPause(Context context) {
		if (context == null) {
			StatUtil.logInfo("context is null");
		} else {
			// The pause time is stamped on the singleton before recordPageEnd is called.
			StatModel.getInstance().lastRecordTime = System.currentTimeMillis();
			// Uses the one-argument recordPageEnd, unlike trackEndPage, which passes a page name.
			StatModel.getInstance().recordPageEnd(context);
		}
	}

	/**
	 * 自定义事件
	 *
	 */
	public static void trackCustomEvent(Context context, String event_id, String label, String value, int count) {
	        // A null context returns silently here, with no log line.
	        if (context != null) {
	            // event_id must be non-empty, while label and value may be empty but not null.
	            if (!TextUtils.isEmpty(event_id) && label != null && value != null) {
	                StatModel model = StatModel.getInstance();
	                EventRecord record = new EventRecord();
	                record.timestamp = System.currentTimeMillis();
	                record.category = event_id;
	                record.label = label;
	                // The value string is stored as action and count as value. For example,
	                // ("buy", "cart", "pay", 2) gives category "buy", label "cart", action "pay"
	                // and value 2.
	                record.action = value;
	                record.value = count;
	                record.networkType = DeviceInfo.getNetworkType2();
	                record.ssid = DeviceInfo.getWifiSsid();
	                // The record is added to the shared static list before any listener runs, so
	                // each listener already sees it.
	                StatModel.statBeans.add(record);
	                // notify listeners about the queued event, then hand the queue on
	                for (EventListener listener : model.listeners) {
	                    listener.onEventAdded();
	                }
	                // Called after every listener returns; the return then skips the log line
	                // below.
	                model.postSave();
	                return;
	            }
	            StatUtil.logInfo("eventID is null or args is null");
	        }
	}

}
