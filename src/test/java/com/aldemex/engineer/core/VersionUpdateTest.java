/*
 * Drives the version check that follows a submitted login by editing the stub server's first
 * "version" record before the login screen opens. A newer vname on its own gives a dialog whose
 * neutral button dismisses it and lets MainActivity start. Raising min_vname as well makes the
 * dialog non-cancelable with no negative button, and its positive button ends in an installer
 * intent for the downloaded APK. Both tests reach the dialog through loginUntilDialog, which waits
 * until the latest AlertDialog is showing.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.login.VKLogingActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** After login the version check offers an optional update (ignorable) or forces one (download and install). */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /** Logs in as the engineer and returns the update dialog the login screen shows. */
    private AlertDialog loginUntilDialog(VKLogingActivity login) throws Exception {
        CoreFlow.typeAndSubmit(login, "engineer01", CoreFlow.PASSWORD);
        // Both checks are needed: getLatestAlertDialog is null until a dialog has been built, and
        // a built dialog only counts once it is showing.
        CoreFlow.waitUntil("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void optionalUpdateCanBeIgnored() throws Exception {
        // The record is changed before loginScreen so that the check made after login already sees
        // 3.3.0; min_vname is left as seeded, so the update stays optional.
        session.server.store().first("version").addProperty("vname", "3.3.0");
        VKLogingActivity login = CoreFlow.loginScreen();
        AlertDialog dialog = loginUntilDialog(login);
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        CoreFlow.nextStarted(login, MainActivity.class);
        // Ignoring the update leaves 3.2.8, the version shown on the login screen, under this
        // cache key.
        assertEquals("3.2.8", MyApplication.getApp().getaCache().getAsString("task_update_acache"));
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        JsonObject version = session.server.store().first("version");
        version.addProperty("vname", "3.3.0");
        // Setting min_vname equal to the offered version is what turns the dialog into the forced
        // form checked below.
        version.addProperty("min_vname", "3.3.0");

        final VKLogingActivity login = CoreFlow.loginScreen();
        AlertDialog dialog = loginUntilDialog(login);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // installerStarted waits for the intent; its data must end with the vname set above
        // followed by ".apk".
        Intent install = CoreFlow.installerStarted(login);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("3.3.0.apk"));
    }
}
