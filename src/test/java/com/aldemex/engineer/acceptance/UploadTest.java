/*
 * Records an open defect in room 201 through the tab's own room path, then resyncs until the batch
 * shows status 2. It presses the batch row's button and waits for status 4. Finally it checks the
 * stub server's store and OSS keys for the defect and its photo, and the local upload flag.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.model.ProblemLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A batch with a defect recorded offline (status 2) uploads its photo to OSS and its rows to the server, then is status 4 again. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void uploadSendsChangedRowsAndPhotos() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        // The saved ProblemLog from the result intent supplies the resource id that every server
        // check below uses.
        ProblemLog log = (ProblemLog) shadowOf(Acc.record(Acc.room(tab, "HI0001", "201", OpenQuestionActivity.class), false))
                .getResultIntent().getSerializableExtra("problem");
        // The list is resynced until the batch shows status 2, so the button press acts on the
        // offline change.
        Acc.resync(tab, "HI0001", 2);

        Acc.pressButton(tab, Acc.row(tab, "HI0001"));
        Acc.waitStatus("HI0001", 4);
        // Exactly one server row for the resource id means the defect was uploaded once, with no
        // duplicate.
        assertEquals(1, session.server.store().findAll("problem_log__c", "resource_id__c", log.getResourceId()).size());
        // The photo key lies under Problem_Log_PRE/BLD0001_HI0001/<resource id>/ in bucket
        // engineer-stub; one key means one photo.
        assertEquals(1, session.server.oss().keys("engineer-stub", "Problem_Log_PRE/BLD0001_HI0001/" + log.getResourceId() + "/").size());
        // One house_inspection_photo record points at the defect.
        assertEquals(1, session.server.store().findAll("house_inspection_photo", "record", log.getResourceId()).size());
        // Upflag "0" shows the local row no longer waits for upload.
        assertEquals("0", Acc.problem("HI0001", log.getResourceId()).getUpflag());
    }
}
