/*
 * Feeds two JPush broadcast intents straight into DemoPushReceiver.onReceive. The test subscribes
 * itself to the default EventBus only around the message broadcast and collects events in a list,
 * then expects exactly one refresh event. The notification-opened broadcast must start the login
 * screen from the application context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.receiver.DemoPushReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A pushed message asks the to-do list to refresh; a tapped notification opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Events delivered while this instance is registered, in posting order.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * EventBus finds this handler by its Subscribe annotation; the size check right after
     * onReceive needs delivery to have happened by then.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event);
    }

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void messageRefreshesAndTapOpensTheApp() {
        DemoPushReceiver receiver = new DemoPushReceiver();
        EventBus.getDefault().register(this);
        try {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        } finally {
            // Unregistering in finally keeps the default bus from holding this test instance after
            // a failure.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals("refresh", events.get(0).getObj());

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VKLogingActivity.class.getName(), opened.getComponent().getClassName());
        // The start comes from a non-activity context, which Android allows only with NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
