// Stand-in for a JPush internal (cn.jpush.android.location.j), which no registry here serves: the
// Wi-Fi helper used by the committed d.java and f.java, just enough for them to compile. It gives
// the WifiManager and reports no scan results.
package cn.jpush.android.location;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

final class j {

    private final WifiManager wifi;

    j(Context context) {
        wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    boolean a() {
        return wifi != null && wifi.isWifiEnabled();
    }

    WifiManager b() {
        return wifi;
    }

    JSONArray c() {
        return null;
    }
}
