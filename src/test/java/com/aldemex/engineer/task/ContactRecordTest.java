/*
 * Logs in as an engineer and opens task TASK0108 in 待回复. It adds a contact record through
 * AddContactRecordActivity and checks three effects: the row stored in task_contact_cst, the
 * task's status moved to 待派单 in the stub store, and the record listed on the detail. The server
 * checks run once finishTo has returned to the detail, while the list check is awaited because the
 * detail reloads its rows after the record screen closes.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.AddContactRecordActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A contact record added from the detail's contacts tab is stored, moves 待回复 on, and is listed. */
@RunWith(RobolectricTestRunner.class)
public class ContactRecordTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void addsContactRecord() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0108", "维修", "待回复");

        // No tab is switched first, so tv_add here acts on the tab the detail opens on, the
        // contacts tab.
        detail.findViewById(R.id.tv_add).performClick();
        AddContactRecordActivity add = started(detail, AddContactRecordActivity.class);
        ((EditText) add.findViewById(R.id.ic_add_recorde).findViewById(R.id.et_input_content)).setText("约好周五上门");
        add.findViewById(R.id.tv_right).performClick();
        finishTo(add, detail);

        assertEquals("约好周五上门", StubServer.text(server.store().find("task_contact_cst", "task_id", "TASK0108"), "advise_describle__c"));
        assertEquals("待派单", StubServer.text(server.store().find("task", "sfid", "TASK0108"), "task_status__c"));
        waitUntil("record listed", () -> rows(detail).contains("约好周五上门"));
    }
}
