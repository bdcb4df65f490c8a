/*
 * Opens the edit screen of defect RR00011765000000001 in room 101 and taps the void row, which
 * starts the reason picker. It picks the last reason and commits without typing any text. It then
 * checks the warning toast and that the defect's status is still 1.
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

/** Rule: voiding with the reason "其他" needs the reason written out; without it nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class OtherReasonRuleTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void otherReasonNeedsText() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "101", OpenQuestionActivity.class);
        EditQuestionActivity edit = Acc.tapDefect(room, "RR00011765000000001", EditQuestionActivity.class);
        // The void row starts SelectReasonActivity, which the next line builds from the recorded
        // intent.
        edit.findViewById(R.id.edit_cancel_status_lv).performClick();
        CoreFlow.idle();
        SelectReasonActivity reason = Robolectric.buildActivity(SelectReasonActivity.class,
                CoreFlow.nextStarted(edit, SelectReasonActivity.class)).setup().get();
        android.widget.ListView list = reason.findViewById(R.id.reason_listview);
        // The test treats 其他 as the last entry, so its position is count minus one; with five
        // reasons that is 4.
        int other = list.getAdapter().getCount() - 1;
        // Position and id are both passed as the same index, and no reason text is ever entered.
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        reason.findViewById(R.id.add_reason_commit_btn).performClick();
        CoreFlow.idle();
        // The toast asks for the written reason instead of saving.
        assertEquals("请输入作废原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Status 1 confirms the defect was not voided.
        assertEquals(1, Acc.problem("HI0001", "RR00011765000000001").getStatus());
    }
}
