/*
 * Opens room 201 of batch HI0001 and presses its commit button, which starts the reception screen.
 * It fills the phone number, rates, signs and commits. It then checks the reception row for RR0003
 * through the DAO and by a raw row count, and finally checks the signature file.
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

/** Customer reception: phone, satisfaction and signature are stored (status 2, reception time, upload flag) with the signature file. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionTest {

    @Rule
    public final CoreFlow.Session session = new CoreFlow.Session();

    @Test
    public void receptionWithSignature() throws Exception {
        // On this open-house room screen the commit button leads to the reception form.
        OpenQuestionActivity room = Acc.room("HI0001", "201", OpenQuestionActivity.class);
        room.findViewById(R.id.pay_info_commit_btn).performClick();
        CoreFlow.idle();
        // Builds the reception screen from the recorded intent, so it gets the room's extras.
        EditReceptionActivity reception = Robolectric.buildActivity(EditReceptionActivity.class,
                CoreFlow.nextStarted(room, EditReceptionActivity.class)).setup().get();
        ((android.widget.EditText) reception.findViewById(R.id.edit_reception_phone_one_et)).setText("13911112222");
        // Touches the rating bar so satisfaction gets the "5" checked below.
        Acc.touch(reception.findViewById(R.id.ratingBar), 1, 1, 10000, 1);
        // Opens the signature pad, and Acc.sign then draws on it. The signature file checked last
        // depends on this step.
        reception.findViewById(R.id.reception_info_cus_sign_iv).performClick();
        CoreFlow.idle();
        Acc.sign(reception);
        reception.findViewById(R.id.reception_commit_btn).performClick();
        CoreFlow.idle();

        // 119 is the result code the reception screen sets after saving.
        assertEquals(119, shadowOf(reception).getResultCode());
        // Reads the saved reception for room RR0003 straight from the batch database.
        com.aldemex.engineer.model.ReceptionInfo stored = new com.aldemex.engineer.db.ReceptionInfoDao(org.robolectric.RuntimeEnvironment.getApplication(),
                new com.aldemex.engineer.db.ServerDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), Acc.db(Acc.stored("HI0001")).getPath()))
                .queryReceptionByRel("RR0003");
        assertEquals("2", stored.getStatus());
        assertEquals("13911112222", stored.getPhone());
        assertEquals("5", stored.getSatisfaction());
        // the room's reception row is updated, not stored a second time
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Acc.db(Acc.stored("HI0001")).getPath(), null, 0);
             android.database.Cursor rows = db.rawQuery("select count(*) from reception_info__c where rel_room__c = ?", new String[]{"RR0003"})) {
            // The count runs over a separate connection opened read-write (flags 0), because a DAO
            // query returning one row could hide a duplicate.
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
        // The signature path is built from the user id, building BLD0001, batch HI0001 and the
        // row's sfid. A length above zero means the file has content.
        assertTrue(new java.io.File(com.aldemex.engineer.util.FileCacheManager.getReceptionPath(
                com.aldemex.lib.base.BaseAppData.getInstance().getUserSFid(), "BLD0001", "HI0001", stored.getSfid())).length() > 0);
    }
}
