// Stand-in for a JPush internal (cn.jpush.android.location.g), which no registry here serves: the
// location helper used by the committed d.java, just enough for it to compile. It has no location.
package cn.jpush.android.location;

import android.content.Context;

final class g {

    g(Context context) {
    }

    boolean a() {
        return false;
    }

    void b() {
    }

    void c() {
    }

    String d() {
        return null;
    }

    long e() {
        return 0L;
    }
}
