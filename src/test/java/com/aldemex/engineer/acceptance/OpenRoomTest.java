/*
 * Opens room 101 of batch HI0001 and compares its list with the database. It counts the room's
 * defects with status 1 to 4 straight from the database, then expects the room screen's list to
 * show exactly that many rows.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.model.ProblemLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The open-house room screen lists the room's open defects (statuses 1-4) from the batch database. */
@RunWith(RobolectricTestRunner.class)
public class OpenRoomTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void roomScreenListsTheRoomsDefects() throws Exception {
        OpenQuestionActivity room = Acc.room("HI0001", "101", OpenQuestionActivity.class);
        int open = 0;
        // RR0001 is the room record behind room 101 in this data.
        for (ProblemLog log : Acc.problems("HI0001").selectQuestionList("RR0001")) {
            int status = log.getStatus();
            // Only statuses 1 to 4 count. For logs with statuses 1, 3 and 6, open ends at 2.
            if (status >= 1 && status <= 4) {
                open++;
            }
        }
        // Requiring open > 0 stops the test passing by comparing zero with an empty list.
        assertTrue(open > 0);
        assertEquals(open, ((ListView) room.findViewById(R.id.house_detail_listview)).getAdapter().getCount());
    }
}
