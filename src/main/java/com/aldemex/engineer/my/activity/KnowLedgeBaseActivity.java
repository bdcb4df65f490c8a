/*
 * Shows a knowledge-base web page in a WebView, but only after a bundled archive has been
 * unpacked. It also exposes a JavaScript bridge through which the page reads client details, opens
 * the dialer, closes the screen or reports a session code. webView is assigned in initElements;
 * initObject and initEvent both rely on that.
 */
package com.aldemex.engineer.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyWebviewClient;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.lib.base.BaseAppData;

public class KnowLedgeBaseActivity extends MyActivity{

	private WebView webView;
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_knowledge_base_layout);
	}

	@Override
	protected void initElements() {
		webView=(WebView)findViewById(R.id.knowledge_base_webview);
	}

	@Override
	protected void initObject() {
		// When the unpack reports failure, nothing below runs, so the WebView gets no settings,
		// bridge or URL and stays blank.
		boolean isUnZip=MyApplication.getApp().UnZipFile(MyApplication.getApp(), "page.zip");
		if(isUnZip){
			WebSettings setting=webView.getSettings();
			setting.setJavaScriptEnabled(true);
			setting.setJavaScriptCanOpenWindowsAutomatically(true);
			webView.requestFocus();
			// Page script reaches these methods as base.methodName(), and only methods annotated
			// @JavascriptInterface are visible to it.
			webView.addJavascriptInterface(new KnowJavaScriptInterface(),"base");
			webView.setWebViewClient(new MyWebviewClient(getApplicationContext()));
			webView.loadUrl(URLConfig.getknoledgeHtml());
		}
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initEvent() {
		webView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean onBack=false;
				// Back is consumed only when the WebView has history, which steps back one page;
				// otherwise false lets the activity handle Back and close. Example: after one link
				// is followed, the first Back returns to the start page and the second closes the
				// screen.
				if(event.getAction()==KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
						webView.goBack(); // goBack()表示返回WebView的上一页面
						onBack=true;
					}
				return onBack;
			}
		});
	}
	
	final class KnowJavaScriptInterface {

		public KnowJavaScriptInterface(){}

		/**
		 * 供页面获取客户端标识
		 */
		@JavascriptInterface
		public int sendFlag(){
			// The constant 1 lets the page tell which client embeds it.
			return 1;
		}
		
		/**
		 * 供页面调用拨打电话界面
		 */
		@JavascriptInterface
		public void jumpCallPhone(String phone){
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); // 调用拨号界面
            startActivity(intent);
		}
		/**
		 * 返回服务器地址
		 */
		@JavascriptInterface
		public String returnServerUrl(){
			String url = URLConfig.getServerUrl();
			return url;
		}
		
		/**
		 * 供页面获取token
		 */
		@JavascriptInterface
		public String serviceWebUserToken(){
			return BaseAppData.getInstance().getToken();
		}

		/**
		 * 返回登录账号
		 */
		@JavascriptInterface
		public String serviceWebUserAccountNumber() {
			return BaseAppData.getInstance().getLoginId();
		}
		
		/**
		 * 让页面控制关闭该界面
		 *
		 */
		@JavascriptInterface
		public void closeAct() {
			finish();
		}
		@JavascriptInterface
		public void logout(String code) {
			// Each recognised code sends one broadcast with its own action and extra; any other
			// code, including null, sends nothing.
			if("30007".equals(code)){
				Intent tokenInvalidIntent = new Intent("TOKEN_INVALID");
				tokenInvalidIntent.putExtra("tokenOutType", "OTHER_LOGIN_IN");
				sendBroadcast(tokenInvalidIntent);
			}else if("30008".equals(code)){
				Intent tokenTimeoutIntent = new Intent("TOKEN_TIMEOUT");
				tokenTimeoutIntent.putExtra("tokenOutType", "OUT_TIME");
				sendBroadcast(tokenTimeoutIntent);
			}else if("30009".equals(code)){
				Intent userInvalidIntent = new Intent("USER_INVALID");
				userInvalidIntent.putExtra("user_invalid", true);
				sendBroadcast(userInvalidIntent);
			}
		}

	}
}
