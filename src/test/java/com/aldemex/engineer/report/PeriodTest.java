/*
 * Both tests read week and month counts as baselines, store one repair through monthOldRepair,
 * then read both counts again. The first test does this on the area manager's dashboard, the
 * second on the city data repair tab. The dashboard counts only change after MainActivity is
 * reopened. The repair tab refetches each time a period button is clicked, so its fragment is
 * reused. The expected result in both tests is month plus one and week unchanged.
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKFixFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Period switching: week / month show the figures of their own window (a repair of 20 days ago is in the month only). */
@RunWith(RobolectricTestRunner.class)
public class PeriodTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void dashboardTabsShowTheirPeriod() throws Exception {
        MainActivity main = Reports.reportTab("area01");
        int week = repairs(main, R.id.week);
        int month = repairs(main, R.id.month);

        monthOldRepair();
        // The dashboard does not see the stored task until a fresh MainActivity loads it.
        main = Reports.open(main.getIntent());
        assertEquals(month + 1, repairs(main, R.id.month));
        assertEquals(week, repairs(main, R.id.week));
    }

    @Test
    public void cityTabReloadsThePickedPeriod() throws Exception {
        VKCityDataMainActivity city = Reports.cityData(Reports.reportTab("city01"));
        ((TabLayout) city.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Fragment fix = Reports.tab(city, VKFixFragment.class);
        // Each open call clicks a period button and waits for new rows, so every read comes from a
        // fresh reply.
        int week = open(fix, R.id.rb_last_tweek);
        int month = open(fix, R.id.rb_last_mouth);

        monthOldRepair();
        // No rebuild is needed here, because clicking the period again reloads from the server on
        // the same fragment.
        assertEquals(week, open(fix, R.id.rb_last_tweek));
        assertEquals(month + 1, open(fix, R.id.rb_last_mouth));
    }

    /** A repair in 奥德美克花园 (北京) accepted 20 days before today. */
    private void monthOldRepair() {
        // accept_date_string replaces the TODAY stamp that Reports.task set, which moves this task
        // out of the week window but keeps it inside the month.
        Reports.task(session.server, "维修", "ROOM0001", "POS0001").addProperty("accept_date_string", "2026-11-27 09:00");
    }

    /**
     * Clicks the period's button, lets the looper deliver the reply, then parses the repair count
     * shown in txt_num.
     */
    private static int repairs(MainActivity main, int period) {
        View dashboard = Reports.dashboard(main).getView();
        dashboard.findViewById(period).performClick();
        CoreFlow.idle();
        return Integer.parseInt(Reports.text(Reports.dashboard(main), R.id.txt_num).getText().toString());
    }

    /** Picks a period on the repair tab and waits for the reloaded rows (the old ones are first cleared). */
    private static int open(Fragment fix, int period) throws Exception {
        ((ListView) fix.getView().findViewById(R.id.lv_good_info)).setAdapter(null);
        // The adapter was cleared just above, so waitRows waits for the new reply; if the old rows
        // were still set, it would return at once with stale figures.
        fix.getView().findViewById(period).performClick();
        Reports.waitRows(fix);
        // The figure is read by row name, not by position, so the order of the rows does not
        // matter.
        return Integer.parseInt(Reports.cell(fix, "奥德美克花园", R.id.tv_barcode));
    }
}
