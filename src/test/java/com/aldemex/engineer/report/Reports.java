package com.aldemex.engineer.report;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKCityDetailFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the report tests share (not a test): the report tab of a manager and rows for the stub server. */
final class Reports {

    /** "Today" of the stub server's periods; the rows added below are dated on it. */
    static final String TODAY = "2026-12-17";

    private Reports() {
    }

    /** Runs the paused main looper until the condition holds, as CoreFlow.waitUntil does. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        CoreFlow.waitUntil(what, condition);
    }

    /** Logs the manager in and returns MainActivity with its report tab loaded. */
    static MainActivity reportTab(String account) throws Exception {
        System.setProperty("stubserver.today", TODAY);
        return open(CoreFlow.logIn(account, CoreFlow.MANAGER));
    }

    /** Opens MainActivity again with the same intent (a fresh report tab) and waits for its figures. */
    static MainActivity open(Intent mainIntent) throws Exception {
        final MainActivity main = CoreFlow.mainScreen(mainIntent);
        final TextView projects = text(dashboard(main), R.id.txt_num_project);
        waitFor("dashboard figures", () -> projects.getText().length() > 0);
        return main;
    }

    static VKCityDetailFragment dashboard(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VKCityDetailFragment) {
                return (VKCityDetailFragment) f;
            }
        }
        throw new AssertionError("no report tab");
    }

    static TextView text(Fragment f, int id) {
        return (TextView) f.getView().findViewById(id);
    }

    /** The activity the given one started (of that class), built and set up. */
    static <T extends Activity> T started(Activity from, Class<T> cls) throws Exception {
        Intent next = CoreFlow.nextStarted(from, cls);
        assertNotNull(next);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A task of the given type accepted today at 09:00 in a room, open (待派单). */
    static JsonObject task(StubServer s, String type, String room, String position) {
        JsonObject t = new JsonObject();
        t.addProperty("task_title__c", "报表测试");
        t.addProperty("task_type__c", type);
        t.addProperty("task_status__c", "待派单");
        t.addProperty("room__c", room);
        t.addProperty("accept_date_string", TODAY + " 09:00");
        t.addProperty("task_handle_date_string", TODAY + " 20:00");
        t.addProperty("follow_handler__c", "ENG0006");
        t.addProperty("builder_name__c", "BDR0002");
        t.addProperty("position__c", position);
        t.addProperty("pos_production__c", "PP0001");
        t.addProperty("problem__c", "PB0001");
        return s.store().insert("task", t);
    }

    /** An open defect (status 1 待派单) reported today at 08:00 in a room. */
    static JsonObject defect(StubServer s, String room) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("room__c", room);
        d.addProperty("position__c", "POS0001");
        d.addProperty("pos_production__c", "PP0001");
        d.addProperty("description__c", "PB0001");
        d.addProperty("responsible_org__c", "BDR0002");
        d.addProperty("status__c", "1");
        d.addProperty("reported_time__c", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .parse(TODAY + " 08:00").getTime());
        return s.store().insert("problem_log__c", d);
    }

    /** The city data screen as the city manager's report tab opens it ("more data"). */
    static VKCityDataMainActivity cityData(MainActivity main) throws Exception {
        dashboard(main).getView().findViewById(R.id.tv_show_more).performClick();
        CoreFlow.idle();
        return started(main, VKCityDataMainActivity.class);
    }

    /** The tab fragment of that class on a screen. */
    static <T extends Fragment> T tab(FragmentActivity screen, Class<T> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits until a report table (name column lv_goods_name, figures lv_good_info) shows rows. */
    static void waitRows(final Fragment tab) throws Exception {
        waitFor(tab.getClass().getSimpleName() + " rows", () -> {
            ListView info = (ListView) tab.getView().findViewById(R.id.lv_good_info);
            ListView names = (ListView) tab.getView().findViewById(R.id.lv_goods_name);
            return info.getAdapter() != null && info.getAdapter().getCount() > 0
                    && names.getAdapter() != null && names.getAdapter().getCount() == info.getAdapter().getCount();
        });
    }

    /** The names of a report table's rows, in the order shown. */
    static List<String> names(Fragment tab) {
        ListView names = (ListView) tab.getView().findViewById(R.id.lv_goods_name);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            View row = names.getAdapter().getView(i, null, names);
            result.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return result;
    }

    /** The row view of a report table's figures for the row of that name. */
    static View row(Fragment tab, String name) {
        int i = names(tab).indexOf(name);
        if (i < 0) {
            throw new AssertionError("no row " + name + " in " + names(tab));
        }
        ListView info = (ListView) tab.getView().findViewById(R.id.lv_good_info);
        return info.getAdapter().getView(i, null, info);
    }

    /** One figure of a report table's row. */
    static String cell(Fragment tab, String name, int id) {
        return ((TextView) row(tab, name).findViewById(id)).getText().toString();
    }
}
