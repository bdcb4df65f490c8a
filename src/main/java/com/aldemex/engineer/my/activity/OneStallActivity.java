/*
 * Shows a web page in a WebView loaded straight away, with no unpack step first. The page gets a
 * JavaScript bridge named base for the server address, token and login account, the dialer,
 * closing the screen and reporting session codes. A WebChromeClient replaces the page's alert()
 * with a native dialog. Views come from initElements, so initObject and initEvent need webView set
 * before they run.
 */
package com.aldemex.engineer.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyWebviewClient;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.lib.base.BaseAppData;

public class OneStallActivity extends MyActivity{

	private WebView webView;
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_one_stall_layout);
	}

	@Override
	protected void initElements() {
		webView=(WebView)findViewById(R.id.one_stall_webview);
	}

	@Override
	protected void initObject() {
		WebSettings setting=webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		// Page script calls the StallJavaScriptInterface methods through the name base; methods
		// without @JavascriptInterface stay hidden from it.
		webView.addJavascriptInterface(new StallJavaScriptInterface(),"base");
		webView.setWebViewClient(new MyWebviewClient(getApplicationContext()));
		webView.loadUrl(URLConfig.getOneStallHtml());
		webView.setWebChromeClient(new WebChromeClient(){
            // Returning true tells the WebView the alert is handled here. The page's script stays
            // paused until result.confirm() is called.
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
    
                    AlertDialog.Builder b2 = new android.app.AlertDialog.Builder(
                            OneStallActivity.this).setMessage(message)
                            .setPositiveButton("ok",
                                    new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Confirming the JsResult is what lets the page
                                            // continue after alert(); a dialog closed without this
                                            // call would leave the script waiting.
                                            result.confirm();
                                        }
                                    });
                    // A non-cancelable dialog can only be closed with the ok button, so confirm()
                    // is reached each time the dialog is closed.
                    b2.setCancelable(false);
                    b2.create();
                    b2.show();
                    return true;
                }
        });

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
				// Returns true only when a page history step was taken. Otherwise the key falls
				// through to the activity, which then leaves the screen.
				if(event.getAction()==KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
						webView.goBack(); // goBack()表示返回WebView的上一页面
						onBack=true;
					}
				return onBack;
			}
		});
	}
	
final class StallJavaScriptInterface {

		public StallJavaScriptInterface(){}

		/**
		 * 供页面调用拨打电话界面
		 */
		@JavascriptInterface
		public void jumpCallPhone(String phone){
			// The dialer opens with "tel:" plus the given number; no call starts without the user.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); // 调用拨号界面
			startActivity(intent);
		}
		
		
		
		/**
		 * 让页面控制关闭该界面
		 *
		 */
		@JavascriptInterface
		public void closeAct() {
			finish();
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
		@JavascriptInterface
		public void logout(String code) {
			// Maps a code to one broadcast: 30007 and 30008 each send a tokenOutType extra, and
			// 30009 sends a boolean flag. Unmatched codes are ignored.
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
