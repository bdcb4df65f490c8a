/*
 * Commits the formal-delivery form for batch HI0002 without rating or signing. It then checks the
 * toast, that the form is still open, and that room RR0006's delivery row is unchanged.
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
import org.robolectric.RobolectricTestRunner;

/** Rule: a formal delivery is not saved without a satisfaction rating. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryRatingRuleTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void deliveryNeedsARating() throws Exception {
        EditPayInfoActivity pay = Acc.deliveryForm();
        // Commits immediately, with the rating bar untouched.
        pay.findViewById(R.id.pay_info_commit_btn).performClick();
        CoreFlow.idle();
        assertEquals("满意度请评分！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The form must stay open so the user can still rate.
        assertTrue(!pay.isFinishing());
        // Status "1" on RR0006's row shows that the rejected commit saved nothing.
        assertEquals("1", Acc.dao(com.aldemex.engineer.db.DeliveryInfoDao.class, "HI0002").queryReceptionByRoom("RR0006").getStatus());
    }
}
