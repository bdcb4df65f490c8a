/*
 * Runs an avatar change end to end. An old object is seeded in the stub OSS bucket, the engineer
 * opens profile editing from the Me tab and picks the camera, and the test plays the camera and
 * crop apps by writing PNG files to the path CaremaUtil.getRealPicPath reports and sending results
 * back through the shadow activity. It passes only when the engineer's folder holds IM.png alone
 * and its bytes equal the file written just before the crop result.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.my.activity.EditInfoActivity;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A photo is shot, cropped and uploaded to OSS as the new avatar, replacing the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Before
    public void setUp() {
        // Reports the camera feature as present on the shadow package manager before any screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /**
     * Writes the PNG bytes of one solid colour to path, creating missing parent folders first; an
     * existing file is overwritten.
     */
    private static void writePng(String path, int color) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(MeTabTest.png(color));
        }
    }

    @Test
    public void shotAndCroppedPhotoReplacesTheAvatarOnOss() throws Exception {
        // Seeds an old avatar in the same folder so the final check shows it was removed, not
        // merely joined by the new file.
        session.server.oss().put("engineer-stub", "Engineer/ENG0004/old.png", MeTabTest.png(0xFF000000));
        MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        main.findViewById(R.id.main_mine_rb).performClick();
        // Waits until the Me tab has put an OSS access token into BaseAppData before moving on to
        // the edit screen and upload.
        CoreFlow.waitUntil("OSS credentials of the Me tab", new Callable<Boolean>() {
            public Boolean call() {
                return !TextUtils.isEmpty(BaseAppData.getInstance().getOssAccessToken());
            }
        });
        main.findViewById(R.id.mine_edit_info_img).performClick();
        // The edit screen is built from the intent MainActivity started, so it receives that
        // intent's extras.
        final EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                CoreFlow.nextStarted(main, EditInfoActivity.class)).setup().get();

        edit.findViewById(R.id.imb_set_head_photo).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.cramera_tv).performClick();
        // Takes the capture request the screen started for a result; the same intent is handed
        // back below so the result matches the request.
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo file must exist at the real picture path before the capture result arrives.
        writePng(CaremaUtil.getRealPicPath(edit), 0xFF43A047);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Overwrites the file with a second colour before the crop result; the final byte check
        // uses this colour, so the upload must come from this file and not from the first shot.
        writePng(CaremaUtil.getRealPicPath(edit), 0xFFFB8C00);
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The crop result also carries a small blank bitmap as the data extra.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // Polls until the folder lists exactly one key, IM.png, which also requires old.png to be
        // gone.
        CoreFlow.waitUntil("avatar uploaded", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return session.server.oss().keys("engineer-stub", "Engineer/ENG0004/").equals(Arrays.asList("Engineer/ENG0004/IM.png"));
            }
        });
        // Compares the stored bytes with a fresh encoding of the same colour.
        assertTrue(Arrays.equals(MeTabTest.png(0xFFFB8C00), session.server.oss().get("engineer-stub", "Engineer/ENG0004/IM.png")));
    }
}
