package com.aldemex.engineer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.mvp.ACache;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.LoginUtils;
import com.aldemex.lib.base.BaseAppData;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the core tests share (not a test): the stub server with fresh seed data, a clean session,
 * waiting on the paused main looper for replies, and logging in through the login screen.
 */
public final class CoreFlow {

    public static final String PASSWORD = "123456";
    public static final int ENGINEER = 222222;
    public static final int CONTRACTOR = 111111;
    public static final int MANAGER = 333333;

    private CoreFlow() {
    }

    /**
     * The rule of every core test: before, the stub server (started once, seed data reloaded), no
     * one logged in and the permissions granted; after, the app's singletons are dropped so the
     * next test's application starts with no stored session (they, the FileProvider's roots and the
     * cached page folder outlive Robolectric's per-test application).
     */
    public static class Session extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            server = server();
        }

        @Override
        protected void after() {
            try {
                resetSingletons();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void resetSingletons() throws Exception {
        reset(BaseAppData.class, "instance");
        reset(LoginUtils.class, "loginUtils");
        reset(SEHttpManager.class, "instance");
        reset(ACache.class, "instance");
        reset(URLConfig.class, "SDCARD_URL");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts (or reuses) the stub server with its seed data reloaded; no one logged in; permissions granted. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.startAndPointApp();
        server.store().reload();
        resetSingletons();
        // one external storage as on a device (Robolectric keeps the public folders apart from it)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return server;
    }

    /** Drops a singleton the previous test left behind (static state outlives Robolectric's per-test application). */
    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs the main looper, 50 ms of the app's clock a step, until the condition holds (replies
     * arrive on other threads); fails after 750 steps (about 15 s).
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int step = 0; step < 750; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for: " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from this one (consumed), waiting for it. */
    public static Intent nextStarted(final Activity from, final Class<? extends Activity> expected) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(from).getNextStartedActivity();
                while (next != null && found[0] == null) {
                    if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    } else {
                        next = shadowOf(from).getNextStartedActivity();
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The next intent started from this activity that opens the installer, waiting for it. */
    public static Intent installerStarted(final Activity from) throws Exception {
        final Intent[] install = new Intent[1];
        waitUntil("installer opened", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            }
        });
        return install[0];
    }

    /** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    public static VKLogingActivity loginScreen() {
        forgetStarted();
        return Robolectric.buildActivity(VKLogingActivity.class, new Intent()).setup().get();
    }

    /** Picks a role on the login screen through its switch and the role picker's answer. */
    public static void chooseRole(VKLogingActivity login, int role) {
        login.findViewById(R.id.tv_swap).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        forgetStarted();
        shadowOf(login).receiveResult(request, role, null);
        idle();
    }

    /** Types account and password on the login screen and presses the login button. */
    public static void typeAndSubmit(VKLogingActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_number)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_submit).performClick();
        idle();
    }

    /** Logs in through the login screen; returns the intent that starts MainActivity. */
    public static Intent logIn(String account, int role) throws Exception {
        VKLogingActivity login = loginScreen();
        chooseRole(login, role);
        typeAndSubmit(login, account, PASSWORD);
        Intent main = nextStarted(login, MainActivity.class);
        assertEquals(2, main.getIntExtra("login_type", -1));
        return main;
    }

    public static MainActivity mainScreen(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    public static JsonObject engineer(StubServer server, String account) {
        JsonObject engineer = server.store().find("engineer", "account_number__c", account);
        assertNotNull(engineer);
        return engineer;
    }
}
