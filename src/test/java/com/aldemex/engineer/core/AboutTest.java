/*
 * Checks the About screen of a logged-in engineer: the version heading, a QR image that is filled
 * in later, the toast from the update check and the install intent started by the upgrade button.
 * Each delayed result is polled with CoreFlow.waitUntil rather than asserted once after setup.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.my.activity.AboutOurActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** About shows the version and the QR code of the APK address, checks for an update and downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void versionQrCodeAndCheck() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        // The screen is built only after login, so it starts with the engineer's session in place.
        final AboutOurActivity screen = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        assertEquals("关于服务家V3.2.8", ((TextView) screen.findViewById(R.id.about_our_text)).getText().toString());
        // The QR image can be empty right after setup, so the test waits for a drawable instead of
        // checking it once.
        CoreFlow.waitUntil("QR code of the APK address", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable() != null;
            }
        });

        screen.findViewById(R.id.btn_check_version).performClick();
        // The update check answers through a toast; the wait ends when the latest toast carries
        // the up-to-date text.
        CoreFlow.waitUntil("no update", new Callable<Boolean>() {
            public Boolean call() {
                return "已经是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Checking for an update must not remove the QR image.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable());

        // 升级 downloads the package of the version address and hands it to the installer
        screen.findViewById(R.id.btn_upgrade).performClick();
        Intent install = CoreFlow.installerStarted(screen);
        // The intent must carry the Android package-archive MIME type that the installer accepts.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
