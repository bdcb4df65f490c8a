// Stand-in for a JPush internal (cn.jpush.android.util.ac), which no registry here serves: the log
// calls made by the committed cn/jpush/android/location/d.java and f.java. They log nothing.
package cn.jpush.android.util;

public class ac {

    public static void b() {
    }

    public static void c() {
    }

    public static void d() {
    }
}
