/*
 * Drives AddTaskActivity end to end from a 待派单 detail. It picks the 维修 type, hands the position
 * picker a ready-made answer, and waits for the parties and engineer lookups. It then takes a
 * camera photo that passes through EditPhotoActivity, picks an expected time and saves. Afterwards
 * it finds the new task in the stub store by room and a request_source__c of "06". It checks the
 * title built from part and problem, the looked-up builder and engineer, and the starting status.
 * Last, it counts the single photo key under the task's resource folder in OSS.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.EditPhotoActivity;
import com.aldemex.engineer.task.activity.AddTaskActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.task.activity.TaskSelectPositionActivity;
import com.aldemex.engineer.view.stepview.ItemTaskView;
import com.aldemex.engineer.util.CaremaUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * A task created from the detail's 新建 (house and contact of that task): type, position
 * (the picker's answer), parties and engineer looked up, a camera photo to OSS, expected time; /task/createNewTask stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void createsTask() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        // tv_right on the detail starts the new-task screen; building that exact intent into an
        // activity carries over whatever extras the detail passed, such as the task's house and
        // contact.
        detail.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final AddTaskActivity add = org.robolectric.Robolectric.buildActivity(AddTaskActivity.class, next).setup().get();
        idle();
        add.findViewById(R.id.rb_maintain).performClick();
        add.findViewById(R.id.it_position).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(TaskSelectPositionActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker never runs; its answer is delivered directly with request code 1 and the
        // position, part and problem names and ids. The title assertion below expects part plus
        // problem, so 墙面 + 开裂 gives 墙面开裂.
        shadowOf(add).receiveResult(picker.intent, 1, new Intent().putExtra("buwei", "客厅").putExtra("buwei_id", "POS0001")
                .putExtra("bupin", "墙面").putExtra("bupin_id", "PP0001").putExtra("wenti", "开裂").putExtra("wenti_id", "PB0001"));
        final ItemTaskView engineer = (ItemTaskView) add.findViewById(R.id.it_engineer);
        // The builder and engineer asserted at the end come from these lookups, so both rows must
        // be filled before anything is saved.
        waitUntil("parties and engineer looked up", () -> !engineer.isEmpty()
                && !((ItemTaskView) add.findViewById(R.id.it_responsible_party)).isEmpty());
        // a photo of the problem: camera, then the annotation screen's save
        ((GridView) add.findViewById(R.id.gv_up_question_photo)).performItemClick(null, 0, 0);
        // Clicking the first cell of the photo grid opens a dialog; its cramera_tv view starts the
        // capture intent checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.cramera_tv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs here, so the test writes an 8x8 JPEG itself at the path
        // CaremaUtil.getRealPicPath gives before reporting RESULT_OK.
        try (FileOutputStream photo = new FileOutputStream(CaremaUtil.getRealPicPath(add))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Peeking leaves the annotation intent queued, so started() can still take it on the next
        // line.
        waitUntil("annotation screen", () -> shadowOf(add).peekNextStartedActivityForResult() != null);
        EditPhotoActivity annotate = started(add, EditPhotoActivity.class);
        annotate.findViewById(R.id.save_btn).performClick();
        finishTo(annotate, add);
        add.findViewById(R.id.it_expected_time).performClick();
        // pickTime confirms the time picker that it_expected_time opened.
        pickTime();
        add.findViewById(R.id.bt_save).performClick();
        waitUntil("saved", add::isFinishing);

        JsonObject task = null;
        // Other tasks may share ROOM0001, so the new one is picked out by request_source__c "06";
        // if several rows match, the last one wins.
        for (JsonObject row : server.store().findAll("task", "room__c", "ROOM0001")) {
            if ("06".equals(StubServer.text(row, "request_source__c"))) {
                task = row;
            }
        }
        assertNotNull("no new task stored", task);
        assertEquals("墙面开裂", StubServer.text(task, "task_title__c"));
        assertEquals("张伟", StubServer.text(task, "serv_req_men__c"));
        // the builder responsible for walls in that building (seed: SR10001)
        assertEquals("BDR0002", StubServer.text(task, "builder_name__c"));
        assertEquals("ENG0004", StubServer.text(task, "follow_handler__c"));
        assertEquals("待回复", StubServer.text(task, "task_status__c"));
        // Exactly one key must exist under Task/<resource_id__c>/IM_ in the engineer-stub bucket:
        // the one camera photo, uploaded once.
        assertEquals(1, server.oss().keys("engineer-stub", "Task/" + StubServer.text(task, "resource_id__c") + "/IM_").size());
    }
}
