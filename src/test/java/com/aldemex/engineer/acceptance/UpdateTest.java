package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.model.ProblemLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Another device uploads a change to a downloaded batch; the list marks the batch for update (status 3) and
 * its row's button pulls the server's changed rows (/house_inspection/modify) into the local database: status 4.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void updatePullsAnotherDevicesUpload() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        ProblemLog dispatched = Acc.problem("HI0001", "RR00011765000000001");
        dispatched.setStatus("2");
        Acc.uploadFromOtherDevice(dispatched);
        Acc.syncAfterServerChange(tab, "HI0001");
        Acc.resync(tab, "HI0001", 3);

        Acc.pressButton(tab, Acc.row(tab, "HI0001"));
        Acc.waitStatus("HI0001", 4);
        assertEquals(2, Acc.problem("HI0001", "RR00011765000000001").getStatus());
    }
}
