/*
 * Tests the one-household records screens reached from the Me tab, against the stub server that
 * TaskTab.Session resets for each test. openOneStall logs in and builds OneStallMainActivity from
 * the intent MainActivity started. pick, waitForList and back then drive the drill-down lists by
 * the text their rows show, letting the main looper run until replies arrive. search and sameRoom
 * build each following screen from the intent the previous tap started, because Robolectric only
 * records started activities. Expected task lists come from the store through tasks, newest first,
 * and a contractor login is checked to get a toast instead of the records screen.
 */
package com.aldemex.engineer.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.OneStallMvpSearchActivity;
import com.aldemex.engineer.mvp.ui.activity.SameRoomActivity;
import com.aldemex.engineer.mvp.ui.fragment.OneStallMainActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** One-household records from the Me tab and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OneStallTest {

    /**
     * Before each test the rule resets the stub server, clears the app's singletons and grants the
     * storage, camera and audio permissions; server gives the tests its store.
     */
    @Rule
    public final TaskTab.Session session = new TaskTab.Session();

    /** Project, phase, building, unit, floor and room down to the room's occupants and the owner's QR code. */
    @Test
    public void drillDownToARoomWithItsOwnerQrCode() throws Exception {
        // Each pick waits until that level's list shows the text, then taps it and lets the looper
        // run, so the levels must be picked in order.
        OneStallMainActivity stall = openOneStall();
        pick(stall, R.id.listview_project, "奥德美克花园");
        pick(stall, R.id.listview_installment, "一期");
        pick(stall, R.id.recycler_building, "1栋");
        pick(stall, R.id.listview_unit, "1单元");
        pick(stall, R.id.listview_floor, "1层");
        pick(stall, R.id.room_list, "101号");
        ListView people = waitForList(stall, R.id.listview_room);
        assertEquals(Arrays.asList("张伟", "李娜"), TaskTab.rowTexts(people, R.id.txt_custommer_name));
        assertEquals(Arrays.asList("业主", "家属"), TaskTab.rowTexts(people, R.id.txt_custommer));

        // Only the first occupant's row shows the QR icon; the second row's icon is GONE.
        View qr = people.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(View.GONE, people.getChildAt(1).findViewById(R.id.iv_icon).getVisibility());
        qr.performClick();
        // The wait ends only when the latest dialog is showing with an image in iv_qr and some
        // text in tv_time; iv_qr is null-checked first so that a dialog with another layout fails
        // the condition instead of throwing.
        TaskTab.waitFor("the QR code", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.iv_qr) != null
                    && ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable() != null
                    && ((TextView) dialog.findViewById(R.id.tv_time)).length() > 0;
        });
    }

    /** Rooms found by a word of the room or the person, and by the owner's phone. */
    @Test
    public void searchByRoomOrOwnerPhone() throws Exception {
        OneStallMainActivity stall = openOneStall();
        // The first search opens from txt_room_search and is expected to find one room from a
        // person's name.
        stall.findViewById(R.id.txt_room_search).performClick();
        ListView rooms = search(stall, "李娜");
        assertEquals(Arrays.asList("奥德美克花园一期1栋1单元101"), TaskTab.rowTexts(rooms, R.id.txt_name));

        // After same_priority is tapped, rl_center_search opens another search screen, where one
        // phone number finds two rooms, so the name column repeats the same person.
        stall.findViewById(R.id.same_priority).performClick();
        stall.findViewById(R.id.rl_center_search).performClick();
        ListView owners = search(stall, "13900000001");
        assertEquals(Arrays.asList("奥德美克花园一期1栋1单元101", "奥德美克花园二期5栋1单元1001"), TaskTab.rowTexts(owners, R.id.txt_name));
        assertEquals(Arrays.asList("张伟", "张伟"), TaskTab.rowTexts(owners, R.id.txt_custommer_name));
    }

    /** A found room's tasks (same room) and a found owner's tasks (same owner), each opening its task. */
    @Test
    public void sameRoomAndSameOwnerTasks() throws Exception {
        OneStallMainActivity stall = openOneStall();
        stall.findViewById(R.id.txt_room_search).performClick();
        ListView rooms = search(stall, "孙丽");
        // sameRoom taps the first result's same_room_pro; the expected titles are every store task
        // whose room__c is the room this search is expected to find.
        SameRoomActivity sameRoom = sameRoom(rooms);
        checkTasks(sameRoom, tasks("room__c", "ROOM0004"));

        stall.findViewById(R.id.same_priority).performClick();
        stall.findViewById(R.id.rl_center_search).performClick();
        ListView owners = search(stall, "13900000006");
        SameRoomActivity sameOwner = sameRoom(owners);
        // The title tells the same-customer screen apart from the same-room one, since both use
        // SameRoomActivity.
        assertEquals("相同客户", ((TextView) sameOwner.findViewById(R.id.txt_title)).getText().toString());
        List<String> titles = tasks("contact_phone__c", "13900000006");
        checkTasks(sameOwner, titles);

        ViewGroup list = sameOwner.findViewById(R.id.list_sameroom);
        list.getChildAt(0).findViewById(R.id.rl_home).performClick();
        Intent detail = TaskTab.started(sameOwner, TaskDetailActivity.class);
        // The detail must receive the sfid of the newest matching task, which shows that row 0 is
        // the newest.
        assertEquals(session.server.store().find("task", "task_title__c", titles.get(0)).get("sfid").getAsString(),
                detail.getStringExtra("sfid"));
    }

    /** Rule: each level reads the levels above from the drill-down's cache, also after going back and taking another branch. */
    @Test
    public void levelsComeFromTheCachedPath() throws Exception {
        // Picking down to the unit shows that unit's floors, which later lets a different building
        // be compared.
        OneStallMainActivity stall = openOneStall();
        pick(stall, R.id.listview_project, "奥德美克花园");
        pick(stall, R.id.listview_installment, "一期");
        pick(stall, R.id.recycler_building, "1栋");
        pick(stall, R.id.listview_unit, "1单元");
        assertEquals(Arrays.asList("1层", "2层"), TaskTab.rowTexts(waitForList(stall, R.id.listview_floor), R.id.floor_name));
        // The first back leaves the floor list and the second leaves the unit list, so the
        // building list shows again for the next pick.
        back(stall);
        back(stall);
        pick(stall, R.id.recycler_building, "2栋");
        // The second building of the same phase must show only its own floor, which holds only if
        // the cached path now holds that building and not the first.
        assertEquals(Arrays.asList("3层"), TaskTab.rowTexts(waitForList(stall, R.id.listview_floor), R.id.floor_name));
        pick(stall, R.id.listview_floor, "3层");
        pick(stall, R.id.room_list, "301号");
        assertEquals(Arrays.asList("周杰"), TaskTab.rowTexts(waitForList(stall, R.id.listview_room), R.id.txt_custommer_name));
    }

    /** Rule: a contractor's Me tab refuses the one-household records. */
    @Test
    public void contractorIsKeptOutOfOneHouseholdRecords() throws Exception {
        // TaskTab.logIn switches the role on the login screen because CONTRACTOR is not ENGINEER.
        MainActivity main = TaskTab.logIn("builder01", TaskTab.CONTRACTOR);
        main.findViewById(R.id.main_mine_rb).performClick();
        TaskTab.idle();
        main.findViewById(R.id.mine_one_stall_tv).performClick();
        TaskTab.idle();
        assertEquals("亲，您暂无法查看一户一档信息", ShadowToast.getTextOfLatestToast());
        // Every started intent is drained; intents with no component (action-only ones) pass, and
        // any that targets OneStallMainActivity fails the test.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            assertTrue(next.toString(), next.getComponent() == null
                    || !OneStallMainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Logs engineer01 in and opens the one-household records from the Me tab. */
    private static OneStallMainActivity openOneStall() throws Exception {
        MainActivity main = TaskTab.logIn("engineer01", TaskTab.ENGINEER);
        main.findViewById(R.id.main_mine_rb).performClick();
        TaskTab.idle();
        main.findViewById(R.id.mine_one_stall_tv).performClick();
        // setup runs create, start and resume on the intent MainActivity started, because
        // Robolectric does not launch it itself.
        return Robolectric.buildActivity(OneStallMainActivity.class, TaskTab.started(main, OneStallMainActivity.class)).setup().get();
    }

    /** Opens the search screen the last tap started, types the words and searches; returns its rows. */
    private static ListView search(Activity from, String words) throws Exception {
        // The search screen is built from the intent that the caller's last tap started.
        OneStallMvpSearchActivity search = Robolectric.buildActivity(OneStallMvpSearchActivity.class,
                TaskTab.started(from, OneStallMvpSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText(words);
        search.findViewById(R.id.img_search).performClick();
        // The results are returned only once list_task is shown and has rows.
        return waitForList(search, R.id.list_task);
    }

    /** Taps "same room" / "same customer" on the first row and opens that screen once its tasks show. */
    private static SameRoomActivity sameRoom(ListView rows) throws Exception {
        rows.getChildAt(0).findViewById(R.id.same_room_pro).performClick();
        // The ListView's context is the search screen, which is the activity that started
        // SameRoomActivity.
        SameRoomActivity same = Robolectric.buildActivity(SameRoomActivity.class,
                TaskTab.started((Activity) rows.getContext(), SameRoomActivity.class)).setup().get();
        // Waiting for rows means checkTasks can compare the laid-out children straight away.
        TaskTab.waitFor("tasks", () -> ((ViewGroup) same.findViewById(R.id.list_sameroom)).getChildCount() > 0);
        return same;
    }

    /** The screen lists these tasks (the rows shown are the first of them). */
    private static void checkTasks(SameRoomActivity same, List<String> titles) {
        RecyclerView list = same.findViewById(R.id.list_sameroom);
        // The adapter must hold every matching task, while only the laid-out rows are compared by
        // text; for example with 12 titles and 5 rows on screen, titles 0 to 4 are checked.
        assertEquals(titles.size(), list.getAdapter().getItemCount());
        assertEquals(titles.subList(0, list.getChildCount()), TaskTab.rowTexts(list, R.id.room_title));
    }

    /** Titles of every task whose field has this value, newest first. */
    private List<String> tasks(String field, String value) {
        List<JsonObject> tasks = session.server.store().findAll("task", field, value);
        // The comparator subtracts ids to sort descending; ids 7 and 3 give 3 - 7 = -4, so 7 comes
        // first.
        tasks.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return TaskTab.titles(tasks);
    }

    /** Waits for the list's row showing this text and taps it (its clickable part). */
    private static void pick(Activity activity, int listId, String text) throws Exception {
        // A one-element array lets the lambda record the row, since a captured local must be
        // effectively final.
        final View[] row = new View[1];
        TaskTab.waitFor(text, () -> {
            ViewGroup list = activity.findViewById(listId);
            // The loop stops at the first match and skips a list that is null or hidden, so a
            // level that is not on screen cannot match.
            for (int i = 0; list != null && list.isShown() && i < list.getChildCount() && row[0] == null; i++) {
                if (hasText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        View target = row[0];
        // Descends through first children until it finds a view with a click listener; if none has
        // one, the deepest first child is clicked, which then does nothing.
        while (!target.hasOnClickListeners() && target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
            target = ((ViewGroup) target).getChildAt(0);
        }
        target.performClick();
        TaskTab.idle();
    }

    private static boolean hasText(View view, String text) {
        // A TextView matches only on exactly equal text, a ViewGroup matches if any child does
        // (depth first), and any other view never matches.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends ViewGroup> T waitForList(Activity activity, int id) throws Exception {
        // The resource entry name is used only to make the wait's failure message readable.
        TaskTab.waitFor("list " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            ViewGroup list = activity.findViewById(id);
            return list != null && list.isShown() && list.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private static void back(Activity activity) {
        // Only a key-down event is sent, so the test depends on the screen reacting to it; idle
        // lets the list change that follows settle.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TaskTab.idle();
    }
}
