// Stand-in for a JPush internal (cn.jpush.android.location.b), which no registry here serves: the
// cell helper used by the committed d.java and f.java, just enough for them to compile. No cell
// information is read: it reports none.
package cn.jpush.android.location;

import android.content.Context;

import org.json.JSONArray;

final class b {

    b(Context context) {
    }

    int a() {
        return 0;
    }

    JSONArray b() {
        return null;
    }

    JSONArray c() {
        return null;
    }

    int[] d() {
        return new int[0];
    }

    boolean e() {
        return false;
    }

    boolean f() {
        return false;
    }

    void g() {
    }
}
