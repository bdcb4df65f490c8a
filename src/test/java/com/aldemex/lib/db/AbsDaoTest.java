package com.aldemex.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.DeliveryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** AbsDao.insertOrUpdate and tableIsExist on a real SQLite batch database, through the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class AbsDaoTest {

    /** A batch database as the server ships it: the delivery table, no room table. */
    private ServerDatabaseHelper batchDatabase(Context context) {
        File file = new File(context.getFilesDir(), "batch/absdao.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table delivery_info__c (id integer primary key autoincrement, gas_meter_degree__c text,"
                + " room__c text, watermeter_num__c text, phone__c text, rel_room__c text, gas_meter_num__c text,"
                + " situation__c text, engineer__c text, watermeter_degree__c text, ammeter_num__c text, name text,"
                + " engineer_phone__c text, remarks__c text, house_inspection__c text, total_problem__c real,"
                + " customer_name__c text, key_info__c text, ammeter_degree__c text, satisfaction__c text,"
                + " room_num__c text, status__c text, sfid text, uptime text, upflag integer, room_name__c text,"
                + " delivery_date__c integer)");
        db.setVersion(ServerDatabaseHelper.VERSION);
        db.close();
        return new ServerDatabaseHelper(context, file.getAbsolutePath());
    }

    @Test
    public void insertOrUpdateInsertsThenUpdatesTheSameRow() {
        Context context = RuntimeEnvironment.getApplication();
        ServerDatabaseHelper helper = batchDatabase(context);
        DeliveryInfoDao dao = new DeliveryInfoDao(context, helper);

        DeliveryInfo info = new DeliveryInfo();
        info.setSfid("D-1");
        info.setRemarks("keys handed over");
        info.setDelivery_date__c("1700");
        dao.insertOrUpdate(info);

        List<DeliveryInfo> rows = dao.queryAll();
        assertEquals(1, rows.size());
        DeliveryInfo stored = rows.get(0);
        assertEquals("keys handed over", stored.getRemarks());
        assertEquals(1700L, stored.getDelivery_date__c());

        stored.setRemarks("meter read again");
        dao.insertOrUpdate(stored);

        rows = dao.queryAll();
        assertEquals(1, rows.size());
        assertEquals(stored.getId(), rows.get(0).getId());
        assertEquals("meter read again", rows.get(0).getRemarks());

        assertTrue(dao.tableIsExist());
        assertFalse(new RelRoomInfoDao(context, helper).tableIsExist());
    }
}
