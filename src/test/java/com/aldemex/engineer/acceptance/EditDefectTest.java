/*
 * Opens room 101 of batch HI0001 and taps defect RR00011765000000001, which opens the edit screen.
 * It changes the remarks and commits. It then checks the edit screen's result code and the defect
 * row reread from the database.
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

/** A defect not yet dispatched is edited: the changed remarks are stored, still status 1, flagged for upload. */
@RunWith(RobolectricTestRunner.class)
public class EditDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void editStoresTheChange() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "101", OpenQuestionActivity.class);
        // For this status-1 defect the tap leads to EditQuestionActivity, not a detail screen.
        EditQuestionActivity edit = Acc.tapDefect(room, "RR00011765000000001", EditQuestionActivity.class);
        ((android.widget.EditText) edit.findViewById(R.id.edit_question_remarks_rl)).setText("墙角开裂加长");
        edit.findViewById(R.id.edit_question_commit_tv).performClick();
        CoreFlow.idle();
        // 115 is the result code the edit screen sets after saving.
        assertEquals(115, shadowOf(edit).getResultCode());
        com.aldemex.engineer.model.ProblemLog stored = Acc.problem("HI0001", "RR00011765000000001");
        assertEquals("墙角开裂加长", stored.getRemarks());
        // Status stays 1: editing does not move the defect forward.
        assertEquals(1, stored.getStatus());
        // Even an edit that keeps the status flags the row "1" so it is uploaded again.
        assertEquals("1", stored.getUpflag());
    }
}
