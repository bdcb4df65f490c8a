/*
 * Static facade over third-party services. Page-lifecycle and custom-event statistics calls are
 * forwarded to StatsConfig. OssConfig builds an OSS client configuration, and PushConfig wraps
 * JPush setup, lifecycle hooks, registration-ID lookup and alias setting.
 */
package com.aldemex.engineer.base;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.aldemex.lib.base.BaseConfig;

import java.util.Map;

public class AppConfig extends BaseConfig {
	public static final int useStatsType = 3;

	public static void useStats(Context context, boolean isDebug){
		StatsConfig.initStats(context, isDebug);
	}

	public static void onResume(Context context){
		StatsConfig.onResume(context);
	}

	public static void onPause(Context context){

		StatsConfig.onPause(context);
	}

	public static void onPageStart(Context context, String name){

		StatsConfig.onPageStart(context, name);
	}

	public static void onPageEnd(Context context, String name){

		StatsConfig.onPageEnd(context, name);
	}

	public static void trackCustomEvent(Context context, String label, String[] action, Map map){
		StatsConfig.trackCustomEvent(context, label, action, map);
	}
	
	public static class OssConfig{
		public static ClientConfiguration getOssClientConfiguration(){
			// Timeouts are in milliseconds: 15 * 1000 gives 15000 ms, or 15 seconds.
			ClientConfiguration conf = new ClientConfiguration();
			conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
			conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
			conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
			conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
			if(BaseConfig.isDebug()){
			}
			return conf;
		}
	}
	
	public static class PushConfig{
		/**初始化Push
		 */
		public static void initPush(Context context) {
			// JPush debug logging follows BaseConfig.isDebug, so release builds log only as that
			// flag allows.
			JPushInterface.setDebugMode(BaseConfig.isDebug()); 		// 设置开启日志,发布时请关闭日志
			JPushInterface.init(context);            		// 初始化 JPush
		}
		
		/**获取registrationID
		 */
		public static String getJpushRegistrationId() {
			// Uses the application instance, so callers need no Context of their own.
			return JPushInterface.getRegistrationID(MyApplication.getInstance());
		}
		
		/**onResume 
		 */
		public static void onResume(Context context) {
			JPushInterface.onResume(context);
		}
		/**onPause 
		 */
		public static void onPause(Context context) {
			JPushInterface.onPause(context);
		}
		
		/**设置推送别名
		 */
		public static void setAlias(Context context, String alias) {
			// Passes a null callback, so the caller gets no result notification.
			setAlias(context, alias, null);
		}
		/**设置推送别名
		 */
		public static void setAlias(Context context, String alias, TagAliasCallback tagAliasCallback) {
			JPushInterface.setAliasAndTags(context, alias, null, tagAliasCallback);
		}

	}
}
