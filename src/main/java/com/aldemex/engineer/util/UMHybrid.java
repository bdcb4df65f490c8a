/*
 * Parses URLs made of the umeng: prefix and a JSON command, and forwards the command to
 * MobclickAgent. One process-wide instance is created lazily under a lock and keeps the
 * application context of its first caller.
 */
package com.aldemex.engineer.util;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge from H5 pages to Umeng statistics: a page loads "umeng:{"functionName":"onEvent","arguments":[id]}"
 * (or onPageBegin/onPageEnd) and the event is passed to MobclickAgent. Other URLs are ignored.
 */
public class UMHybrid {

    private static final String PREFIX = "umeng:";
    private static UMHybrid instance;
    private final Context context;

    private UMHybrid(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            instance = new UMHybrid(context);
        }
        return instance;
    }

    public void execute(String url, WebView webView) throws Exception {
        if (url == null || !url.startsWith(PREFIX)) {
            return;
        }
        // A malformed JSON body throws JSONException out of execute, which is why execute declares
        // Exception; the webView argument is not read.
        JSONObject command = new JSONObject(url.substring(PREFIX.length()));
        String function = command.optString("functionName");
        JSONArray args = command.optJSONArray("arguments");
        // A missing or empty arguments array gives an empty-string id instead of an error.
        String first = args != null && args.length() > 0 ? args.optString(0) : "";
        if ("onEvent".equals(function)) {
            MobclickAgent.onEvent(context, first);
        } else if ("onPageBegin".equals(function)) {
            MobclickAgent.onPageStart(first);
        } else if ("onPageEnd".equals(function)) {
            MobclickAgent.onPageEnd(first);
        }
    }
}
