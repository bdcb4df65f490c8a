/*
 * Selects every city-data tab in turn and waits for its rows, then records the repair tab's figure
 * for 奥德美克花园. It stores one more repair task and rebuilds the screen from the same intent, which
 * makes the figure grow by one. TABS must follow the tab layout's order, because tab t is selected
 * by index and its fragment is looked up as TABS[t].
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKComplainFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKFixFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKFlawFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKPayFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKPerformanceFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKProviderFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city data tabs, each filled from the server; the repair tab counts the stored tasks. */
@RunWith(RobolectricTestRunner.class)
public class CityDataTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    /**
     * The cast is unchecked because Java cannot create a generic array directly; a raw Class array
     * is assigned to the bounded type.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Fragment>[] TABS = new Class[]{VKPayFragment.class, VKFixFragment.class,
            VKComplainFragment.class, VKPerformanceFragment.class, VKProviderFragment.class, VKFlawFragment.class};

    @Test
    public void everyTabShowsRowsAndRepairsCountStoredTasks() throws Exception {
        MainActivity main = Reports.reportTab("city01");
        VKCityDataMainActivity city = Reports.cityData(main);
        for (int t = 0; t < TABS.length; t++) {
            ((TabLayout) city.findViewById(R.id.tab_layout)).getTabAt(t).select();
            Reports.waitRows(Reports.tab(city, TABS[t]));
        }
        Fragment fix = Reports.tab(city, VKFixFragment.class);
        assertTrue(Reports.names(fix).contains("滨江华府"));
        // On the repair tab, tv_barcode holds the open count; here it serves only as a baseline,
        // not a fixed value.
        int open = Integer.parseInt(Reports.cell(fix, "奥德美克花园", R.id.tv_barcode));

        Reports.task(session.server, "维修", "ROOM0001", "POS0001");
        // Building a new activity from the old intent reloads every figure from the server, which
        // picks up the task just stored.
        city = Robolectric.buildActivity(VKCityDataMainActivity.class, city.getIntent()).setup().get();
        ((TabLayout) city.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Index 1 is the repair tab, the same place VKFixFragment has in TABS; the rebuilt
        // screen's tab is selected before its fragment is fetched and awaited.
        fix = Reports.tab(city, VKFixFragment.class);
        Reports.waitRows(fix);
        // Comparing strings keeps the check exact: a baseline of 4 must now read "5".
        assertEquals(String.valueOf(open + 1), Reports.cell(fix, "奥德美克花园", R.id.tv_barcode));
    }
}
