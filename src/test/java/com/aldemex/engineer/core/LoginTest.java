/*
 * Logs in through CoreFlow as different roles and checks MainActivity: the stored token and
 * whether the report tab shows. The last two tests stay on the login screen and check the toasts
 * for empty fields and a refused password, and that no activity was started.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Logging in with account, password and role opens MainActivity with that role's tabs; the rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void engineerLogsInToTabsWithoutReport() throws Exception {
        MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        // The token kept in BaseAppData must equal the one the stub server holds for engineer01.
        assertEquals(StubServer.text(CoreFlow.engineer(session.server, "engineer01"), "token__c"), BaseAppData.getInstance().getToken());
        // An engineer gets no report centre while the task tab stays visible.
        assertEquals(View.GONE, main.findViewById(R.id.main_report_center).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_task_rb).getVisibility());
    }

    @Test
    public void managerLogsInToTabsWithReport() throws Exception {
        MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("city01", CoreFlow.MANAGER));
        // A manager login, here city01, makes the report centre visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_report_center).getVisibility());
    }

    @Test
    public void emptyFieldsAreTold() {
        VKLogingActivity login = CoreFlow.loginScreen();
        // With both fields empty the user-name message comes first; the password message shows
        // only once an account is given.
        CoreFlow.typeAndSubmit(login, "", "");
        assertEquals(login.getString(R.string.user_name_is_null), ShadowToast.getTextOfLatestToast());
        CoreFlow.typeAndSubmit(login, "engineer01", "");
        assertEquals(login.getString(R.string.password_is_null), ShadowToast.getTextOfLatestToast());
        // Neither attempt may start an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedPasswordIsTold() throws Exception {
        VKLogingActivity login = CoreFlow.loginScreen();
        CoreFlow.typeAndSubmit(login, "engineer01", "wrong-password");
        // The refusal arrives after the server answers, so the test waits for the toast.
        CoreFlow.waitUntil("refusal toast", new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused login leaves the token as the empty string; null would fail this check.
        assertEquals("", BaseAppData.getInstance().getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
