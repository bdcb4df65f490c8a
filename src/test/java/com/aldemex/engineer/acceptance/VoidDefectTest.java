/*
 * Drives the void flow for one defect in room 101 of HI0001, then checks the result code left on
 * the reason screen, the defect's new status and upload flag, and the status of the stored HI0001
 * record.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A defect not yet dispatched (status 1) is voided with a reason: status 5, flagged for upload, batch changed (2). */
@RunWith(RobolectricTestRunner.class)
public class VoidDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void voidWithAReason() throws Exception {
        // Opens the room on the open-question screen and voids the defect with this id; the
        // returned reason screen is the one whose result code is read next.
        SelectReasonActivity reason = Acc.voidDefect(Acc.room("HI0001", "101", OpenQuestionActivity.class), "RR00011765000000001");
        assertEquals(115, shadowOf(reason).getResultCode());
        assertEquals(5, Acc.problem("HI0001", "RR00011765000000001").getStatus());
        assertEquals("1", Acc.problem("HI0001", "RR00011765000000001").getUpflag());
        assertEquals(2, Acc.stored("HI0001").getStatus());
    }
}
