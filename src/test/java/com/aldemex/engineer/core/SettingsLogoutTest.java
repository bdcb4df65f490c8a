/*
 * Walks the settings screen of a logged-in engineer: it checks the version label, waits for the
 * cache size, confirms clearing the cache, then confirms logging out. The token is saved before
 * logout so its record can be found on the stub server afterwards and seen as ended, while the app
 * has cleared its own copy yet kept the login id.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.my.activity.SettingActivity;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Settings show the version and cache size, clear the cache, and log out (/user/logout) back to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void clearCacheThenLogOut() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        // Kept because logout clears the app's copy and the server record is looked up by this
        // value.
        final String token = BaseAppData.getInstance().getToken();
        final SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V3.2.8", ((TextView) screen.findViewById(R.id.setting_versio_code_tv)).getText().toString());
        final TextView size = (TextView) screen.findViewById(R.id.setting_clear_cache_tv);
        // The size is filled in later; any non-empty text counts.
        CoreFlow.waitUntil("cache size shown", new Callable<Boolean>() {
            public Boolean call() {
                return size.getText().length() > 0;
            }
        });

        // Clearing needs the positive button of the support AlertDialog this opens; idling then
        // lets it finish before the toast is read.
        screen.findViewById(R.id.clear_cache_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreFlow.idle();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.back_accountNumber).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout must lead to the login screen.
        CoreFlow.nextStarted(screen, VKLogingActivity.class);
        assertTrue(TextUtils.isEmpty(BaseAppData.getInstance().getToken()));
        // The login id survives logout, unlike the token.
        assertEquals("engineer01", BaseAppData.getInstance().getLoginId());
        assertEquals("ended", StubServer.text(session.server.store().find("token", "token", token), "status"));
    }
}
