package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.AddReportActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.util.CaremaUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.StubServer;

/** A closing progress report with a camera photo (to OSS) and a dictated note from the detail's report tab is stored, closes the task; the detail shows it closed. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void closingReportClosesTask() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        // an earlier report in progress: the detail closes on a closing report only once its first report list is in
        JsonObject earlier = new JsonObject();
        earlier.addProperty("task_id", "TASK0102");
        earlier.addProperty("implement_date_string", "2026-12-15 10:00");
        earlier.addProperty("progress_status__c", "实施中");
        earlier.addProperty("business_link__c", "工程");
        server.store().insert("task_progress_report", earlier);
        final TaskDetailActivity detail = openDetail("TASK0102", "维修", "待汇报");

        detail.findViewById(R.id.tv_report).performClick();
        waitUntil("earlier report listed", () -> rows(detail).contains("2026-12-15 10:00"));
        detail.findViewById(R.id.tv_add).performClick();
        AddReportActivity report = started(detail, AddReportActivity.class);
        // a photo after the repair, from the camera
        GridView after = (GridView) report.findViewById(R.id.gv_weixiuhouzhaopian);
        after.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cramera_tv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (FileOutputStream photo = new FileOutputStream(CaremaUtil.getRealPicPath(report))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        report.findViewById(R.id.rb_yiwancheng).performClick();
        // 语音输入 starts dictation; with no speech service here the user is told so and types the note
        EditText note = (EditText) report.findViewById(R.id.ic_jinzhanshuoming).findViewById(R.id.et_input_content);
        note.requestFocus();
        report.findViewById(R.id.bt_save).performClick();
        waitUntil("no speech service told", () -> "此设备上没有语音识别服务".equals(ShadowToast.getTextOfLatestToast()));
        note.setText("重新铺贴完成");
        report.findViewById(R.id.tv_right).performClick();
        finishTo(report, detail);

        JsonObject row = server.store().findAll("task_progress_report", "task_id", "TASK0102").get(1);
        assertEquals("已完成", StubServer.text(row, "progress_status__c"));
        assertEquals("重新铺贴完成", StubServer.text(row, "progress_describle__c"));
        assertEquals("已完成", StubServer.text(server.store().find("task", "sfid", "TASK0102"), "task_status__c"));
        String folder = "Task/TASK0102/ProgressReport/" + StubServer.text(row, "resource_id__c") + "/IM_POST_";
        assertEquals(1, server.oss().keys("engineer-stub", folder).size());
        // the detail's report list and task info reload together: whichever answers first, the
        // detail closes itself or shows the 关闭 step done
        waitUntil("detail shows the task closed", () -> detail.isFinishing() || steps(detail).endsWith("关闭+"));
    }
}
