/*
 * Opens room 101 of batch HI0001 and taps dispatched defect RR00011765000000002. It taps 关闭, picks
 * a close reason, commits and accepts the confirmation dialog. Then it checks the close screen's
 * result code and rereads the defect from the batch database.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dispatched defect (status 2) is closed abnormally with a reason: status 6, flagged for upload. */
@RunWith(RobolectricTestRunner.class)
public class CloseDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void closeWithAReason() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "101", OpenQuestionActivity.class);
        QuestionDetailActivity detail = Acc.tapDefect(room, "RR00011765000000002", QuestionDetailActivity.class);
        Acc.tap(detail, "关闭");
        // The close screen comes back with the first entry of its reason_listview already chosen.
        SelectCloseActivity close = Acc.pickFirst(detail, SelectCloseActivity.class, R.id.reason_listview);
        close.findViewById(R.id.add_reason_commit_btn).performClick();
        CoreFlow.idle();
        // Committing alone stores nothing; the confirmation dialog must also be accepted.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        CoreFlow.idle();
        // The result code is read from the close screen, not from the detail screen that started
        // it.
        assertEquals(117, shadowOf(close).getResultCode());
        assertEquals(6, Acc.problem("HI0001", "RR00011765000000002").getStatus());
        // Upflag "1" marks the row for the next upload. Each check queries the database afresh
        // instead of trusting the screen.
        assertEquals("1", Acc.problem("HI0001", "RR00011765000000002").getUpflag());
    }
}
