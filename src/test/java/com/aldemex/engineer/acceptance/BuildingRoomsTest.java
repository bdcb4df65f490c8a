/*
 * Downloads batch HI0001 from the acceptance tab, then opens that batch's building screen. It
 * checks that the floor list has groups, then taps room 201 and follows the started intent. Each
 * step depends on the one before it: the building screen reads the database that the download
 * fetched.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.BuildingDetailActivity;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.model.RelRoomInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded batch opens its building's rooms by floor; a room of an open-house batch opens the open-house screen. */
@RunWith(RobolectricTestRunner.class)
public class BuildingRoomsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh Session.
     */
    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void roomsByFloorOpenTheRoomScreen() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        Acc.download(tab, "HI0001");
        BuildingDetailActivity building = Acc.building(tab, "HI0001");
        // Group count above zero shows the downloaded database actually fed the expandable floor
        // list.
        assertTrue(((ExpandableListView) building.findViewById(R.id.building_detail_listview)).getExpandableListAdapter().getGroupCount() > 0);
        Intent room = Acc.tapRoom(building, "201", OpenQuestionActivity.class);
        // The rel_room extra must carry the tapped room's RelRoomInfo, so a wrong room reaching
        // the screen fails here.
        assertEquals("201", ((RelRoomInfo) room.getSerializableExtra("rel_room")).getRoomNum());
    }
}
