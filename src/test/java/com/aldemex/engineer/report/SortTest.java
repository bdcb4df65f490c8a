package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.fragment.VKPayFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Local sorting: a column header sorts the loaded rows, descending, then ascending on a second tap. */
@RunWith(RobolectricTestRunner.class)
public class SortTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void headerTapsSortByThatColumn() throws Exception {
        Fragment pay = Reports.tab(Reports.cityData(Reports.reportTab("city01")), VKPayFragment.class);
        Reports.waitRows(pay);

        pay.getView().findViewById(R.id.cb_pay).performClick();   // planned households, descending
        CoreFlow.idle();
        assertEquals(Arrays.asList("奥德美克花园", "滨江华府"), Reports.names(pay));
        List<String> desc = Arrays.asList(plan(pay, "奥德美克花园"), plan(pay, "滨江华府"));

        pay.getView().findViewById(R.id.cb_pay).performClick();   // again: ascending
        CoreFlow.idle();
        assertEquals(Arrays.asList("滨江华府", "奥德美克花园"), Reports.names(pay));
        assertEquals(Arrays.asList("7", "3"), desc);
    }

    /** Rule: a tap on another header sorts by that column, also when the header checked before comes later in the row. */
    @Test
    public void anotherHeaderSortsByItsOwnColumn() throws Exception {
        Fragment pay = Reports.tab(Reports.cityData(Reports.reportTab("city01")), VKPayFragment.class);
        Reports.waitRows(pay);
        pay.getView().findViewById(R.id.cb_pay_rate).performClick();
        CoreFlow.idle();
        pay.getView().findViewById(R.id.cb_ever_pay).performClick();   // payment per household, descending
        CoreFlow.idle();
        assertEquals(Arrays.asList("滨江华府", "奥德美克花园"), Reports.names(pay));
    }

    private static String plan(Fragment pay, String project) {
        return Reports.cell(pay, project, R.id.tv_barcode);
    }
}
