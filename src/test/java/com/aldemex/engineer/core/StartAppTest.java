/*
 * Covers the app's entry under Robolectric: a fresh start shows the login form, and a login that
 * is already stored lets a reopened login screen move straight on to MainActivity. Each test runs
 * inside the CoreFlow.Session rule, so neither depends on state left by the other.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.login.VKLogingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts on the login screen; with a stored token it goes straight to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * The rule's before and after steps wrap each test method.
     */
    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void startsOnTheLoginScreen() {
        // Robolectric builds the application class that the manifest declares, so this fails early
        // if the tests would run without the app's own application setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        VKLogingActivity login = CoreFlow.loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_number).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
        assertEquals("登录", ((TextView) login.findViewById(R.id.bt_submit)).getText().toString());
        assertEquals("开发环境 V3.2.8", ((TextView) login.findViewById(R.id.app_type)).getText().toString());
    }

    @Test
    public void storedTokenEntersMainDirectly() throws Exception {
        // logIn is called only for what it leaves stored, so that the login screen opened next can
        // skip its form.
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        VKLogingActivity again = CoreFlow.loginScreen();
        Intent main = CoreFlow.nextStarted(again, MainActivity.class);
        // The default of -1 makes a missing extra fail instead of matching by chance; 1 is what
        // the screen passes after a login made with CoreFlow.ENGINEER.
        assertEquals(1, main.getIntExtra("login_type", -1));
        // The login screen must finish itself after starting MainActivity, so it is not left
        // underneath the main screen.
        assertTrue(again.isFinishing());
    }
}
