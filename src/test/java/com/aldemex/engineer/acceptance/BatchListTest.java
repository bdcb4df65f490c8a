/*
 * Logs engineer01 in and opens the acceptance tab, then checks that the sync stored HI0001 and
 * HI0002 with HI0001 at status 1. It then flips the tab's list with its formal_pay_tv toggle and
 * checks what that list shows.
 */
package com.aldemex.engineer.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.aldemex.engineer.CoreFlow;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The acceptance tab syncs the engineer's batches into service_engineer.db, not yet downloaded (status 1). */
@RunWith(RobolectricTestRunner.class)
public class BatchListTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void syncStoresTheBatchesAndListsTheOpenOnes() throws Exception {
        AcceptanceFragment tab = Acc.tab();
        assertNotNull(Acc.stored("HI0001"));
        assertNotNull(Acc.stored("HI0002"));
        assertEquals(1, Acc.stored("HI0001").getStatus());
        // Acc.row throws an AssertionError when the batch is not listed, so this line asserts that
        // HI0001 is in the first list.
        Acc.row(tab, "HI0001");
        tab.getView().findViewById(R.id.formal_pay_tv).performClick();
        CoreFlow.idle();
        // After the toggle, HI0002 must be at row 0 and be the list's only row.
        assertEquals(0, Acc.row(tab, "HI0002"));
        assertEquals(1, Acc.list(tab).getAdapter().getItemCount());
    }
}
