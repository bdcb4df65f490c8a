/*
 * Seeds an avatar in the stub OSS bucket, logs in, then raises total_task__c on the stored
 * engineer record and opens the Me tab. The test waits until the received count reads 37 and the
 * avatar is a BitmapDrawable, showing that the tab read the record after the change and loaded the
 * image, then reads the name and two other counts. The png helper is shared with ChangeAvatarTest.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The Me tab shows the engineer's profile and counts from /baseinfo/engineer/info and the avatar from OSS. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * Encodes an 8 by 8 ARGB bitmap filled with one colour as PNG; PNG is lossless, so the quality
     * of 100 has no effect, and the bytes are compared directly in the avatar tests.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void meTabShowsProfileCountsAndAvatar() throws Exception {
        // Puts the avatar under the IM.png key in the engineer's folder before login.
        session.server.oss().put("engineer-stub", "Engineer/ENG0004/IM.png", png(0xFF1E88E5));
        final MainActivity main = CoreFlow.mainScreen(CoreFlow.logIn("engineer01", CoreFlow.ENGINEER));
        // changed on the server after login: the tab shows what /baseinfo/engineer/info answers
        session.server.store().find("engineer", "account_number__c", "engineer01").addProperty("total_task__c", 37);
        // The tab is opened only after the change, so it must show 37.
        main.findViewById(R.id.main_mine_rb).performClick();

        CoreFlow.waitUntil("profile and avatar", new Callable<Boolean>() {
            public Boolean call() {
                TextView total = (TextView) main.findViewById(R.id.tv_receive_task_count);
                ImageView avatar = (ImageView) main.findViewById(R.id.frg_mine_circle_img);
                // total is checked for null because the tab's views may not exist yet when polling
                // starts.
                return total != null && "37".equals(total.getText().toString())
                        && avatar.getDrawable() instanceof BitmapDrawable;
            }
        });
        // Read only after the wait, once the tab has filled its views.
        assertEquals("王工程", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_completed_task)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.frg_mine_num_tv)).getText().toString());
    }
}
