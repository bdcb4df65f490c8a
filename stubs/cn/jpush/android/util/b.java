// Stand-in for a JPush internal (cn.jpush.android.util.b), which no registry here serves: the
// permission and network checks used by the committed cn/jpush/android/location/d.java.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b {

    /** Whether the app holds the permission. */
    public static boolean c(Context context, String permission) {
        return permission != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean w(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }
}
