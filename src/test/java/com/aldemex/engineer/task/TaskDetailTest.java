/*
 * Opens TASK0102 (维修, 待汇报) and checks what the detail shows from the server: title, customer, part
 * and the step bar. It also checks for one problem photo, then the rows of the contacts,
 * work-order and scheme tabs in turn. One OSS object is put first, under the task's resource
 * folder in the bucket named by the store's first oss row, so the photo grid has an image to list.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A to-do row's task detail shows the task, its step, its problem photo (OSS) and its records from the server. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void showsTaskStepAndRecords() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        server.oss().put(server.store().first("oss").get("bucket").getAsString(), "Task/RESTASK0102/IM_1.jpg", new byte[]{1, 2, 3});
        final TaskDetailActivity detail = openDetail("TASK0102", "维修", "待汇报");

        assertEquals("地面空鼓", ((TextView) detail.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("王芳", ((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("地面", value(detail, R.id.ic_buping));
        // The five-step string for a 维修 task in 待汇报 marks the first four steps with + and 关闭 with
        // -.
        assertEquals("指派+ 回复+ 派单+ 实施+ 关闭-", steps(detail));
        // Exactly one grid item is expected, matching the one object put into OSS above.
        waitUntil("problem photo", () -> ((GridView) detail.findViewById(R.id.gv_problem)).getAdapter().getCount() == 1);
        waitUntil("contact records", () -> rows(detail).contains("已联系客户"));

        // Each tab click loads a different list into the same rows, so each tab's content is
        // awaited after its click.
        detail.findViewById(R.id.tv_send_order).performClick();
        waitUntil("work orders", () -> rows(detail).contains("宏达建筑工程有限公司"));
        detail.findViewById(R.id.tv_maintain).performClick();
        waitUntil("schemes", () -> rows(detail).contains("重新铺贴"));
    }
}
