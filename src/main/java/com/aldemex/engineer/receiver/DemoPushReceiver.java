/*
 * Handles JPush broadcasts by their intent action. A registration is only logged. A custom message
 * and an incoming notification both post the same "refresh" MessageEvent with code 0 on the
 * default EventBus, so subscribers cannot tell them apart. Opening a notification launches
 * VKLogingActivity.
 */
package com.aldemex.engineer.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.lib.util.LogWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送
 */
public class DemoPushReceiver extends BroadcastReceiver {
    private static final String TAG = DemoPushReceiver.class.getSimpleName();
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    private Context context;
    private int pushType = -1;
    private String userId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager is fetched only on the first broadcast this receiver instance sees and kept
        // in the field afterwards.
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        intent.getExtras();
        LogWrapper.v(TAG, "onReceive - " + intent.getAction());

        // Actions other than these four fall through every branch and are only logged above.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogWrapper.v(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogWrapper.v(TAG, "接受到推送下来的自定义消息");
            EventBus.getDefault().post(new MessageEvent("refresh", 0));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogWrapper.v(TAG, "接受到推送下来的通知");
            EventBus.getDefault().post(new MessageEvent("refresh", 0));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogWrapper.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent i = new Intent(context, VKLogingActivity.class);
            // NEW_TASK is needed because startActivity is called with a receiver's context rather
            // than an Activity. CLEAR_TOP makes an existing VKLogingActivity in the task come to
            // the front, and the activities above it are removed.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }


}
