package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.ReportForm.Fragment.VkDefectFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R5: the whole-country forms; the defect top 10 counts the week's stored repair tasks per position. */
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

        Reports.task(session.server, "维修", "ROOM0401", "POS0005");
        whole = Robolectric.buildActivity(VkWholeCountryActivity.class, whole.getIntent()).setup().get();
        assertEquals(before + 1, balconies(whole));
    }

    /** The week's count of the position 阳台 on the defect tab (0 when not in the top 10). */
    private static int balconies(VkWholeCountryActivity whole) throws Exception {
        ((FragmentTabHost) whole.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        CoreFlow.idle();
        final ListView top = (ListView) Reports.tab(whole, VkDefectFragment.class).getView().findViewById(R.id.list_top);
        Reports.waitFor("defect top 10", () -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        ListAdapter rows = top.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, top);
            TextView name = (TextView) row.findViewById(R.id.tv_buwename);
            if (name != null && "阳台".equals(name.getText().toString())) {
                return Integer.parseInt(((TextView) row.findViewById(R.id.tv_biaoxiushu)).getText().toString());
            }
            if (i > 0 && row.findViewById(R.id.id_type) != null) {
                break; // the parts' section follows the positions'
            }
        }
        return 0;
    }
}
