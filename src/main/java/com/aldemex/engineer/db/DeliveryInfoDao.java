/*
 * Maps rows of the SQLite table delivery_info__c to DeliveryInfo on top of AbsDao, in the same way
 * as BuilderTableDao: getEntity reads a row, getContentValues builds the written values, and
 * hasExistRecord and updateRecord work by id. Public methods read all rows, rows by upflag, one
 * row by rel_room or by sfid, and the largest uptime, and they write rows by sfid or as fresh
 * inserts. Each one locks mDatabaseSync, opens a database from helper into the shared db field,
 * and calls closeDB in finally.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoDao extends AbsDao<DeliveryInfo> {
    public final static String TABLE_NAME = "delivery_info__c";


    private final String TAG = DeliveryInfoDao.class.getSimpleName();
    /**
     * These names must match the columns of delivery_info__c, and getEntity needs every one of
     * them present in the cursor it reads.
     */
    private final String COLUMN_NAME_GAS_METER_DEGREE = "gas_meter_degree__c";
    private final String COLUMN_NAME_ROOM = "room__c";
    private final String COLUMN_NAME_WATERMETER_NUM = "watermeter_num__c";
    private final String COLUMN_NAME_PHONE = "phone__c";
    private final String COLUMN_NAME_REL_ROOM = "rel_room__c";
    private final String COLUMN_NAME_GAS_METER_NUM = "gas_meter_num__c";
    private final String COLUMN_NAME_SITUATION = "situation__c";
    private final String COLUMN_NAME_ENGINEER = "engineer__c";
    private final String COLUMN_NAME_WATERMETER_DEGREE = "watermeter_degree__c";
    private final String COLUMN_NAME_AMMETER_NUM = "ammeter_num__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_ENGINEER_PHONE = "engineer_phone__c";
    private final String COLUMN_NAME_REMARKS = "remarks__c";
    private final String COLUMN_NAME_HOUSE_INSPECTION = "house_inspection__c";
    private final String COLUMN_NAME_TOTAL_PROBLEM = "total_problem__c";
    private final String COLUMN_NAME_CUSTOMER_NAME = "customer_name__c";
    private final String COLUMN_NAME_KEY_INFO = "key_info__c";
    private final String COLUMN_NAME_AMMETER_DEGREE = "ammeter_degree__c";
    private final String COLUMN_NAME_SATISFACTION = "satisfaction__c";
    private final String COLUMN_NAME_ROOM_NUM = "room_num__c";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_SFID = "sfid";
    private final String COLUMN_NAME_UPTIME = "uptime";
    private final String COLUMN_NAME_UPFLAG = "upflag";
    private final String COLUMN_NAME_ROOM_NAME = "room_name__c";

    /**
     * Public, unlike the other column names, so it can be used outside this class.
     */
    public final static String COLUMN_DELIVERY_ROOM_DATE = "delivery_date__c";

    public DeliveryInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }


    @Override
    public List<DeliveryInfo> query(int num) {
        return null;
    }


    @Override
    public List<DeliveryInfo> queryAll() {
        // Holds mDatabaseSync while the shared db field is set, read and closed, as every public
        // method in this class does.
        synchronized (mDatabaseSync) {

            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<DeliveryInfo> list = new ArrayList<DeliveryInfo>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));

                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                this.closeDB();
            }
            return list;
        }
    }

    /**
     * 按上传标记（upflag）查询记录
     */
    public List<DeliveryInfo> queryUpdateloadItem(int type) {
        synchronized (mDatabaseSync) {

            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<DeliveryInfo> list = new ArrayList<DeliveryInfo>();
            try {
                cursor = db.query(TABLE_NAME, null, "upflag=?", new String[]{type + ""}, null, null, null);
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));

                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                closeDB();
            }
            return list;
        }
    }


    @Override
    protected DeliveryInfo getEntity(Cursor c) {
        DeliveryInfo info = new DeliveryInfo();
        info.setGasMeterDegree(c.getString(c.getColumnIndex(COLUMN_NAME_GAS_METER_DEGREE)));
        info.setRoom(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM)));
        info.setWatermeterNum(c.getString(c.getColumnIndex(COLUMN_NAME_WATERMETER_NUM)));
        info.setPhone(c.getString(c.getColumnIndex(COLUMN_NAME_PHONE)));
        info.setRelRoom(c.getString(c.getColumnIndex(COLUMN_NAME_REL_ROOM)));
        info.setGasMeterNum(c.getString(c.getColumnIndex(COLUMN_NAME_GAS_METER_NUM)));
        info.setSituation(c.getString(c.getColumnIndex(COLUMN_NAME_SITUATION)));
        info.setEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_ENGINEER)));
        info.setWatermeterDegree(c.getString(c.getColumnIndex(COLUMN_NAME_WATERMETER_DEGREE)));
        info.setAmmeterNum(c.getString(c.getColumnIndex(COLUMN_NAME_AMMETER_NUM)));
        info.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        info.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        info.setEngineerPhone(c.getString(c.getColumnIndex(COLUMN_NAME_ENGINEER_PHONE)));
        info.setRemarks(c.getString(c.getColumnIndex(COLUMN_NAME_REMARKS)));
        info.setHouseInspection(c.getString(c.getColumnIndex(COLUMN_NAME_HOUSE_INSPECTION)));
        info.setTotalProblem(c.getDouble(c.getColumnIndex(COLUMN_NAME_TOTAL_PROBLEM)));
        info.setCustomerName(c.getString(c.getColumnIndex(COLUMN_NAME_CUSTOMER_NAME)));
        info.setKeyInfo(c.getString(c.getColumnIndex(COLUMN_NAME_KEY_INFO)));
        info.setAmmeterDegree(c.getString(c.getColumnIndex(COLUMN_NAME_AMMETER_DEGREE)));
        info.setSatisfaction(c.getString(c.getColumnIndex(COLUMN_NAME_SATISFACTION)));
        info.setRoomNum(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NUM)));
        info.setStatus(c.getString(c.getColumnIndex(COLUMN_NAME_STATUS)));
        info.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        info.setUptime(c.getString(c.getColumnIndex(COLUMN_NAME_UPTIME)));
        info.setUpflag(c.getInt(c.getColumnIndex(COLUMN_NAME_UPFLAG)));
        info.setRoom_name__c(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NAME)));
        info.setDelivery_date__c(c.getString(c.getColumnIndex(COLUMN_DELIVERY_ROOM_DATE)));
        return info;
    }

    @Override
    protected ContentValues getContentValues(DeliveryInfo entity) {
        // id is left out, so updates keep the row's id; every other column that getEntity reads is
        // written here.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_GAS_METER_DEGREE, entity.getGasMeterDegree());
        values.put(COLUMN_NAME_ROOM, entity.getRoom());
        values.put(COLUMN_NAME_WATERMETER_NUM, entity.getWatermeterNum());
        values.put(COLUMN_NAME_PHONE, entity.getPhone());
        values.put(COLUMN_NAME_REL_ROOM, entity.getRelRoom());
        values.put(COLUMN_NAME_GAS_METER_NUM, entity.getGasMeterNum());
        values.put(COLUMN_NAME_SITUATION, entity.getSituation());
        values.put(COLUMN_NAME_ENGINEER, entity.getEngineer());
        values.put(COLUMN_NAME_WATERMETER_DEGREE, entity.getWatermeterDegree());
        values.put(COLUMN_NAME_AMMETER_NUM, entity.getAmmeterNum());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_ENGINEER_PHONE, entity.getEngineerPhone());
        values.put(COLUMN_NAME_REMARKS, entity.getRemarks());
        values.put(COLUMN_NAME_HOUSE_INSPECTION, entity.getHouseInspection());
        values.put(COLUMN_NAME_TOTAL_PROBLEM, entity.getTotalProblem());
        values.put(COLUMN_NAME_CUSTOMER_NAME, entity.getCustomerName());
        values.put(COLUMN_NAME_KEY_INFO, entity.getKeyInfo());
        values.put(COLUMN_NAME_AMMETER_DEGREE, entity.getAmmeterDegree());
        values.put(COLUMN_NAME_SATISFACTION, entity.getSatisfaction());
        values.put(COLUMN_NAME_ROOM_NUM, entity.getRoomNum());
        values.put(COLUMN_NAME_STATUS, entity.getStatus());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        values.put(COLUMN_NAME_UPTIME, entity.getUptime());
        values.put(COLUMN_NAME_UPFLAG, entity.getUpflag());
        values.put(COLUMN_NAME_ROOM_NAME, entity.getRoom_name__c());
        // delivery_date__c is stored as the integer its getter parses from the string, e.g.
        // "12345" becomes 12345L; null or non-digit text becomes 0.
        values.put(COLUMN_DELIVERY_ROOM_DATE, Long.valueOf(entity.getDelivery_date__c()));
        return values;
    }

    @Override
    protected int hasExistRecord(DeliveryInfo entity) {
        StringBuilder where = new StringBuilder();
        where.append(COLUMN_NAME_ID)
                .append("= ?");
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        Cursor cursor = null;
        int recordId = -1;

        try {
            cursor = db.query(tableName, null, where.toString(), selectionArgs, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                recordId = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recordId;
    }

    @Override
    protected void updateRecord(DeliveryInfo entity) {
        // Updates the row with the entity's id; db must already be open, as this method neither
        // opens nor closes it.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?", new String[]{String.valueOf(entity.getId())});
    }

    /*
    根据房号查询接待信息
     */
    public DeliveryInfo queryReceptionByRoom(String rel_room) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            DeliveryInfo deliveryInfo = new DeliveryInfo();
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_REL_ROOM + " = ?", new String[]{rel_room}, null, null, null);
                while (cursor.moveToNext()) {
                    deliveryInfo = getEntity(cursor);
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                closeDB();
            }
            return deliveryInfo;
        }
    }


    /**
     * Returns the largest uptime stored in the table, read as a long.
     */
    public long queryMaxTime() {
        synchronized (mDatabaseSync) {
            // The aggregate is aliased to uptime so that getColumnIndex can find it in the result.
            String maxTime = "select max(" + COLUMN_NAME_UPTIME + ") as " + COLUMN_NAME_UPTIME + " from " + TABLE_NAME;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Starts at 0, so 0 is returned when no row is read.
                long mTime = 0l;
                cursor = db.rawQuery(maxTime, null);
                while (cursor.moveToNext()) {
                    mTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPTIME));
                }
                return mTime;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }


    /**
     * 根据SFID查询
     *
     * @param sfid
     * @return
     */
    public DeliveryInfo queryReceptionBySfid(String sfid) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            DeliveryInfo deliveryInfo = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + " = ?", new String[]{sfid}, null, null, null);
                while (cursor.moveToNext()) {
                    deliveryInfo = getEntity(cursor);
                }
                return deliveryInfo;
            } catch (Exception e) {
                e.printStackTrace();
                return deliveryInfo;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    //更新column列的数据
    public void updateColumn(DeliveryInfo deliveryInfo) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                db.update(tableName, getContentValues(deliveryInfo), "sfid= ?", new String[]{String.valueOf(deliveryInfo.getSfid())});

            } finally {
                closeDB();
            }
        }
    }

    //插入离线数据
    public void insertItem(DeliveryInfo deliveryInfo) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                db.insert(tableName, null, getContentValues(deliveryInfo));
            } finally {
                closeDB();
            }
        }
    }
}
