/*
 * Opens TASK0101's detail and clicks the last child of the customer tag cloud, which opens a
 * BottomDialog fragment. It picks the tag at index 1 in the dialog's own cloud and confirms. It
 * checks that the detail's cloud shows 多次报修 and that the server's account_lable__c holds the
 * earlier tag and the new one joined by ";".
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.engineer.view.TagCloudView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A customer tag picked in the detail's tag dialog is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void editsCustomerTags() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");
        final TagCloudView cloud = (TagCloudView) detail.findViewById(R.id.ll_customer_info).findViewById(R.id.tag_cloud_view);

        // The cloud's last child is the one that opens the tag dialog in this flow.
        cloud.getChildAt(cloud.getChildCount() - 1).performClick();
        // idle lets the dialog fragment commit so it can be found by its "BottomDialog" tag.
        idle();
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
        ((TagCloudView) dialog.findViewById(R.id.tag_cloud_view)).getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_tag_change_sure).performClick();

        waitUntil("tag shown", () -> texts(cloud, new StringBuilder()).contains("多次报修"));
        // The expected "重要客户;多次报修" shows the picked tag is appended after the one the task already
        // had.
        assertEquals("重要客户;多次报修", StubServer.text(server.store().find("task", "sfid", "TASK0101"), "account_lable__c"));
    }
}
