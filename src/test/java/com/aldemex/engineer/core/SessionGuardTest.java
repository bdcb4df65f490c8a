/*
 * Changes server-side state behind a logged-in session and checks how the app reacts to its next
 * request. In the first test the token record is marked ended; a feedback send must then lead to
 * login with the OUT_TIME extra, a cleared token, a timeout toast and no stored feedback. In the
 * second the version record is raised to a minimum of 3.3.0, and the Me tab's request must bring
 * up an update dialog that cannot be cancelled and shows only its positive button.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.my.activity.FeedBackActivity;
import com.aldemex.lib.base.BaseAppData;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** An ended token sends the user to login with a notice; 30030 forces an update. */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void endedTokenSendsToLoginWithNotice() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        // Finds the token record by the token the app holds, so the change hits this session.
        JsonObject token = session.server.store().find("token", "token", BaseAppData.getInstance().getToken());
        token.addProperty("status", "ended");

        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feeb_back_et)).setText("还在吗");
        screen.findViewById(R.id.feeb_back_commit_tv).performClick();
        // The send is the request that meets the ended token.
        Intent login = CoreFlow.nextStarted(screen, VKLogingActivity.class);
        assertEquals("OUT_TIME", login.getStringExtra("tokenOutType"));
        assertTrue(TextUtils.isEmpty(BaseAppData.getInstance().getToken()));

        // Built from the redirect intent, so its extra is present when the toast is checked.
        VKLogingActivity loginScreen = Robolectric.buildActivity(VKLogingActivity.class, login).setup().get();
        assertEquals(loginScreen.getString(R.string.notice_token_time_out), ShadowToast.getTextOfLatestToast());
        // The refused send must leave no feedback for ENG0004.
        assertTrue(session.server.store().findAll("feedback", "engineer_sfid", "ENG0004").isEmpty());
    }

    @Test
    public void tooOldAppIsForcedToUpdate() throws Exception {
        final MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        JsonObject version = session.server.store().first("version");
        // Both the latest and the minimum version are set above 3.2.8, the version the About and
        // settings tests expect on screen.
        version.addProperty("vname", "3.3.0");
        version.addProperty("min_vname", "3.3.0");
        main.findViewById(R.id.main_mine_rb).performClick();   // the Me tab calls /baseinfo/engineer/info

        // Waits for a shown alert dialog, since the version answer comes back later.
        CoreFlow.waitUntil("forced update dialog", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Not cancellable and without a negative button, the dialog leaves updating as the only
        // way on.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
