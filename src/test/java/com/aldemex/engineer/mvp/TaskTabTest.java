package com.aldemex.engineer.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity;
import com.aldemex.engineer.mvp.ui.fragment.TaskMvpFragment;
import com.aldemex.engineer.task.activity.AddContactRecordActivity;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/** The task tab of engineer01's main screen and the rules its lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    private static final String[] TODO = {"待回复", "待派单", "待汇报", "暂不处理"};
    private static final int[] TODO_TABS = {R.string.tab_wait_call, R.string.tab_wait_send, R.string.tab_wait_report, R.string.tab_non_do};
    /**
     * DONE and DONE_TABS pair by index in the same way for the done list's tabs.
     */
    private static final String[] DONE = {"已完成", "已评价", "非正常关闭"};
    private static final int[] DONE_TABS = {R.string.tab_have_finish, R.string.tab_have_evaluate, R.string.tab_no_normal_close};

    @Rule
    public final TaskTab.Session session = new TaskTab.Session();
    /**
     * server is copied from the rule in logIn, after the rule's before step has set it.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = session.server;
        // This runs after the rule's before step, so the login always meets a freshly seeded
        // server and no leftover singletons.
        main = TaskTab.logIn("engineer01", TaskTab.ENGINEER);
    }

    /** The to-do list calls a task's customer (a mobile at once, a landline and a second number to pick from), takes in a new task on a pull, and opens a task. */
    @Test
    public void todoListCallsRefreshesAndOpens() throws Exception {
        // Tab 0 of the to-do list is "待回复", and its row 0 is the newest task with that status.
        RecyclerView rows = page(list("todo"), 0);
        JsonObject newest = TaskTab.tasks(server, "待回复").get(0);
        // A single number is dialled at once, with "tel:" followed by the task's contact phone.
        rows.getChildAt(0).findViewById(R.id.contact_button).performClick();
        Intent dial = TaskTab.started(main, Intent.ACTION_DIAL);
        assertEquals("tel:" + StubServer.text(newest, "contact_phone__c"), dial.getDataString());

        JsonObject task = TaskTab.newTask(server, "新来的报修", "待回复");
        // The phone is set after insert, and the test expects the refreshed list to carry this
        // two-number form.
        task.addProperty("contact_phone__c", "0571-88889999/13900000009");
        // The pull makes the list fetch again; the new task has the highest id, so it must end up
        // at the top, and the tab count is then recounted from the store.
        pullDown(rows);
        TaskTab.waitFor("the new task on top", () -> "新来的报修".equals(TaskTab.rowTexts(rows, R.id.task_title).get(0)));
        assertEquals(main.getString(R.string.tab_wait_call, "" + TaskTab.tasks(server, "待回复").size()), tab(list("todo"), 0));
        // two numbers are offered apart, the landline whole
        rows.getChildAt(0).findViewById(R.id.contact_button).performClick();
        // The dialog's bs_rv list offers the numbers, which are split at the slash.
        RecyclerView numbers = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_rv);
        TaskTab.waitFor("the numbers offered", () -> numbers.getChildCount() == 2);
        assertEquals(Arrays.asList("0571-88889999", "13900000009"), TaskTab.rowTexts(numbers, R.id.item_bottom));
        // Tapping the first offered number dials the landline with its hyphen kept.
        numbers.getChildAt(0).findViewById(R.id.item_bottom).performClick();
        assertEquals("tel:0571-88889999", TaskTab.started(main, Intent.ACTION_DIAL).getDataString());

        // Row 0 is now the added task, so the detail must receive its sfid.
        rows.getChildAt(0).performClick();
        assertEquals(StubServer.text(task, "sfid"), TaskTab.started(main, TaskDetailActivity.class).getStringExtra("sfid"));
    }

    /** The done list takes in a newly finished task on a pull and opens a task. */
    @Test
    public void doneListRefreshesAndOpens() throws Exception {
        // task_already switches the tab to the done list before its fragment is looked up.
        main.findViewById(R.id.task_already).performClick();
        RecyclerView rows = page(list("everdo"), 0);
        JsonObject task = TaskTab.newTask(server, "刚修好的水管", "已完成");
        pullDown(rows);
        TaskTab.waitFor("the new task on top", () -> "刚修好的水管".equals(TaskTab.rowTexts(rows, R.id.task_title).get(0)));
        assertEquals(main.getString(R.string.tab_have_finish, "" + TaskTab.tasks(server, "已完成").size()), tab(list("everdo"), 0));

        rows.getChildAt(0).performClick();
        Intent detail = TaskTab.started(main, TaskDetailActivity.class);
        assertEquals(StubServer.text(task, "sfid"), detail.getStringExtra("sfid"));
        // TaskType carries the task's status, here the done tab's first status.
        assertEquals("已完成", detail.getStringExtra("TaskType"));
    }

    /** A search finds the matching to-do and done tasks once each and keeps the word in its history, until it is cleared. */
    @Test
    public void taskSearchWithHistory() throws Exception {
        // list is called here only to wait until the task fragment has its view, before img_search
        // is taken from it.
        list("todo");
        taskFragment().getView().findViewById(R.id.img_search).performClick();
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                TaskTab.started(main, TaskSearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("王芳");
        search.findViewById(R.id.img_search).performClick();
        // The expected count is every store task of engineer01 whose requester matches the typed
        // word, across all statuses.
        int matching = 0;
        for (JsonObject task : server.store().findAll("task", "follow_handler__c", "ENG0004")) {
            matching += "王芳".equals(StubServer.text(task, "serv_req_men__c")) ? 1 : 0;
        }
        RecyclerView found = search.findViewById(R.id.recycler_task);
        // expected is a copy that the lambda can capture, since matching changes in the loop.
        int expected = matching;
        // Waiting for at least the expected count and then asserting equality catches duplicates:
        // with 2 matches, 4 rows would end the wait but fail the assertion.
        TaskTab.waitFor("both replies", () -> found.getAdapter() != null && found.getAdapter().getItemCount() >= expected);
        assertEquals(expected, found.getAdapter().getItemCount());

        // Emptying the box shows the history list in place of the results.
        box.setText("");
        TaskTab.idle();
        ListView history = search.findViewById(R.id.recycler_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_list).getVisibility());
        assertEquals("王芳", TaskTab.rowTexts(history, R.id.item_tv_content).get(0));
        // Tapping a history row puts its word back into the box.
        history.getChildAt(0).findViewById(R.id.rl_search_list).performClick();
        assertEquals("王芳", box.getText().toString());

        // a cleared history stays cleared: the next search keeps only its own word
        search.findViewById(R.id.clear_cache).performClick();
        box.setText("张伟");
        search.findViewById(R.id.img_search).performClick();
        box.setText("");
        TaskTab.idle();
        // Only the word searched after clearing may remain in the history.
        assertEquals(Arrays.asList("张伟"), TaskTab.rowTexts(history, R.id.item_tv_content));
    }

    /** Rule: each tab lists the tasks of its status only, newest first, and its title counts them. */
    @Test
    public void tabsGroupTasksByStatusWithCounts() throws Exception {
        checkGroups(list("todo"), TODO, TODO_TABS);
        main.findViewById(R.id.task_already).performClick();
        checkGroups(list("everdo"), DONE, DONE_TABS);
    }

    /** Rule: a list shows ten tasks a page; scrolling to its end appends the next page (to-do and done). */
    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // checkLoadMore asserts more than ten tasks with "待回复" in the seeded store.
        checkLoadMore(list("todo"), "待回复");
        for (int i = 0; i < 10; i++) {
            // Ten added tasks together with any the seed holds give the done tab more than one
            // page.
            TaskTab.newTask(server, "已完成任务" + i, "已完成");
        }
        main.findViewById(R.id.task_already).performClick();
        checkLoadMore(list("everdo"), "已完成");
    }

    /** Rule: after a load more, a first-page task that takes a contact record leaves 待回复; the later pages' rows stay and the count drops by one. */
    @Test
    public void aRepliedTaskLeavesTheTabAfterLoadMore() throws Exception {
        RecyclerView rows = page(list("todo"), 0);
        List<String> titles = TaskTab.titles(TaskTab.tasks(server, "待回复"));
        // Scrolling to position 9, the last row of the first page, makes the list load the next
        // page.
        rows.smoothScrollToPosition(9);
        TaskTab.waitFor("the next page", () -> rows.getAdapter().getItemCount() == titles.size());
        // The list is scrolled back to the top so that the newest task's row is laid out again.
        rows.scrollToPosition(0);
        TaskTab.idle();
        // Rows are laid out in title order, so the index of the newest title among the shown texts
        // is its child index.
        rows.getChildAt(TaskTab.rowTexts(rows, R.id.task_title).indexOf(titles.get(0))).findViewById(R.id.rl_home).performClick();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskTab.started(main, TaskDetailActivity.class)).setup().get();
        TaskTab.waitFor("the task shown", () -> ((TextView) detail.findViewById(R.id.tv_task_name)).length() > 0);
        detail.findViewById(R.id.tv_add).performClick();
        // The request is kept so that the record screen's result can be delivered to the detail by
        // hand.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        AddContactRecordActivity add = Robolectric.buildActivity(AddContactRecordActivity.class, request.intent).setup().get();
        ((EditText) add.findViewById(R.id.ic_add_recorde).findViewById(R.id.et_input_content)).setText("约好周五上门");
        add.findViewById(R.id.tv_right).performClick();
        // The record screen finishes only after its save, so its result code and intent are set
        // once this wait ends.
        TaskTab.waitFor("the record saved", add::isFinishing);
        // one request at a time, so the detail's contact list and task info come back in the order it asks for them
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        int maxRequests = requests.getMaxRequests();
        requests.setMaxRequests(1);
        try {
            Shadows.shadowOf(detail).receiveResult(request.intent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
            // The count drops by exactly one: the replied task leaves, and the rows loaded from
            // later pages stay.
            TaskTab.waitFor("the task gone", () -> rows.getAdapter().getItemCount() == titles.size() - 1);
        } finally {
            requests.setMaxRequests(maxRequests);
        }
        // The tab title must show the reduced count too.
        assertEquals(main.getString(R.string.tab_wait_call, "" + (titles.size() - 1)), tab(list("todo"), 0));
    }

    private void checkGroups(View list, String[] statuses, int[] tabs) throws Exception {
        for (int i = 0; i < statuses.length; i++) {
            // Each tab is selected in turn and compared with the store's tasks of that tab's
            // status.
            RecyclerView rows = page(list, i);
            List<String> titles = TaskTab.titles(TaskTab.tasks(server, statuses[i]));
            assertEquals(main.getString(tabs[i], "" + titles.size()), tab(list, i));
            // The first page holds at most ten tasks: 14 stored gives 10 rows, 3 stored gives 3.
            assertEquals(statuses[i], Math.min(10, titles.size()), rows.getAdapter().getItemCount());
            // Only the laid-out rows are compared, against the same number of newest titles.
            assertEquals(statuses[i], titles.subList(0, rows.getChildCount()), TaskTab.rowTexts(rows, R.id.task_title));
        }
    }

    private void checkLoadMore(View list, String status) throws Exception {
        RecyclerView rows = page(list, 0);
        List<String> titles = TaskTab.titles(TaskTab.tasks(server, status));
        // With ten or fewer tasks there would be no second page to load.
        assertTrue(titles.size() > 10);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.smoothScrollToPosition(9);
        TaskTab.waitFor("the next page", () -> rows.getAdapter().getItemCount() == titles.size());
        // After loading, the list scrolls to the end so its last rows show: with 23 titles and 8
        // rows shown, titles 15 to 22 are expected.
        rows.scrollToPosition(titles.size() - 1);
        TaskTab.idle();
        List<String> shown = TaskTab.rowTexts(rows, R.id.task_title);
        assertEquals(titles.subList(titles.size() - shown.size(), titles.size()), shown);
    }

    private Fragment taskFragment() {
        // The task tab is found among MainActivity's fragments by its class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskMvpFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no task tab");
    }

    /** The view of the task tab's to-do ("todo") or done ("everdo") list, once its tabs show their counts. */
    private View list(String tag) throws Exception {
        // A "(" in the first tab's text means the counts have arrived, so the list is ready.
        TaskTab.waitFor(tag + " list", () -> {
            Fragment list = taskFragment().getChildFragmentManager().findFragmentByTag(tag);
            return list != null && list.getView() != null && tab(list.getView(), 0).contains("(");
        });
        return taskFragment().getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String tab(View list, int i) {
        TabLayout.Tab tab = ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(i);
        // A missing tab reads as "", so a condition on its text fails instead of throwing.
        return tab == null ? "" : String.valueOf(tab.getText());
    }

    /** Picks tab i (as a tap does) and returns its page's list once its rows show. */
    private RecyclerView page(View list, int i) throws Exception {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(i).select();
        // Idling lets the tab change reach the ViewPager before the page is looked up.
        TaskTab.idle();
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The rows are taken through the adapter's getItem(i), which the test relies on to return
        // the page fragment that is already shown.
        RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.todo_recycler);
        // The wait needs the list to be visible and have rows, so a page that is still loading is
        // not returned.
        TaskTab.waitFor("rows of tab " + i, () -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 0);
        return rows;
    }

    /** Drags the list down from its top and lets go. */
    private static void pullDown(RecyclerView rows) {
        // All events share one down time and their event times increase, so they read as one
        // gesture.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirteen moves, from y 40 to 400 in steps of 30, follow the down at y 10.
        for (int y = 40; y <= 400; y += 30) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event at y 400 releases the drag where the last move ended.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        TaskTab.idle();
    }
}
