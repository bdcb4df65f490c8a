/*
 * From TASK0101's 待派单 detail, switches to the work-order tab and opens AddSendOrderActivity. It
 * waits for the worker row to be filled, picks a rectification deadline and saves. It then checks
 * the stored task_work_order_bill for builder CMP0002 and worker MW0001, the task's move to 待汇报,
 * and the new order listed on the detail under the builder company's name.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.AddSendOrderActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A work order dispatched from the detail's work-order tab goes to the builder's worker and is listed. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void dispatchesWorkOrder() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        detail.findViewById(R.id.tv_send_order).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        final AddSendOrderActivity order = started(detail, AddSendOrderActivity.class);
        // The worker is looked up after the form opens, and the bill's maintenance_sfid depends on
        // that lookup, so saving waits until 孙师傅 is shown.
        waitUntil("worker offered", () -> value(order, R.id.ic_maintainpeople).contains("孙师傅"));
        // The deadline row's clickable area is ll_clickable_value inside ic_zhenggaishixian;
        // pickTime then confirms the picker it opens.
        order.findViewById(R.id.ic_zhenggaishixian).findViewById(R.id.ll_clickable_value).performClick();
        pickTime();
        order.findViewById(R.id.tv_save).performClick();
        finishTo(order, detail);

        // Takes the first bill stored for TASK0101; if none was stored, get(0) throws and the test
        // fails here.
        JsonObject bill = server.store().findAll("task_work_order_bill", "task_id", "TASK0101").get(0);
        assertEquals("CMP0002", StubServer.text(bill, "builder_name__c"));
        assertEquals("MW0001", StubServer.text(bill, "maintenance_sfid"));
        assertEquals("待汇报", StubServer.text(server.store().find("task", "sfid", "TASK0101"), "task_status__c"));
        waitUntil("order listed", () -> rows(detail).contains("宏达建筑工程有限公司"));
    }
}
