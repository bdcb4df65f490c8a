/*
 * Opens room 301 of batch HI0002 on the pay-stage screen. It checks that the list holds one row
 * and that this row is defect RR00051765000000005.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay-stage room screen of a formal-delivery batch lists the room's open defects. */
@RunWith(RobolectricTestRunner.class)
public class PayRoomTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void payRoomListsItsDefects() throws Exception {
        PayQuestionActivity room = Acc.room("HI0002", "301", PayQuestionActivity.class);
        android.widget.ListView list = room.findViewById(R.id.house_detail_listview);
        // Room 301 has exactly one open defect in this data.
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's private field named list is read by reflection to reach the ProblemLog
        // behind row 0. Renaming that field breaks this test.
        java.lang.reflect.Field rows = list.getAdapter().getClass().getDeclaredField("list");
        rows.setAccessible(true);
        // Checking the resource id proves the row is the right defect, not just that there is one
        // row.
        assertEquals("RR00051765000000005", ((com.aldemex.engineer.model.ProblemLog) ((java.util.List<?>) rows.get(list.getAdapter())).get(0)).getResourceId());
    }
}
