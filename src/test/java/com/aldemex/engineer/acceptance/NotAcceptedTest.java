/*
 * Opens room 302 of formal-delivery batch HI0002 and taps 不接收, which starts NotAcceptActivity. It
 * checks the history count and the intent the history row starts. It then picks the first reason
 * and commits, and checks that a second reason row exists and that the batch status changed.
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

/** A not-accepted reason is added to the room's history (stored for upload) and the history lists the earlier ones. */
@RunWith(RobolectricTestRunner.class)
public class NotAcceptedTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void reasonAddedAndHistoryShown() throws Exception {
        PayQuestionActivity room = Acc.room("HI0002", "302", PayQuestionActivity.class);
        Acc.tap(room, "不接收");
        // Robolectric only records a started intent. Passing that intent to buildActivity creates
        // the started screen with exactly the extras it was given.
        NotAcceptActivity reasons = Robolectric.buildActivity(NotAcceptActivity.class,
                CoreFlow.nextStarted(room, NotAcceptActivity.class)).setup().get();
        // The count shows the one reason already present in the downloaded data.
        assertEquals("1", ((android.widget.TextView) reasons.findViewById(R.id.not_accept_count)).getText().toString());
        reasons.findViewById(R.id.not_accept_list_rl).performClick();
        CoreFlow.idle();
        // The history screen receives that same single reason in its reason_info extra.
        assertEquals(1, ((java.util.List<?>) CoreFlow.nextStarted(reasons, UnacceptedReasonActivity.class).getSerializableExtra("reason_info")).size());

        android.widget.ListView list = reasons.findViewById(R.id.not_accept_listview);
        // A row view from getView stands in for the clicked child, because the unlaid list has no
        // children of its own.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        reasons.findViewById(R.id.not_accept_commit_btn).performClick();
        CoreFlow.idle();
        // Committing a chosen reason closes the screen.
        assertTrue(reasons.isFinishing());
        com.aldemex.engineer.db.UnacceptedReasonInfoDao dao = Acc.dao(com.aldemex.engineer.db.UnacceptedReasonInfoDao.class, "HI0002");
        // Two rows now: the earlier reason plus the one just added.
        assertEquals(2, dao.queryAll().size());
        // The batch becomes status 2, the same state a defect recorded offline leaves it in, so it
        // awaits upload.
        assertEquals(2, Acc.stored("HI0002").getStatus());
    }
}
