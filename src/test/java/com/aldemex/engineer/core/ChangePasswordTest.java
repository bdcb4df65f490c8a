/*
 * Submits the change-password form twice, first with a confirmation that differs from the new
 * password and then with matching values. It checks the toasts, the hashed password stored on the
 * stub server, the cleared local token and the login screen that follows. The type helper always
 * submits and idles, so each check sees the effect of exactly one submission.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.my.activity.UpdatePwdActivity;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The password is changed on the server and the user is back on a login screen that stays. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * Overwrites all three fields on each call, so the second call does not depend on what the
     * first left behind.
     */
    private static void type(UpdatePwdActivity screen, String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.update_old_pwd_et)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.update_new_pwd_et)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.update_confirm_pwd_et)).setText(confirm);
        screen.findViewById(R.id.update_pwd_commit_tv).performClick();
        // Idling runs the queued work from the click before the caller reads toasts or started
        // activities.
        CoreFlow.idle();
    }

    @Test
    public void changedPasswordLeadsBackToLogin() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The new password and confirmation differ only in the last character, which must still be
        // refused with the mismatch toast.
        type(screen, CoreFlow.PASSWORD, "abc123", "abc124");
        assertEquals("两次密码必须一致", ShadowToast.getTextOfLatestToast());

        type(screen, CoreFlow.PASSWORD, "abc123", "abc123");
        Intent login = CoreFlow.nextStarted(screen, VKLogingActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps an MD5 hex digest of the new password; equalsIgnoreCase lets the check
        // pass whatever letter case the digest uses.
        assertTrue(MD5.getMD5String("abc123").equalsIgnoreCase(StubServer.text(CoreFlow.engineer(session.server, "engineer01"), "password__c")));
        // A successful change must also clear the local token.
        assertTrue(TextUtils.isEmpty(BaseAppData.getInstance().getToken()));

        // the login screen stays (no stored token takes it back to MainActivity)
        VKLogingActivity loginScreen = Robolectric.buildActivity(VKLogingActivity.class, login).setup().get();
        // Idling after setup lets any start-up redirect run; none may start an activity.
        CoreFlow.idle();
        assertNull(shadowOf(loginScreen).getNextStartedActivity());
    }
}
