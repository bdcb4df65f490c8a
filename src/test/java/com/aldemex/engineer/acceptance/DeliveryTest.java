/*
 * Fills the formal-delivery form of batch HI0002 by rating and signing, then commits it. It reads
 * room RR0006's delivery row back through DeliveryInfoDao. Finally it checks that a signature file
 * exists under a path built from the user, building BLD0002, the batch and the row's sfid.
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

/** Formal delivery: meter readings, satisfaction and signature stored (status 3, delivery date, upload flag) with the signature file. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void deliveryWithReadingsAndSignature() throws Exception {
        EditPayInfoActivity pay = Acc.deliveryForm();
        // Touches the rating bar so satisfaction gets a value; the check below expects "5".
        Acc.touch(pay.findViewById(R.id.ratingBar), 1, 1, 10000, 1);
        // Opens the signature pad from the signature image. The drawing that follows is what
        // produces the signature file checked at the end.
        pay.findViewById(R.id.pay_info_cus_sign_iv).performClick();
        CoreFlow.idle();
        Acc.sign(pay);
        pay.findViewById(R.id.pay_info_commit_btn).performClick();
        CoreFlow.idle();

        // 125 is the result code the delivery form sets after a successful save.
        assertEquals(125, shadowOf(pay).getResultCode());
        com.aldemex.engineer.model.DeliveryInfo stored = Acc.dao(com.aldemex.engineer.db.DeliveryInfoDao.class, "HI0002").queryReceptionByRoom("RR0006");
        assertEquals("3", stored.getStatus());
        // The test enters no meter readings, so 101, 202 and 303 come from how the form is
        // prepared before Acc.deliveryForm() returns it.
        assertEquals("101", stored.getAmmeterDegree());
        assertEquals("202", stored.getWatermeterDegree());
        assertEquals("303", stored.getGasMeterDegree());
        assertEquals("5", stored.getSatisfaction());
        // Only checks that a delivery date was set at all, since the exact time varies from run to
        // run.
        assertTrue(stored.getDelivery_date__c() > 0);
        // A length above zero proves the signature file was written with content, not merely
        // created.
        assertTrue(new java.io.File(com.aldemex.engineer.util.FileCacheManager.getDeliveryPath(
                com.aldemex.lib.base.BaseAppData.getInstance().getUserSFid(), "BLD0002", "HI0002", stored.getSfid())).length() > 0);
    }
}
