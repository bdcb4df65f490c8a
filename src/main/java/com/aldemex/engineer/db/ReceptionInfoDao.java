/*
 * Reads and writes reception records in a local SQLite table and maps each row to and from a
 * ReceptionInfo object. The public methods each take the mDatabaseSync lock, open the database
 * through the helper into the shared db field, run one query or write, and then call closeDB.
 * Every read turns cursor rows into objects through getEntity. Every write builds its column
 * values through getContentValues. hasExistRecord and updateRecord differ: they use whatever
 * database the db field already holds, and they neither lock nor close it, so their caller must
 * open it first.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class ReceptionInfoDao extends AbsDao<ReceptionInfo> {
    private final String TAG = ReceptionInfoDao.class.getSimpleName();
    /**
     * Given to the base constructor, and used directly by queryAll as the table to read.
     */
    private static final String TABLE_NAME = "reception_info__c";
    /********表中列域*********/
    private final String COLUMN_NAME_NAME = "name";
    /**
     * Each name must match the table's column exactly, because getEntity finds every column by
     * name with getColumnIndex and not by position.
     */
    private final String COLUMN_NAME_TOTAL_PROBLEM = "total_problem__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_ENGINEER = "engineer__c";
    private final String COLUMN_NAME_ENGINEER_PHONE = "engineer_phone__c";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_CUSTOMER_NAME = "customer_name__c";
    private final String COLUMN_NAME_ROOM_NUM = "room_num__c";
    private final String COLUMN_NAME_RECEPTION_TIME = "reception_time__c";
    private final String COLUMN_NAME_HOUSE_INSPECTION = "house_inspection__c";
    private final String COLUMN_NAME_ROOM = "room__c";
    private final String COLUMN_NAME_PHONE = "phone__c";
    private final String COLUMN_NAME_REL_ROOM = "rel_room__c";
    private final String COLUMN_NAME_SATISFACTION = "satisfaction__c";
    private final String COLUMN_NAME_SFID = "sfid";
    private final String COLUMN_NAME_UPTIME = "uptime";
    private final String COLUMN_NAME_UPFLAG = "upflag";
    private final String COLUMN_NAME_ROOM_NAME = "room_name__c";
    /********表中列域*********/

    public ReceptionInfoDao(Context context, SQLiteOpenHelper helper) {
        // Hands the table name and the helper to AbsDao; the methods below read the inherited
        // helper, tableName, db and mDatabaseSync from it.
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<ReceptionInfo> query(int num) {
        return null;
    }

    @Override
    public List<ReceptionInfo> queryAll() {
        // db is a single field shared by every method of this object, so the lock keeps one
        // thread's closeDB from closing the database while another thread is still using it.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<ReceptionInfo> ReceptionInfos = new ArrayList<ReceptionInfo>();
            try {
                // With no selection, grouping or order, this returns every row in the order SQLite
                // produces.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ReceptionInfos.add(getEntity(cursor));
                }
            } finally {
                // The cursor is closed before closeDB so that it never outlives its database, even
                // when getEntity throws partway through.
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            // An empty table gives an empty list, never null.
            return ReceptionInfos;
        }
    }

    @Override
    protected ReceptionInfo getEntity(Cursor c) {
        // The caller must already have moved the cursor onto a row; this method only reads the
        // current row and never moves the cursor.
        ReceptionInfo receptionInfo = new ReceptionInfo();
        receptionInfo.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        // total_problem__c is read as a double and id as an int; the other text fields are read as
        // strings.
        receptionInfo.setTotalProblem(c.getDouble(c.getColumnIndex(COLUMN_NAME_TOTAL_PROBLEM)));
        receptionInfo.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        receptionInfo.setEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_ENGINEER)));
        receptionInfo.setEngineerPhone(c.getString(c.getColumnIndex(COLUMN_NAME_ENGINEER_PHONE)));
        receptionInfo.setStatus(c.getString(c.getColumnIndex(COLUMN_NAME_STATUS)));
        receptionInfo.setCustomerName(c.getString(c.getColumnIndex(COLUMN_NAME_CUSTOMER_NAME)));
        receptionInfo.setRoomNum(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NUM)));
        receptionInfo.setReceptionTime(c.getString(c.getColumnIndex(COLUMN_NAME_RECEPTION_TIME)));
        receptionInfo.setHouseInspection(c.getString(c.getColumnIndex(COLUMN_NAME_HOUSE_INSPECTION)));
        receptionInfo.setRoom(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM)));
        receptionInfo.setPhone(c.getString(c.getColumnIndex(COLUMN_NAME_PHONE)));
        receptionInfo.setRelRoom(c.getString(c.getColumnIndex(COLUMN_NAME_REL_ROOM)));
        receptionInfo.setSatisfaction(c.getString(c.getColumnIndex(COLUMN_NAME_SATISFACTION)));
        receptionInfo.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        receptionInfo.setUptime(c.getString(c.getColumnIndex(COLUMN_NAME_UPTIME)));
        receptionInfo.setUpflag(c.getInt(c.getColumnIndex(COLUMN_NAME_UPFLAG)));
        receptionInfo.setRoom_name__c(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NAME)));
        return receptionInfo;
    }

    @Override
    protected ContentValues getContentValues(ReceptionInfo entity) {
        // The id column is not put here, so neither inserts nor the sfid-based updates ever write
        // or change a row's id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NAME_NAME, entity.getName());
        contentValues.put(COLUMN_NAME_TOTAL_PROBLEM, entity.getTotalProblem());
        contentValues.put(COLUMN_NAME_ENGINEER, entity.getEngineer());
        contentValues.put(COLUMN_NAME_ENGINEER_PHONE, entity.getEngineerPhone());
        contentValues.put(COLUMN_NAME_STATUS, entity.getStatus());
        contentValues.put(COLUMN_NAME_CUSTOMER_NAME, entity.getCustomerName());
        contentValues.put(COLUMN_NAME_ROOM_NUM, entity.getRoomNum());
        contentValues.put(COLUMN_NAME_RECEPTION_TIME, entity.getReceptionTime());
        contentValues.put(COLUMN_NAME_HOUSE_INSPECTION, entity.getHouseInspection());
        contentValues.put(COLUMN_NAME_ROOM, entity.getRoom());
        contentValues.put(COLUMN_NAME_PHONE, entity.getPhone());
        contentValues.put(COLUMN_NAME_REL_ROOM, entity.getRelRoom());
        contentValues.put(COLUMN_NAME_SATISFACTION, entity.getSatisfaction());
        contentValues.put(COLUMN_NAME_SFID, entity.getSfid());
        contentValues.put(COLUMN_NAME_UPTIME, entity.getUptime());
        // upflag is stored exactly as the entity holds it; queryUpdateloadItem later selects rows
        // by this value.
        contentValues.put(COLUMN_NAME_UPFLAG, entity.getUpflag());
        contentValues.put(COLUMN_NAME_ROOM_NAME, entity.getRoom_name__c());
        return contentValues;
    }

    @Override
    protected int hasExistRecord(ReceptionInfo entity) {
        // Looks for an existing row by sfid and returns -1 when none matches.
        StringBuilder where = new StringBuilder();
        where.append(COLUMN_NAME_SFID).append("= ?");
        int id = -1;
        Cursor cursor = null;
        try {
            // String.valueOf turns a null sfid into the text "null", so only a row whose sfid is
            // literally that text would match.
            cursor = db.query(tableName, null, where.toString(), new String[]{String.valueOf(entity.getSfid())}, null, null, null);
            // When several rows share the sfid, only the first row the cursor returns is read.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SFID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    @Override
    protected void updateRecord(ReceptionInfo entity) {
        // Uses the db field as the caller left it and overwrites every mapped column on all rows
        // whose sfid matches.
        db.update(tableName, getContentValues(entity), "sfid= ?", new String[]{String.valueOf(entity.getSfid())});
    }

    /**
     * 根据关联房间查询接待信息
     *
     * @return ReceptionInfo
     */
    public ReceptionInfo queryReceptionByRel(String relRoomFsid) {
        // Example: if two rows have rel_room__c equal to the argument, the loop below keeps the
        // second one it reads; if none match, the caller gets the empty object made below.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Starting with a new, empty object means this method never returns null, unlike
            // queryReceptionBySfid.
            ReceptionInfo receptionInfo = new ReceptionInfo();
            try {
                cursor = db.query(tableName, null, "rel_room__c = ?",
                        new String[]{relRoomFsid}, null, null, null);
                while (cursor.moveToNext()) {
                    receptionInfo = getEntity(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return receptionInfo;
        }
    }

    /**
     * 待更新的数据
     *
     * @return List<ReceptionInfo>
     */
    public List<ReceptionInfo> queryUpdateloadItem(int type) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<ReceptionInfo> receptionInfos = new ArrayList<>();
            try {
                // The int is bound as its decimal text, so type 1 becomes the argument "1" for
                // upflag=?.
                cursor = db.query(tableName, null, COLUMN_NAME_UPFLAG + "=?", new String[]{type + ""}, null, null, null);
                while (cursor.moveToNext()) {
                    receptionInfos.add(getEntity(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return receptionInfos;
        }
    }

    /**
     * 获取上传的最大时间
     *
     * @return long
     */
    public long queryMaxTime() {
        synchronized (mDatabaseSync) {
            // An aggregate with no GROUP BY always yields exactly one row, so the loop below runs
            // once. The alias lets getColumnIndex find the result under the name uptime.
            String sql = "select max(" + COLUMN_NAME_UPTIME + ") as " + COLUMN_NAME_UPTIME + " from " + tableName;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            long maxTime = 0;
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    // uptime is read as a long here, although getEntity reads the same column as a
                    // string.
                    maxTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPTIME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return maxTime;
        }
    }

    /**
     * 根据sfid查找item
     *
     * @return ReceptionInfo
     */
    public ReceptionInfo queryReceptionBySfid(String sfid) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Stays null when no row has this sfid.
            ReceptionInfo info = null;
            try {
                cursor = db.query(tableName, null, COLUMN_NAME_SFID + " = ?",
                        new String[]{sfid}, null, null, null);
                // If several rows share the sfid, each pass overwrites info, so the last row read
                // is returned.
                while (cursor.moveToNext()) {
                    info = getEntity(cursor);
                }
            } catch (Exception e) {
                // Any failure is passed on to the caller, and the finally block still closes the
                // cursor and the database.
                throw e;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return info;
        }
    }


    /**
     * 根据sfid更新整条记录
     */
    public void updateColumn(ReceptionInfo receptionInfo) {
        synchronized (mDatabaseSync) {
            // A writable handle is needed because this method changes rows.
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // Every mapped column is overwritten on the rows whose sfid matches. The count of
                // changed rows is not checked, so when no row matches, nothing happens and no
                // error is raised.
                db.update(tableName, getContentValues(receptionInfo), "sfid= ?", new String[]{String.valueOf(receptionInfo.getSfid())});
            } catch (Exception e) {
                // The exception is logged and passed on, so callers can tell that the update
                // failed.
                e.printStackTrace();
                Log.e("updateColumn", "更新记录异常");
                throw e;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }



    /**
     * 插入一条记录
     */
    public void insertItem(ReceptionInfo item) {
        synchronized (mDatabaseSync) {
            // The insert happens inside the lock, so closeDB in the finally block cannot close the
            // database under another thread's read.
            db = helper.getWritableDatabase();
            try {
                // SQLiteDatabase.insert returns the new row id, or -1 on failure; this method does
                // not use that result.
                db.insert(tableName, null, getContentValues(item));
            } finally {
                closeDB();
            }
        }
    }

}
