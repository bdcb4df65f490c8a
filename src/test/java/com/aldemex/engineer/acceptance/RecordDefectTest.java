/*
 * Records a new defect in room 201 of batch HI0001 through Acc.record, then takes the saved
 * ProblemLog from the result intent. Using its resource id, the test checks the stored row, the
 * batch status and the photo directory.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.activity.AddQuestionActivity;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A tap on the plan records a defect: position, product and problem picked, a photo, saved as status 1 for upload with its photo. */
@RunWith(RobolectricTestRunner.class)
public class RecordDefectTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void planTapRecordsADefectWithAPhoto() throws Exception {
        // false records a defect that stays open; RoomStatusRuleTest uses true for one passed on
        // site.
        AddQuestionActivity add = Acc.record(Acc.room("HI0001", "201", OpenQuestionActivity.class), false);

        // 111 is the result code the add screen sets after saving.
        assertEquals(111, shadowOf(add).getResultCode());
        // The saved defect travels in the problem extra; its generated resource id drives every
        // lookup below.
        ProblemLog saved = (ProblemLog) shadowOf(add).getResultIntent().getSerializableExtra("problem");
        ProblemLog stored = Acc.problems("HI0001").queryRoomProblemLogByRes(saved.getResourceId());
        assertNotNull(stored);
        assertEquals(1, stored.getStatus());
        assertEquals("1", stored.getUpflag());
        // The chosen position, product and problem must leave a description on the row.
        assertNotNull(stored.getDescription());
        // The new offline change moves the batch to status 2.
        assertEquals(2, Acc.stored("HI0001").getStatus());
        File photos = new File(FileCacheManager.getProblemTempPreImageDir(BaseAppData.getInstance().getUserSFid(), "BLD0001", "HI0001", saved.getResourceId()));
        // File.list returns null for a missing directory, so a missing photo folder fails with an
        // exception. Exactly one file means exactly one photo.
        assertTrue(photos.list().length == 1);
    }
}
