/*
 * A lazily created singleton that turns session problems into app-wide broadcasts sent from the
 * application context. Each method sends one action string. The two token broadcasts carry their
 * cause under the same tokenOutType extra, and the user broadcast carries a boolean flag. Only
 * receivers registered for these actions react; nothing here waits for them.
 */
package com.aldemex.engineer.mvp.manager;

import android.content.Intent;

import com.aldemex.engineer.base.MyApplication;

public class NetCodeManager {

    private static NetCodeManager sInstance;

    private NetCodeManager() {

    }

    public static NetCodeManager getInstance() {
        if (null == sInstance) {
            sInstance = new NetCodeManager();
        }
        return sInstance;
    }

    public void sendLoginOther() {
        final Intent intent = new Intent("TOKEN_INVALID");
        intent.putExtra("tokenOutType", "OTHER_LOGIN_IN");
        MyApplication.getApp().sendBroadcast(intent);
    }

    public void sendTokenOutTime() {
        final Intent intent = new Intent("TOKEN_TIMEOUT");
        intent.putExtra("tokenOutType", "OUT_TIME");
        MyApplication.getApp().sendBroadcast(intent);
    }

    public void sendEngineerNotExit() {
        final Intent intent = new Intent("USER_INVALID");
        intent.putExtra("user_invalid", true);
        MyApplication.getApp().sendBroadcast(intent);
    }
}
