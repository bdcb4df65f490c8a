/*
 * Stores and reads UnacceptedReasonInfo records in the unaccepted_reason__c SQLite table, keyed on
 * resource_id__c for updates and existence checks. getEntity turns a cursor row into the model and
 * getContentValues turns the model into column values. Every row-returning query and every write
 * here goes through one of them. Public methods that touch the database take the mDatabaseSync
 * lock, open a database from helper into the shared db field and call closeDB() when done.
 * hasExistRecord and updateRecord run on db as it already stands. Lookups are offered by upload
 * flag, rel_room__c, room__c and resource id, plus the largest uptime.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.UnacceptedReasonInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class UnacceptedReasonInfoDao extends AbsDao<UnacceptedReasonInfo> {
    private final String TAG = UnacceptedReasonInfoDao.class.getSimpleName();
    public static final String TABLE_NAME = "unaccepted_reason__c";

    /**
     * 不接原因表
     */
    private final String COLUMN_NAME_ENGINEER = "engineer__c";
    /**
     * These strings must match the table's column names exactly, because getEntity and
     * getContentValues look columns up by them at runtime.
     */
    private final String COLUMN_NAME_ROOM_NUM = "room_num__c";
    private final String COLUMN_NAME_RESOURCE_ID = "resource_id__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_ROOM = "room__c";
    private final String COLUMN_NAME_REL_ROOM = "rel_room__c";//验收房源表
    private final String COLUMN_NAME_REMARKS = "remarks__c";
    private final String COLUMN_NAME_REASON = "reason__c";
    private final String COLUMN_NAME_HOUSE_INSPECTION = "house_inspection__c";
    private final String COLUMN_NAME_SFID = "sfid";
    private final String COLUMN_NAME_UPTIME = "uptime";
    private final String COLUMN_NAME_UPFLAG = "upflag";
    private final String COLUMN_NAME_ENGINEER_NAME = "engineer_name__c";
    public static final String COLUMN_NAME_REPORTED_TIME = "reported_time__c";




    public UnacceptedReasonInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<UnacceptedReasonInfo> query(int count) {
        return null;
    }

    @Override
    public List<UnacceptedReasonInfo> queryAll() {
        synchronized (mDatabaseSync) {
            // Returns every stored reason in the order the database gives them; an empty table
            // gives an empty list.
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<UnacceptedReasonInfo> dianyuanInfos = new ArrayList<>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    dianyuanInfos.add(getEntity(cursor));

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return dianyuanInfos;
        }
    }

    @Override
    protected UnacceptedReasonInfo getEntity(Cursor cursor) {
        // Reads all fourteen columns by name, so the cursor must be on a row that holds every one
        // of them. Each query here that calls getEntity selects all columns.
        UnacceptedReasonInfo unacceptedReasonInfo = new UnacceptedReasonInfo();
        unacceptedReasonInfo.setEngineer(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ENGINEER)));
        unacceptedReasonInfo.setRoomNum(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ROOM_NUM)));
        unacceptedReasonInfo.setResourceId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RESOURCE_ID)));
        unacceptedReasonInfo.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        unacceptedReasonInfo.setRoom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ROOM)));
        unacceptedReasonInfo.setRelRoom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REL_ROOM)));
        unacceptedReasonInfo.setRemarks(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REMARKS)));
        unacceptedReasonInfo.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
        unacceptedReasonInfo.setHouseInspection(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HOUSE_INSPECTION)));
        unacceptedReasonInfo.setSfid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SFID)));
        unacceptedReasonInfo.setUptime(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UPTIME)));
        unacceptedReasonInfo.setUpflag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_UPFLAG)));
        unacceptedReasonInfo.setEngineer_name__c(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ENGINEER_NAME)));
        unacceptedReasonInfo.setReported_time__c(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REPORTED_TIME)));
        return unacceptedReasonInfo;
    }

    @Override
    protected ContentValues getContentValues(UnacceptedReasonInfo entity) {
        // Leaves out id, so an insert does not supply it and an update never changes it, even
        // though getEntity reads it back.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ENGINEER, entity.getEngineer());
        values.put(COLUMN_NAME_ROOM_NUM, entity.getRoomNum());
        values.put(COLUMN_NAME_RESOURCE_ID, entity.getResourceId());
        values.put(COLUMN_NAME_ROOM, entity.getRoom());
        values.put(COLUMN_NAME_REL_ROOM, entity.getRelRoom());
        values.put(COLUMN_NAME_REMARKS, entity.getRemarks());
        values.put(COLUMN_NAME_REASON, entity.getReason());
        values.put(COLUMN_NAME_HOUSE_INSPECTION, entity.getHouseInspection());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        values.put(COLUMN_NAME_UPTIME, entity.getUptime());
        values.put(COLUMN_NAME_UPFLAG, entity.getUpflag());
        values.put(COLUMN_NAME_ENGINEER_NAME, entity.getEngineer_name__c());
        values.put(COLUMN_NAME_REPORTED_TIME, entity.getReported_time__c());
        return values;
    }

    @Override
    protected int hasExistRecord(UnacceptedReasonInfo unacceptedReasonInfo) {
        // Finds rows by resource id and returns the first match's resource_id__c read as an int,
        // or -1 when nothing matches. String.valueOf turns a null resource id into the text
        // "null", which is then matched literally. db is used without being opened or locked here,
        // so it must already be open when this runs, and the same holds for updateRecord.
        StringBuilder where = new StringBuilder();
        String[] whereArgs = new String[1];
        where.append(COLUMN_NAME_RESOURCE_ID).append("= ?");
        whereArgs[0] = String.valueOf(unacceptedReasonInfo.getResourceId());
        int value = -1;
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, where.toString(), whereArgs, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                value = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_RESOURCE_ID));

            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return value;
    }

    @Override
    protected void updateRecord(UnacceptedReasonInfo entity) {
        // Rewrites every mapped column of the rows that share this resource id; with no match
        // nothing is written.
        db.update(TABLE_NAME, getContentValues(entity), COLUMN_NAME_RESOURCE_ID + "= ?", new String[]{String.valueOf(entity.getResourceId())});
    }

    /**
     * 根据上传标记查询
     */
    public List<UnacceptedReasonInfo> queryUpdateloadItem(int uptype) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<UnacceptedReasonInfo> unacceptedReasonInfos = new ArrayList<>();
            try {
                // uptype + "" turns the flag into text for the query argument, so 1 is matched as
                // "1"; with no matching rows the result is an empty list.
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_UPFLAG + "=?", new String[]{uptype + ""}, null, null, null);
                while (cursor.moveToNext()) {
                    unacceptedReasonInfos.add(getEntity(cursor));

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return unacceptedReasonInfos;
        }
    }

    /**
     * 根据验收房源查询不接原因
     */
    public UnacceptedReasonInfo queryResonByRel(String relRoom) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Starts from a new, empty UnacceptedReasonInfo, so a relRoom with no match returns
            // that blank object rather than null, unlike queryResonBySfid. When several rows
            // match, the last one read wins.
            UnacceptedReasonInfo unacceptedReasonInfo = new UnacceptedReasonInfo();
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_REL_ROOM + " = ?", new String[]{relRoom}, null, null, null);
                while (cursor.moveToNext()) {
                    unacceptedReasonInfo = getEntity(cursor);

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return unacceptedReasonInfo;
        }
    }
    /**
     * 根据房间id查询不接原因列表
     */
    public ArrayList<UnacceptedReasonInfo> queryResonListByRoomId(String roomId) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            ArrayList<UnacceptedReasonInfo> list=new ArrayList<>();
            try {
                // Matches on room__c, not room_num__c, and sorts by reported_time__c descending in
                // SQLite's ordering of the stored values.
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_ROOM + " = ?", new String[]{roomId}, null, null,  COLUMN_NAME_REPORTED_TIME + " desc");
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return list;
        }
    }

    /**
     * 根据resource id查询不接原因
     */
    public UnacceptedReasonInfo queryResonBySfid(String resourceid) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Matches resource_id__c, the same key that hasExistRecord, updateRecord and
            // updateColumn use. It returns null when no row matches, and the last row read when
            // several do.
            UnacceptedReasonInfo unacceptedReasonInfo = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_RESOURCE_ID + " = ?", new String[]{resourceid}, null, null, null);
                while (cursor.moveToNext()) {
                    unacceptedReasonInfo = getEntity(cursor);

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return unacceptedReasonInfo;
        }
    }


    public long queryMaxTime() {
        synchronized (mDatabaseSync) {
            // The aggregate returns exactly one row, and the alias names its column uptime so
            // getColumnIndex can find it. On an empty table max() yields SQL NULL for that row.
            String sql = "select max(" + COLUMN_NAME_UPTIME + ") as " + COLUMN_NAME_UPTIME + " from " + TABLE_NAME;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            long cpaciyty = 0;
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    cpaciyty = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPTIME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return cpaciyty;
        }
    }

    /**
     * 更新某一列
     */
    public void updateColumn(UnacceptedReasonInfo unacceptedReasonInfo) {
        synchronized (mDatabaseSync) {

            // Makes the same update as updateRecord, but takes the lock and opens its own writable
            // database, so callers can use it directly. Because id is not in the values, it stays
            // as stored.
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                db.update(tableName, getContentValues(unacceptedReasonInfo), COLUMN_NAME_RESOURCE_ID + "= ?", new String[]{String.valueOf(unacceptedReasonInfo.getResourceId())});
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
        }
    }

    public void insertItem(UnacceptedReasonInfo unacceptedReasonInfo) {
        synchronized (mDatabaseSync) {
            // Adds a row on every call without looking for an existing resource id, so two calls
            // with the same resource id store two rows unless a table constraint rejects the
            // second.
            db = helper.getWritableDatabase();
            try {
                db.insert(TABLE_NAME, null, getContentValues(unacceptedReasonInfo));
            } finally {
                closeDB();
            }
        }
    }

}
