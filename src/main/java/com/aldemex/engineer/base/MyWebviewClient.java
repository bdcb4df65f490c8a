/*
 * Routes each URL the WebView navigates to through UMHybrid after UTF-8 decoding. On each finished
 * page it runs the page's setWebViewFlag script and reports the URL to AppConfig.onPageStart.
 */
package com.aldemex.engineer.base;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldemex.engineer.util.UMHybrid;
import com.aldemex.lib.util.LogWrapper;

import java.net.URLDecoder;

/**
 * 自定义webviewclient
 *
 */

public class MyWebviewClient extends WebViewClient {

    private Context context;

    public MyWebviewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        //设置那个标识
        webView.loadUrl("javascript:setWebViewFlag()");

        AppConfig.onPageStart(context, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            LogWrapper.d("UMHybrid", "shouldOverrideUrlLoading url:" + url);
            String decodeUrl = URLDecoder.decode(url, "UTF-8");
            UMHybrid.getInstance(context).execute(decodeUrl, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false lets the WebView load the URL itself. A malformed percent escape makes
        // decoding throw, which is only printed, so the page still loads without UMHybrid running.
        return false;
    }
}
