package com.aldemex.engineer.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.task.activity.TaskDetailActivity;
import com.aldemex.lib.base.BaseAppData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the task-screen tests share (not a test): login as the app keeps it, opening screens as the app does, waiting. */
final class TaskScreens {

    static final int CONTRACTOR = CoreFlow.CONTRACTOR;
    static final int ENGINEER = CoreFlow.ENGINEER;

    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    private TaskScreens() {
    }

    /** Logs in through the login screen (CoreFlow: the app then keeps the login and fetches its OSS config); returns the stub server. */
    static StubServer logIn(String account, int role) throws Exception {
        CoreFlow.logIn(account, role);
        waitUntil("the OSS config fetched at login", () -> !TextUtils.isEmpty(BaseAppData.getInstance().getOssBucketName()));
        CoreFlow.forgetStarted();
        return StubServer.shared();
    }

    /** The task detail opened as a to-do row opens it (TodoDataFragment: launchFragToAct), once its task has loaded. */
    static TaskDetailActivity openDetail(String sfid, String taskType, String taskStatus) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailActivity.launchFragToAct(list, sfid, 0, 0, taskType, taskStatus);
        Intent intent = shadowOf(list).getNextStartedActivity();
        final TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        waitUntil("task info shown", () -> ((TextView) detail.findViewById(R.id.tv_task_name)).getText().length() > 0
                && steps(detail).contains("+"));
        return detail;
    }

    /** The screen the activity started last for a result, created with that intent. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " not started", request);
        if (!type.getName().equals(request.intent.getComponent().getClassName())) {
            fail("started " + request.intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // the same start is also on the app's list of started activities: drop it there
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        REQUESTS.put(screen, request.intent);
        idle();
        return screen;
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    static void finishTo(final Activity child, Activity parent) throws Exception {
        waitUntil(child.getClass().getSimpleName() + " finishes", child::isFinishing);
        shadowOf(parent).receiveResult(REQUESTS.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Presses OK on the date and time picker the screen opened. */
    static void pickTime() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no time picker", dialog);
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The text of every row of the detail screen's record list (the selected tab). */
    static String rows(Activity detail) {
        ListView list = (ListView) detail.findViewById(R.id.lv_listview);
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    static String texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
        return sb.toString();
    }

    /** The step bar as "name+" (done) / "name-" per step, e.g. "指派+ 回复+ 派单- 实施- 关闭-". */
    static String steps(Activity detail) {
        ViewGroup bar = (ViewGroup) detail.findViewById(R.id.step_view);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof LinearLayout) {
                LinearLayout cell = (LinearLayout) bar.getChildAt(i);
                sb.append(((TextView) cell.getChildAt(1)).getText()).append(cell.isActivated() ? "+ " : "- ");
            }
        }
        return sb.toString().trim();
    }

    static String value(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    static void idle() {
        CoreFlow.idle();
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        CoreFlow.waitUntil(what, condition);
    }
}
