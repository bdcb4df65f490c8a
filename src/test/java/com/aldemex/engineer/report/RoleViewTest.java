/*
 * Logs in as the group, area and city manager in turn. For each, it checks the dashboard's title,
 * project count and map visibility, then taps the scope's more control and returns the intent that
 * click starts. The caller then checks that intent's extras: the form type for country and area,
 * the area sfid, or the city sfid. The group and area dashboards open the form from it_index_name,
 * and the city dashboard uses tv_show_more.
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.MainActivity;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKCityDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The role's view: the group manager sees the country (6 projects with a city), the area manager
 * his area (北京区域: 3), the city manager his city (北京: 2, no map); "more data" opens the
 * country form, the area form or the city data of that scope.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleViewTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void eachManagerSeesHisScope() throws Exception {
        Intent more = view("group01", "全国", "6个", View.VISIBLE, R.id.it_index_name, VkWholeCountryActivity.class);
        // getIntExtra returns 0 when the extra is absent, so this check tells a missing extra
        // apart only if COUNTRY's value is not 0.
        assertEquals(VkWholeCountryActivity.Type.COUNTRY.getValue(), more.getIntExtra("cityOrcountry", 0));

        more = view("area01", "北京区域", "3个", View.VISIBLE, R.id.it_index_name, VkWholeCountryActivity.class);
        assertEquals(VkWholeCountryActivity.Type.ARER.getValue(), more.getIntExtra("cityOrcountry", 0));
        assertEquals("AREA0001", more.getStringExtra("areSfid"));

        // The city dashboard expects wv_map to be GONE and its more control to be tv_show_more,
        // and that control opens the city data screen instead of the form.
        more = view("city01", "北京", "2个", View.GONE, R.id.tv_show_more, VKCityDataMainActivity.class);
        assertEquals("CITY0001", more.getStringExtra("city_sfid"));
    }

    /**
     * map is the expected View visibility of wv_map; moreButton and moreScreen choose which
     * control to tap and which started activity to capture.
     */
    private Intent view(String account, String title, String projects, int map, int moreButton,
                        Class<? extends android.app.Activity> moreScreen) throws Exception {
        MainActivity main = Reports.reportTab(account);
        VKCityDetailFragment dashboard = Reports.dashboard(main);
        assertEquals(title, Reports.text(dashboard, R.id.tv_index_name).getText().toString());
        assertEquals(projects, Reports.text(dashboard, R.id.txt_num_project).getText().toString());
        // The visibility is compared as a raw int, so VISIBLE and GONE must match exactly;
        // INVISIBLE would fail too.
        assertEquals(map, dashboard.getView().findViewById(R.id.wv_map).getVisibility());
        dashboard.getView().findViewById(moreButton).performClick();
        // Idle runs the work that the click posted, so that nextStarted can find the started
        // intent.
        CoreFlow.idle();
        // Only the intent is returned; the target screen is never built, so the extras are the
        // only thing checked.
        return CoreFlow.nextStarted(main, moreScreen);
    }
}
