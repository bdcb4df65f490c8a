/*
 * Reads the group manager's weekly repair and complaint counts, stores one repair task and two
 * complaint tasks, reopens MainActivity with the same intent, and expects rises of exactly 1 and
 * 2.
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report tab's dashboard shows the counts the server took from its stored tasks. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void weekRepairsAndComplaintsCountStoredTasks() throws Exception {
        MainActivity main = Reports.reportTab("group01");
        int repairs = number(main, R.id.txt_num);
        int complaints = number(main, R.id.txt_complain_num);

        // Reports.task dates each task on TODAY, the stub server's today, so all three fall inside
        // the week.
        Reports.task(session.server, "维修", "ROOM0001", "POS0001");
        Reports.task(session.server, "投诉", "ROOM0201", "POS0001");
        Reports.task(session.server, "投诉", "ROOM0401", "POS0001");
        // Reopening waits for the dashboard figures again, so the reads below see the reloaded
        // counts.
        main = Reports.open(main.getIntent());

        assertEquals(repairs + 1, number(main, R.id.txt_num));
        assertEquals(complaints + 2, number(main, R.id.txt_complain_num));
    }

    /**
     * A blank or non-numeric figure makes this fail with NumberFormatException rather than an
     * assertion.
     */
    private static int number(MainActivity main, int id) {
        TextView view = Reports.text(Reports.dashboard(main), id);
        return Integer.parseInt(view.getText().toString());
    }
}
