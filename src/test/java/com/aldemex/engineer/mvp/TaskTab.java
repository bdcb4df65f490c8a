package com.aldemex.engineer.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.LoginUtils;
import com.aldemex.lib.base.BaseAppData;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the task-tab and one-household tests share (not a test): a fresh stub server, logging in, waiting. */
final class TaskTab {

    static final int CONTRACTOR = 111111;
    static final int ENGINEER = 222222;

    private TaskTab() {
    }

    /**
     * The rule of these tests: before, the stub server back at its seed, no one logged in and the
     * permissions the login screen asks for granted; before and after, none of the app's singletons
     * left over (they outlive Robolectric's per-test application, whose start would use them).
     */
    static class Session extends ExternalResource {
        StubServer server;

        @Override
        protected void before() throws Throwable {
            server = StubServer.startAndPointApp();
            server.reset();
            forgetSingletons();
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }

        @Override
        protected void after() {
            try {
                forgetSingletons();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void forgetSingletons() throws Exception {
        for (Object[] f : new Object[][]{{BaseAppData.class, "instance"}, {LoginUtils.class, "loginUtils"},
                {SEHttpManager.class, "instance"}, {ACache.class, "instance"}, {URLConfig.class, "SDCARD_URL"},
                {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs in through the login screen (role picked with its switch) and opens the main screen it starts. */
    static MainActivity logIn(String account, int role) throws Exception {
        VKLogingActivity login = Robolectric.buildActivity(VKLogingActivity.class, new Intent()).setup().get();
        if (role != ENGINEER) {
            login.findViewById(R.id.tv_swap).performClick();
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, role, null);
            idle();
        }
        ((EditText) login.findViewById(R.id.et_number)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_submit).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (replies come on other threads) until the condition holds, as CoreFlow.waitUntil does. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        CoreFlow.waitUntil(what, condition);
    }

    /** The next activity of this class started from the given one, waiting for it. */
    static Intent started(Activity from, Class<? extends Activity> cls) throws Exception {
        return started(from, cls.getName(), null);
    }

    /** The next intent with this action started from the given one (a dialer, say), waiting for it. */
    static Intent started(Activity from, String action) throws Exception {
        return started(from, null, action);
    }

    private static Intent started(final Activity from, final String cls, final String action) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor((cls == null ? action : cls) + " started", () -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null;
                 next = found[0] == null ? shadowOf(from).getNextStartedActivity() : null) {
                if (cls != null ? next.getComponent() != null && cls.equals(next.getComponent().getClassName())
                        : action.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the view with this id in each shown row of a list. */
    static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** engineer01's tasks with this status in the store, newest first (as the server sends them). */
    static List<JsonObject> tasks(StubServer server, String status) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : server.store().findAll("task", "follow_handler__c", "ENG0004")) {
            if (status.equals(StubServer.text(task, "task_status__c"))) {
                tasks.add(task);
            }
        }
        tasks.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return tasks;
    }

    static List<String> titles(List<JsonObject> tasks) {
        List<String> titles = new ArrayList<>();
        for (JsonObject task : tasks) {
            titles.add(StubServer.text(task, "task_title__c"));
        }
        return titles;
    }

    /** Adds a task of engineer01 with this title and status to the store. */
    static JsonObject newTask(StubServer server, String title, String status) {
        JsonObject task = new JsonObject();
        task.addProperty("task_title__c", title);
        task.addProperty("task_type__c", "维修");
        task.addProperty("task_status__c", status);
        task.addProperty("follow_handler__c", "ENG0004");
        task.addProperty("serv_req_men__c", "钱多");
        task.addProperty("contact_phone__c", "13900000009");
        task.addProperty("room_full_name", "奥德美克花园一期2栋302");
        task.addProperty("handle_date__c_str", "");
        return server.store().insert("task", task);
    }
}
