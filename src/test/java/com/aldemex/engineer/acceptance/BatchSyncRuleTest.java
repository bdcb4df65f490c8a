/*
 * Drives the acceptance tab's sync against the stub server and checks the statuses stored in the
 * batch table. The first test keeps a batch undownloaded: it neither opens nor reacts to a server
 * change, and it is deleted locally once the server drops the engineer from it. The second changes
 * a downloaded batch on both sides, then presses its button and checks each defect's status on the
 * server and locally.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.model.ProblemLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The batch list's statuses through its sync: 1 not downloaded, 2 changed here, 3 changed on the server, 4 up to date. */
@RunWith(RobolectricTestRunner.class)
public class BatchSyncRuleTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void aBatchNotDownloadedNeitherOpensNorIsMarkedForUpdateAndGoesWhenTheServerDropsIt() throws Exception {
        final AcceptanceFragment tab = Acc.tab();
        // Before download, tapping HI0003's row only shows a toast and starts no screen.
        Acc.tapRow(tab, "HI0003");
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());

        // A new defect for HI0002 whose resource id adds the current time, so the server holds no
        // row with that id yet.
        ProblemLog recorded = new ProblemLog();
        recorded.setRelRoom("RR0005");
        recorded.setHouseInspection("HI0002");
        recorded.setStatus("1");
        recorded.setResourceId("RR0005" + System.currentTimeMillis() + "1");
        Acc.uploadFromOtherDevice(recorded);
        // Waits until HI0002's server time changes, then backdates its old time so the list would
        // mark a changed batch.
        Acc.syncAfterServerChange(tab, "HI0002");

        // Removing ENG0004 from HI0003's engineers on the stub server makes the next sync drop
        // that batch.
        JsonArray engineers = session.server.store().find("house_inspection__c", "sfid", "HI0003").getAsJsonArray("engineers");
        engineers.remove(new JsonPrimitive("ENG0004"));
        tab.synchData(tab.getActivity());
        CoreFlow.waitUntil("HI0003 deleted", new Callable<Boolean>() {
            public Boolean call() {
                return Acc.stored("HI0003") == null;
            }
        });
        // HI0002 was never downloaded, so the server change left it at status 1.
        assertEquals(1, Acc.stored("HI0002").getStatus());
    }

    @Test
    public void aBatchChangedOnBothSidesSendsItsEditsBeforeTakingTheServers() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        // Voiding defect 001 in room 101 is the change made here.
        Acc.voidDefect(Acc.room(tab, "HI0001", "101", OpenQuestionActivity.class), "RR00011765000000001");
        // Defect 002 goes to status 3 through another device, the change on the server.
        ProblemLog rectified = Acc.problem("HI0001", "RR00011765000000002");
        rectified.setStatus("3");
        Acc.uploadFromOtherDevice(rectified);

        Acc.syncAfterServerChange(tab, "HI0001");
        Acc.resync(tab, "HI0001", 3);
        assertEquals(1, Acc.stored("HI0001").getIsUpload());
        Acc.pressButton(tab, Acc.row(tab, "HI0001"));
        Acc.waitStatus("HI0001", 4);
        // Defect 001 reads 5 on both sides, so the local void reached the server, while defect 002
        // took the server's 3.
        assertEquals("5", session.server.store().find("problem_log__c", "resource_id__c", "RR00011765000000001").get("status__c").getAsString());
        assertEquals(5, Acc.problem("HI0001", "RR00011765000000001").getStatus());
        assertEquals(3, Acc.problem("HI0001", "RR00011765000000002").getStatus());
    }
}
