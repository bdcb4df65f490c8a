// Stand-in for Umeng's dplus event tracking (com.umeng.analytics.dplus.UMADplus), a service of
// another machine that the served com.umeng.analytics:analytics:6.1.4 lacks: the calls are accepted
// and nothing is sent.
package com.umeng.analytics.dplus;

import android.content.Context;

import java.util.Map;

public class UMADplus {

    public static void track(Context context, String eventName) {
    }

    public static void track(Context context, String eventName, Map<String, Object> property) {
    }
}
