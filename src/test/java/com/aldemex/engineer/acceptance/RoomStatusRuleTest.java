/*
 * Both tests change a room's defects through the screens and then read the room's status from the
 * batch database by its sfid. One passes the last rectified defect of room 102. The other records,
 * in room 201, first a defect passed on site and then an open one.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.CorrectiveDetailActivity;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.db.RelRoomInfoDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room's status follows its defects: any open one makes it 4, only rectified ones 5, all passed 6 or, before the customer's reception, 2. */
@RunWith(RobolectricTestRunner.class)
public class RoomStatusRuleTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void passingTheLastRectifiedDefectLeavesTheRoomAwaitingReception() throws Exception {
        // Room 102, record RR0002, holds a single rectified defect.
        OpenQuestionActivity room = Acc.room("HI0001", "102", OpenQuestionActivity.class);
        CorrectiveDetailActivity detail = Acc.tapDefect(room, "RR00021765000000003", CorrectiveDetailActivity.class);
        detail.findViewById(R.id.question_detail_commit_tv).performClick();
        CoreFlow.idle();
        // Passing it leaves no open or rectified defects, yet the room gets 2, not 6, because it
        // has had no reception.
        assertEquals(2, Acc.dao(RelRoomInfoDao.class, "HI0001").queryRoomBySfid("RR0002").getStatus());
    }

    @Test
    public void aDefectPassedOnSiteKeepsACheckedRoomAndAnOpenOneReopensIt() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "201", OpenQuestionActivity.class);
        // Recording a defect already passed on site in room 201 (RR0003) leaves the room at 6,
        // since that room has a reception.
        Acc.record(room, true);
        assertEquals(6, Acc.dao(RelRoomInfoDao.class, "HI0001").queryRoomBySfid("RR0003").getStatus());
        // A second, open defect in the same room sends its status back to 4.
        Acc.record(room, false);
        assertEquals(4, Acc.dao(RelRoomInfoDao.class, "HI0001").queryRoomBySfid("RR0003").getStatus());
    }
}
