/*
 * Checks the rules the task screens enforce. A contractor logged in as builder01 gets no hold
 * button and no dispatch screen on another builder's task. That contractor also cannot open the
 * part or responsible-party pickers, nor choose a closing outcome on a report. A 投诉 task has a
 * four-step bar and no work-order or scheme tabs. Empty contact and work-order forms are refused
 * with toasts and store nothing.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.AddContactRecordActivity;
import com.aldemex.engineer.task.activity.AddReportActivity;
import com.aldemex.engineer.task.activity.AddSendOrderActivity;
import com.aldemex.engineer.task.activity.EditTaskActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The rules the task jobs rest on: the contractor's limits, the step bar by task type, required fields. */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void contractorMayNotHoldNorDispatchAnotherBuildersTask() throws Exception {
        StubServer server = logIn("builder01", CONTRACTOR);
        // The task is given builder BDR0002 in the store before the detail opens, so the detail
        // loads it as a task of a builder other than the contractor's own.
        server.store().find("task", "sfid", "TASK0101").addProperty("builder_name__c", "BDR0002");
        TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        assertEquals(View.GONE, detail.findViewById(R.id.tv_op_progress).getVisibility());
        detail.findViewById(R.id.tv_send_order).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        // No activity starts; the add is refused and the latest toast says there is no page to go
        // to.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("暂无可跳转的页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contractorMayNotChangePartsOrPartiesNorCloseByReport() throws Exception {
        logIn("builder01", CONTRACTOR);
        TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        detail.findViewById(R.id.tv_edit).performClick();
        EditTaskActivity edit = started(detail, EditTaskActivity.class);
        // Both clicks happen before the check, and getNextStartedActivity is null only if neither
        // opened a picker.
        edit.findViewById(R.id.rl_buwei).performClick();
        edit.findViewById(R.id.it_responsible_party).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());

        detail.findViewById(R.id.tv_report).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        AddReportActivity report = started(detail, AddReportActivity.class);
        // With both closing choices hidden, a contractor's report cannot close the task.
        assertEquals(View.GONE, report.findViewById(R.id.rb_yiwancheng).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.rb_feizhengchangguanbi).getVisibility());
    }

    @Test
    public void complaintHasFourStepsWithoutDispatch() throws Exception {
        logIn("engineer01", ENGINEER);
        TaskDetailActivity detail = openDetail("TASK0105", "投诉", "待汇报");

        // Compared with the 维修 bar in TaskDetailTest, only 派单 is missing, matching the hidden
        // work-order and scheme tabs.
        assertEquals("指派+ 回复+ 实施+ 关闭-", steps(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_send_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_maintain).getVisibility());
    }

    @Test
    public void recordsNeedTheirRequiredFields() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        TaskDetailActivity detail = openDetail("TASK0108", "维修", "待回复");

        // TASK0108's detail opens on the contacts tab, so this tv_add starts the contact form.
        detail.findViewById(R.id.tv_add).performClick();
        AddContactRecordActivity contact = started(detail, AddContactRecordActivity.class);
        contact.findViewById(R.id.tv_right).performClick();
        // idle lets the refusal toast post before it is read.
        idle();
        assertEquals("请输入联系记录", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_send_order).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        AddSendOrderActivity order = started(detail, AddSendOrderActivity.class);
        // The dispatch form is saved without a deadline; its toast is now the latest, replacing
        // the contact form's.
        order.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("请选择整改时限", ShadowToast.getTextOfLatestToast());

        // The 300 ms sleep and a further idle let anything posted after the refusals run, so the
        // checks below also cover a late finish or a late save.
        Thread.sleep(300);
        idle();
        assertTrue(!contact.isFinishing() && !order.isFinishing());
        assertTrue(server.store().findAll("task_contact_cst", "task_id", "TASK0108").isEmpty());
        assertTrue(server.store().findAll("task_work_order_bill", "task_id", "TASK0108").isEmpty());
    }
}
