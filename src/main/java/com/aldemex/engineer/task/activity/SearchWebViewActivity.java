/*
 * Shows a local web page inside a WebView and gives its JavaScript a bridge object named "base".
 * initObject builds the target URL by appending the "url" extra to URLConfig's sdcard web URI, and
 * closes the screen unless staysInsideBase accepts that URL. The bridge lets the page close the
 * screen, open the dialer, read the stored token and login id, and send logout broadcasts. The
 * back key first steps back through the WebView's history. Once there is no history left, it
 * closes the screen with result code 275, which is the same code closeAct uses.
 */
package com.aldemex.engineer.task.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyWebviewClient;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.lib.base.BaseAppData;

public class SearchWebViewActivity extends MyActivity {
    private WebView webView;

    private String url;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_webview_layout);
    }

    @Override
    protected void initElements() {
        webView = (WebView) findViewById(R.id.search_webview);
    }

    @Override
    protected void initObject() {
        // The extra is a path relative to the sdcard web URI, not a full URL; it is always joined
        // to that base before being checked and loaded.
        url = getIntent().getStringExtra("url");
        String baseUri = URLConfig.getSdcardWebUri();
        // The check runs before JavaScript or the bridge is set up, so a rejected URL finishes the
        // screen without configuring the WebView at all.
        if (!staysInsideBase(baseUri, baseUri + url)) {
            finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new SearchJavaScriptInterface(), "base");
        webView.requestFocus();
        webView.setWebViewClient(new MyWebviewClient(getApplicationContext()));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        SearchWebViewActivity.this)
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        result.confirm();
                                    }
                                });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

        });
        webView.loadUrl(baseUri + url);

    }

    private static boolean staysInsideBase(String base, String target) {
        Uri baseUri = Uri.parse(base);
        Uri targetUri = Uri.parse(target);
        if (!TextUtils.equals(baseUri.getScheme(), targetUri.getScheme())
                || !TextUtils.equals(baseUri.getAuthority(), targetUri.getAuthority())) {
            return false;
        }
        for (String segment : targetUri.getPathSegments()) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result code 275 tells the caller that the screen was closed by the user, not by a
            // selection; closeAct reports the same code.
            setResult(275);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initEvent() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key press (ACTION_DOWN) is checked. When the WebView has history, it goes
                // back one page and consumes the key; otherwise the key passes through to
                // onKeyDown, which closes the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    final class SearchJavaScriptInterface {
        public SearchJavaScriptInterface() {
        }

        @JavascriptInterface
        public void closeAct() {
            setResult(275);
            finish();
        }

        @JavascriptInterface
        public void jumpCallPhone(String number) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));// 跳转到拨号界面，同时传递电话号码
            startActivity(intent);
        }


        /**
         * token 鉴权用token，ajax请求需要带上
         */
        @JavascriptInterface
        public String serviceWebUserToken() {
            // Exposed to the page so that its own requests can carry the app's token.
            return BaseAppData.getInstance().getToken();
        }

        /**
         * 员工账号
         */
        @JavascriptInterface
        public String serviceWebUserAccountNumber() {
            return BaseAppData.getInstance().getLoginId();
        }

        /**
         * token失效时 做退出处理
         */
        @JavascriptInterface
        public void logout(String result) {
            // Maps the page's error string to a broadcast: "30007" sends TOKEN_INVALID, "30008"
            // sends TOKEN_TIMEOUT and "30009" sends USER_INVALID. Any other value is ignored.
            if ("30007".equals(result)) {
                Intent intent = new Intent("TOKEN_INVALID");
                intent.putExtra("tokenOutType", "OTHER_LOGIN_IN");
                sendBroadcast(intent);
            } else if ("30008".equals(result)) {
                Intent intent = new Intent("TOKEN_TIMEOUT");
                intent.putExtra("tokenOutType", "OUT_TIME");
                sendBroadcast(intent);
            } else if ("30009".equals(result)) {
                Intent intent = new Intent("USER_INVALID");
                intent.putExtra("user_invalid", true);
                sendBroadcast(intent);

            }
        }
    }


}
