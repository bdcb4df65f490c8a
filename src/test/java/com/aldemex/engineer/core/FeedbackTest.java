/*
 * Covers the feedback screen for a logged-in engineer: the live count shown as length over 200,
 * sending text that lands as a feedback record on the stub server, and refusing text over the
 * limit with a toast. Sending completes later, so the first test waits for the field to empty
 * before reading the store.
 */
package com.aldemex.engineer.core;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.my.activity.FeedBackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Feedback text is counted, sent to /user/feedback/addition and the field cleared. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final EditText text = (EditText) screen.findViewById(R.id.feeb_back_et);
        text.setText("登录太慢");
        // Four characters give 4/200, so the count is by characters.
        assertEquals("4/200", ((TextView) screen.findViewById(R.id.text_count)).getText().toString());
        screen.findViewById(R.id.feeb_back_commit_tv).performClick();

        // Waits for the field to be emptied before reading the stored record.
        CoreFlow.waitUntil("field cleared after sending", new Callable<Boolean>() {
            public Boolean call() {
                return text.getText().length() == 0;
            }
        });
        assertEquals("登录太慢", StubServer.text(session.server.store().first("feedback"), "information"));
        // The record must carry ENG0004, the engineer sfid used for engineer01 throughout these
        // tests.
        assertEquals("ENG0004", StubServer.text(session.server.store().first("feedback"), "engineer_sfid"));
    }

    @Test
    public void overTwoHundredTheScreenSaysSo() throws Exception {
        CoreFlow.logIn("engineer01", CoreFlow.ENGINEER);
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feeb_back_et)).setText(new String(new char[201]).replace('\0', '慢'));
        // One over the limit still shows 201/200; the count is not capped.
        assertEquals("201/200", ((TextView) screen.findViewById(R.id.text_count)).getText().toString());
        screen.findViewById(R.id.feeb_back_commit_tv).performClick();
        // Idling lets the commit handler run so the toast can be read right away.
        CoreFlow.idle();
        assertEquals("提交字数超过200字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
