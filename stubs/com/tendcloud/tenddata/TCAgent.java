// Stand-in for TalkingData analytics (com.tendcloud.tenddata), a service of another machine that no
// registry here serves: the calls are accepted and nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
    }
}
