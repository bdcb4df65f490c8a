package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKPayFragment;
import com.aldemex.engineer.reportcenter.VKScreenActivity;
import com.aldemex.engineer.view.TagItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Screening the delivery tab by a picked project over the screen's default dates (yesterday
 * and today): only that project comes back, with the open defects the server stores for it; a
 * 待整改 minimum with no maximum keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void pickedProjectComesBackWithTheServersFigures() throws Exception {
        VKCityDataMainActivity city = Reports.cityData(Reports.reportTab("city01"));
        VKPayFragment pay = Reports.tab(city, VKPayFragment.class);
        Reports.waitRows(pay);
        assertEquals(2, Reports.names(pay).size());
        int open = screen(city, pay, null);

        for (String room : new String[]{"ROOM0101", "ROOM0102"}) {
            // dated now: the screen's dates come from the device clock
            Reports.defect(session.server, room).addProperty("reported_time__c", System.currentTimeMillis());
        }
        assertEquals(open + 2, screen(city, pay, "1")); // 2 or more open, 待整改 at least 1
    }

    /** Screens the delivery tab for 滨江华府 alone, 待整改 at least minOpen if given; returns its 待整改 figure. */
    @SuppressWarnings("unchecked")
    private static int screen(VKCityDataMainActivity city, final VKPayFragment pay, String minOpen) throws Exception {
        pay.getView().findViewById(R.id.ll_image).performClick();
        final VKScreenActivity screen = Reports.started(city, VKScreenActivity.class);
        final ShadowActivity.IntentForResult[] find = new ShadowActivity.IntentForResult[1];
        Reports.waitFor("the city's projects to pick from", () -> {
            screen.findViewById(R.id.it_open_find_things).performClick();
            find[0] = shadowOf(screen).getNextStartedActivityForResult();
            return ((ArrayList<TagItem>) find[0].intent.getSerializableExtra("Result")).size() == 2;
        });
        ArrayList<TagItem> projects = (ArrayList<TagItem>) find[0].intent.getSerializableExtra("Result");
        for (TagItem item : projects) {
            item.isSelect = "滨江华府".equals(item.item);
        }
        shadowOf(screen).receiveResult(find[0].intent, Activity.RESULT_OK, new Intent().putExtra("Result", projects));
        if (minOpen != null) { // tick 待整改 in the conditions' grid as laid out, type its minimum only
            ViewGroup grid = (ViewGroup) screen.findViewById(R.id.gv_check);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView condition = (TextView) grid.getChildAt(i).findViewById(R.id.ct_text_radio_button);
                if ("待整改".contentEquals(condition.getText())) {
                    condition.performClick();
                }
            }
            Reports.waitFor("待整改's bounds row", () -> screen.findViewById(R.id.et_min_number) != null);
            ((TextView) screen.findViewById(R.id.et_min_number)).setText(minOpen);
        }
        ((ListView) pay.getView().findViewById(R.id.lv_goods_name)).setAdapter(null); // rebuilt by the reply
        screen.findViewById(R.id.tv_submit).performClick();
        Reports.waitFor("screening reply", screen::isFinishing);
        Reports.waitRows(pay);
        assertEquals(Collections.singletonList("滨江华府"), Reports.names(pay));
        return Integer.parseInt(Reports.cell(pay, "滨江华府", R.id.tv_sale_money));
    }
}
