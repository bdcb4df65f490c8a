package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A16: a batch changed on the server (status 3, as the list sync marks it once the server's uptime has differed
 * for 4 minutes) is updated through its row's button: the server's changed rows (/house_inspection/modify) reach
 * the local database and the batch is status 4 again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void updatePullsTheServersChanges() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        // another device dispatched the defect on the server
        JsonObject row = session.server.store().find("problem_log__c", "resource_id__c", "RR00011765000000001");
        row.addProperty("status__c", "2");
        row.addProperty("uptime", System.currentTimeMillis() + 60000);
        new ServiceEngineerDao(RuntimeEnvironment.getApplication(), "service_engineer", MySqliteOpenHelper.getIntance(RuntimeEnvironment.getApplication()))
                .updateStatusById(3, Acc.stored("HI0001").getId(), Acc.stored("HI0001").getUser(), 0);
        Acc.resync(tab, "HI0001", 3);

        Acc.pressButton(tab, Acc.row(tab, "HI0001"));
        Acc.waitStatus("HI0001", 4);
        assertEquals(2, Acc.problem("HI0001", "RR00011765000000001").getStatus());
    }
}
