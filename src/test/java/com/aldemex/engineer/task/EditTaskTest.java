/*
 * Opens TASK0102 in 待汇报, replaces its problem description in EditTaskActivity and commits with
 * pay_info_commit_btn. It checks that task_describle__c changed on the server and that the
 * detail's ic_wentixiangqing row shows the new text.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.EditTaskActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The task edited from the detail's edit button is updated on the server and shown on the detail. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void editsTask() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0102", "维修", "待汇报");

        detail.findViewById(R.id.tv_edit).performClick();
        EditTaskActivity edit = started(detail, EditTaskActivity.class);
        ((EditText) edit.findViewById(R.id.et_input_content_task)).setText("客厅与餐厅地面均空鼓");
        edit.findViewById(R.id.pay_info_commit_btn).performClick();
        finishTo(edit, detail);

        assertEquals("客厅与餐厅地面均空鼓", StubServer.text(server.store().find("task", "sfid", "TASK0102"), "task_describle__c"));
        // The detail refreshes after the editor has finished, so its shown value is awaited rather
        // than asserted at once.
        waitUntil("detail shows it", () -> value(detail, R.id.ic_wentixiangqing).equals("客厅与餐厅地面均空鼓"));
    }
}
