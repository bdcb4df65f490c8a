/*
 * Stores one open defect on the stub server, opens the city manager's city data screen, and reads
 * a project's 待整改 figure on the pay tab. Tapping that figure must start the card screen. The card
 * screen's unfinished list is then bound item by item, so its room names and problem lines can be
 * collected. Each Reports helper runs the paused looper until its view is filled, so every read
 * happens after the server has replied.
 */
package com.aldemex.engineer.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.ui.activity.VKCityCardActivity;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.fragment.VKCityCardUnFinishFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKPayFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A project's 待整改 figure opens the problem cards, grouped by room, of the defects the server stores. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void openDefectsFigureOpensTheirCards() throws Exception {
        // The defect is stored before logging in, so the first load of the pay tab already counts
        // it.
        Reports.defect(session.server, "ROOM0003");
        VKCityDataMainActivity city = Reports.cityData(Reports.reportTab("city01"));
        VKPayFragment pay = Reports.tab(city, VKPayFragment.class);
        Reports.waitRows(pay);
        // tv_sale_money carries the open-defect count; at least 1 is expected because ROOM0003,
        // which the test takes to belong to this project, now holds an open defect.
        int open = Integer.parseInt(Reports.cell(pay, "奥德美克花园", R.id.tv_sale_money));
        assertTrue(open >= 1);

        // The click goes to rl_sale_money, the container around the figure, and that click starts
        // the card screen.
        Reports.row(pay, "奥德美克花园").findViewById(R.id.rl_sale_money).performClick();
        VKCityCardActivity cards = Reports.started(city, VKCityCardActivity.class);
        final RecyclerView list = (RecyclerView) Reports.tab(cards, VKCityCardUnFinishFragment.class)
                .getView().findViewById(R.id.recycler_ensure);
        // The card list fills only after a server reply; without this wait the loop below would
        // see zero items.
        Reports.waitFor("cards", () -> list.getAdapter().getItemCount() > 0);

        List<String> rooms = new ArrayList<>();
        int problems = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder of its own view type, so every item is
            // read without relying on a layout pass.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            rooms.add(((TextView) holder.itemView.findViewById(R.id.tv_room_name)).getText().toString());
            // Each child of ll_problems is one problem line, so the sum over rooms must equal the
            // pay tab's figure; for example, rooms with 1 and 2 lines match a figure of 3.
            problems += ((android.view.ViewGroup) holder.itemView.findViewById(R.id.ll_problems)).getChildCount();
        }
        assertEquals(open, problems);
        // The room list is also the failure message, so a miss shows which rooms were listed.
        assertTrue(rooms.toString(), rooms.toString().contains("奥德美克花园一期1栋1单元201"));
    }
}
