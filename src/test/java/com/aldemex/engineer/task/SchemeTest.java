/*
 * Adds a free-text scheme to TASK0101. The scheme tab's add opens AddSchemeActivity, whose
 * expandable list of scheme types loads from the server; group 0 leads to MaintenancePlanActivity,
 * where a two-line description and a period in days are saved. The test checks the
 * task_schema_confirm row, including the kept line break. It then checks that the type list closes
 * too and that the detail lists the scheme.
 */
package com.aldemex.engineer.task;

import static com.aldemex.engineer.task.TaskScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.AddSchemeActivity;
import com.aldemex.engineer.task.activity.MaintenancePlanActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.lib.pulltorefreshlibrary.internal.PullToRefreshExpandableListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A free-text scheme ("自定义") added from the detail's scheme tab is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void addsFreeTextScheme() throws Exception {
        StubServer server = logIn("engineer01", ENGINEER);
        final TaskDetailActivity detail = openDetail("TASK0101", "维修", "待派单");

        detail.findViewById(R.id.tv_maintain).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        final AddSchemeActivity types = started(detail, AddSchemeActivity.class);
        // The view found is the pull-to-refresh wrapper; getRefreshableView yields the
        // ExpandableListView inside it that holds the types.
        final ExpandableListView list = ((PullToRefreshExpandableListView) types.findViewById(R.id.exp_listview)).getRefreshableView();
        // Waiting for more than one group means the server's types have arrived; the test then
        // uses group 0 for the free-text scheme.
        waitUntil("scheme types", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        // Item clicks take flat list positions, so group 0's packed position is converted first,
        // and the item id at that position is passed on as a real click would.
        int custom = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
        list.performItemClick(null, custom, list.getItemIdAtPosition(custom));
        MaintenancePlanActivity plan = started(types, MaintenancePlanActivity.class);
        ((EditText) plan.findViewById(R.id.et_fanan_content)).setText("铲除裂缝\n重新批腻子");
        ((EditText) plan.findViewById(R.id.tv_show_tianshu)).setText("3");
        plan.findViewById(R.id.tv_save_fangan).performClick();
        waitUntil("plan saved", plan::isFinishing);

        JsonObject row = server.store().find("task_schema_confirm", "task_id", "TASK0101");
        assertEquals("铲除裂缝\n重新批腻子", StubServer.text(row, "schema_describle__c"));
        assertEquals("3", StubServer.text(row, "period__c"));
        // Saving the plan also finishes the type list, so the flow returns straight to the detail,
        // where the new row is awaited.
        waitUntil("scheme list closed", types::isFinishing);
        waitUntil("scheme listed", () -> rows(detail).contains("重新批腻子"));
    }
}
