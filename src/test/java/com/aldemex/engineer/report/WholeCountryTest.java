/*
 * Opens the whole-country form from the group manager's dashboard and reads the 阳台 count on the
 * defect tab. It stores one repair at that position, rebuilds the form from its intent and expects
 * the count to rise by one. It then opens the 切换 popup, finds the section listing the expected
 * cities, and checks that section's area title. It follows the first city to the city data screen.
 * The same popup is then opened from that city screen, so switchCity takes any Activity and the
 * two calls are nested. Both helpers depend on Reports waiting on the paused looper before views
 * are read.
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.ReportForm.Fragment.VkDefectFragment;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The whole-country forms; the defect top 10 counts the week's stored repair tasks per position;
 * its 切换 popup, and then the city screen's, list 西南区域's cities and open the picked one.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeCountryTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void defectTopTenCountsStoredRepairs() throws Exception {
        MainActivity main = Reports.reportTab("group01");
        Reports.dashboard(main).getView().findViewById(R.id.it_index_name).performClick();
        VkWholeCountryActivity whole = Reports.started(main, VkWholeCountryActivity.class);
        int before = balconies(whole);

        // The test depends on POS0005 being the position that the defect tab names 阳台; with
        // another position, balconies would not change.
        Reports.task(session.server, "维修", "ROOM0401", "POS0005");
        // A rebuilt activity reloads the form from the server, so the stored task is counted.
        whole = Robolectric.buildActivity(VkWholeCountryActivity.class, whole.getIntent()).setup().get();
        assertEquals(before + 1, balconies(whole));
        // The inner call returns the 成都 city screen, and that screen's own 切换 popup must show the
        // same area and the same cities.
        switchCity(switchCity(whole, "西南区域", "成都", "重庆"), "西南区域", "成都", "重庆");
    }

    /** Opens a screen's 切换 popup, finds the area listing those cities, taps the first; returns its city screen. */
    private static VKCityDataMainActivity switchCity(Activity screen, String area, String... cities) throws Exception {
        // Clicking iv_mark shows the 切换 popup that the next line reads.
        screen.findViewById(R.id.iv_mark).performClick();
        // The popup is taken as the application's most recently shown PopupWindow, so it must be
        // read before any other popup opens.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each pair is a section's title view and its tag container; the four sections are scanned
        // in this order, and the first section that holds cities[0] wins.
        int[][] sections = {{R.id.title_first, R.id.fl_firest}, {R.id.title_two, R.id.f_two},
                {R.id.title_three, R.id.fl_three}, {R.id.title_for, R.id.fl_for}};
        for (int[] section : sections) {
            ViewGroup tags = (ViewGroup) popup.findViewById(section[1]);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < tags.getChildCount(); i++) {
                shown.add(((TextView) tags.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
            }
            // The section is chosen by its first city alone, and then the whole list must match in
            // order; a section showing 成都 and 重庆 passes, while one showing only 成都 fails.
            if (shown.contains(cities[0])) {
                assertEquals(area, ((TextView) popup.findViewById(section[0])).getText().toString());
                assertEquals(Arrays.asList(cities), shown);
                // Child 0 is cities[0], so the started city screen's txt_city must show that name.
                tags.getChildAt(0).performClick();
                VKCityDataMainActivity city = Reports.started(screen, VKCityDataMainActivity.class);
                assertEquals(cities[0], ((TextView) city.findViewById(R.id.txt_city)).getText().toString());
                return city;
            }
        }
        // Reached only when none of the four sections lists cities[0].
        throw new AssertionError("no " + cities[0] + " in the 切换 popup");
    }

    /** The week's count of the position 阳台 on the defect tab (0 when not in the top 10). */
    private static int balconies(VkWholeCountryActivity whole) throws Exception {
        ((FragmentTabHost) whole.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is the defect tab; idle lets the tab host attach VkDefectFragment before it is
        // looked up.
        CoreFlow.idle();
        final ListView top = (ListView) Reports.tab(whole, VkDefectFragment.class).getView().findViewById(R.id.list_top);
        // The top-10 list fills only after a server reply, so an empty adapter would be read as no
        // 阳台 row.
        Reports.waitFor("defect top 10", () -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        ListAdapter rows = top.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, top);
            TextView name = (TextView) row.findViewById(R.id.tv_buwename);
            // name may be null because rows of another layout have no tv_buwename.
            if (name != null && "阳台".equals(name.getText().toString())) {
                return Integer.parseInt(((TextView) row.findViewById(R.id.tv_biaoxiushu)).getText().toString());
            }
            // The check starts at the second row, so a row at position 0 does not end the search;
            // any later row with id_type stops it before 阳台 can match past that point.
            if (i > 0 && row.findViewById(R.id.id_type) != null) {
                break; // the parts' section follows the positions'
            }
        }
        // Returning 0 instead of failing lets a position outside the top 10 count as none, so
        // before + 1 then expects 1.
        return 0;
    }
}
