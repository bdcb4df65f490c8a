/*
 * Puts TASK0101 on hold and back. tv_op_progress opens TemporaryProcessingActivity, where the
 * first reason, a note, a next-visit time and commit set the status to 暂不处理. The same button then
 * reads 激活暂不处理 and opens a CenterDialog fragment showing the note; confirming it restores 待派单 with
 * not_deal__c false. The task's JsonObject is fetched from the stub store once and read again
 * after each step, so the assertions expect the store to change that object in place.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.task.activity.TemporaryProcessingActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The detail's 暂不处理 puts the task on hold with reason, note and next visit; 激活暂不处理 reactivates it. */
@RunWith(RobolectricTestRunner.class)
public class HoldTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void holdsAndReactivates() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");
        final TextView op = (TextView) detail.findViewById(R.id.tv_op_progress);
        JsonObject task = server.store().find("task", "sfid", "TASK0101");

        op.performClick();
        TemporaryProcessingActivity hold = started(detail, TemporaryProcessingActivity.class);
        ((ViewGroup) hold.findViewById(R.id.rflow_eason)).getChildAt(0).performClick();
        ((EditText) hold.findViewById(R.id.et_edit_shuoming)).setText("客户出差");
        hold.findViewById(R.id.tv_select_time).performClick();
        pickTime();
        hold.findViewById(R.id.commit_btn).performClick();
        finishTo(hold, detail);

        assertEquals("暂不处理", StubServer.text(task, "task_status__c"));
        assertEquals("客户出差", StubServer.text(task, "not_deal_explain__c"));
        // The button's label changes only after the detail reloads, so it is awaited;
        // contentEquals compares the CharSequence without converting it.
        waitUntil("activate offered", () -> "激活暂不处理".contentEquals(op.getText()));

        op.performClick();
        // idle lets the fragment transaction commit so the dialog can be found by its
        // "CenterDialog" tag.
        idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CenterDialog");
        assertEquals("客户出差", ((TextView) dialog.getView().findViewById(R.id.tv_discribe)).getText().toString());
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        waitUntil("hold offered again", () -> "暂不处理".contentEquals(op.getText()));
        assertEquals("待派单", StubServer.text(task, "task_status__c"));
        // Values are read as text, so the stored boolean compares as "false".
        assertEquals("false", StubServer.text(task, "not_deal__c"));
    }
}
