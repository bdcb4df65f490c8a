// Stand-in for a JPush internal (cn.jpush.android.location.e), which no registry here serves: the
// broadcast receiver field of the committed d.java, just enough for it to compile. It does nothing.
package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class e extends BroadcastReceiver {

    e(d owner, byte unused) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
