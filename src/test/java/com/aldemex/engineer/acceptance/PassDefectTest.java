/*
 * Opens room 102 of batch HI0001 and taps rectified defect RR00021765000000003, which opens the
 * corrective detail screen. It presses the commit button, then checks the result code and the
 * defect row reread from the database.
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

/** A rectified defect (status 3) is passed: status 4, flagged for upload. */
@RunWith(RobolectricTestRunner.class)
public class PassDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void passARectifiedDefect() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "102", OpenQuestionActivity.class);
        CorrectiveDetailActivity detail = Acc.tapDefect(room, "RR00021765000000003", CorrectiveDetailActivity.class);
        // Unlike closing, passing takes no reason and no confirmation dialog: one click saves.
        detail.findViewById(R.id.question_detail_commit_tv).performClick();
        CoreFlow.idle();
        // 117 is the same result code the close screen returns.
        assertEquals(117, shadowOf(detail).getResultCode());
        assertEquals(4, Acc.problem("HI0001", "RR00021765000000003").getStatus());
        // Upflag "1" queues the passed defect for upload.
        assertEquals("1", Acc.problem("HI0001", "RR00021765000000003").getUpflag());
    }
}
