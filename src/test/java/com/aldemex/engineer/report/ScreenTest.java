package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** R4: screening the delivery tab by a picked project and the default dates (yesterday..today). */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    @SuppressWarnings("unchecked")
    public void pickedProjectComesBackWithTheServersFigures() throws Exception {
        Reports.defect(session.server, "ROOM0101");
        Reports.defect(session.server, "ROOM0102");
        VKCityDataMainActivity city = Reports.cityData(Reports.reportTab("city01"));
        final VKPayFragment pay = Reports.tab(city, VKPayFragment.class);
        Reports.waitRows(pay);
        assertEquals(2, Reports.names(pay).size());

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
        screen.findViewById(R.id.tv_submit).performClick();
        Reports.waitFor("screening reply", screen::isFinishing);

        Reports.waitFor("screened rows", () -> Reports.names(pay).size() == 1);
        assertEquals(Collections.singletonList("滨江华府"), Reports.names(pay));
        // the two added and the seed's open defect of 2026-12-16 in 滨江华府
        assertEquals("3", Reports.cell(pay, "滨江华府", R.id.tv_sale_money));
    }
}
