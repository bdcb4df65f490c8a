/*
 * Clicking the 任务处理时限 row on TASK0101's detail opens a time picker that pickTime confirms as it
 * opens, so the chosen time is the current minute. The detail shows that time with seconds
 * appended, while the server stores the minute-precision string in task_handle_date_string.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The handling time picked on the detail's 任务处理时限 row is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class HandlingTimeTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void changesHandlingTime() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        detail.findViewById(R.id.ic_chulishijian).performClick();
        // the picker opens on the current time
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        pickTime();

        waitUntil("detail shows it", () -> value(detail, R.id.ic_chulishijian).equals(now + ":00"));
        assertEquals(now, StubServer.text(server.store().find("task", "sfid", "TASK0101"), "task_handle_date_string"));
    }
}
