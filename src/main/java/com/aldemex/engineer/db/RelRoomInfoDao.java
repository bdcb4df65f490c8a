/*
 * Reads and writes room records in a local SQLite table and maps each row to and from a
 * RelRoomInfo object. Most public methods take the mDatabaseSync lock, open the database through
 * the helper into the shared db field, run one statement and then call closeDB. updateStatusBySfid
 * instead closes the database directly with db.close. Reads build objects through getEntity, and
 * whole-row writes build their values through getContentValues. hasExistRecord and updateRecord
 * match rows by id, not by sfid, and they use the db field as the caller left it, without locking
 * or closing it.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class RelRoomInfoDao extends AbsDao<RelRoomInfo> {
    private final String TAG = RelRoomInfoDao.class.getSimpleName();
    /**
     * Given to the base constructor, and used directly by the queries that name TABLE_NAME instead
     * of the inherited tableName.
     */
    private static final String TABLE_NAME = "rel_room__c";
    /**
     * ********表中列域*********
     */
    private final String COLUMN_NAME_TOTAL_PROBLEM = "total_problem__c";
    /**
     * getEntity finds each column by these exact names, so a name that differs from the schema
     * changes what getColumnIndex returns for that column.
     */
    private final String COLUMN_NAME_BUILDING = "building__c";
    private final String COLUMN_NAME_UNIT_NUM = "unit_num__c";
    private final String COLUMN_NAME_ROOM = "room__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_ROOM_NUM = "room_num__c";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_FLOOR = "floor__c";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_RESIDENCE_DESIGN = "residence_design__c";
    private final String COLUMN_NAME_HOUSE_INSPECTION = "house_inspection__c";
    private final String COLUMN_NAME_UPTIME = "uptime";
    private final String COLUMN_NAME_UPFLAG = "upflag";
    private final String COLUMN_NAME_SFID = "sfid";
    //楼层的数字
    private final String COLUMN_NAME_FLOOR_NO = "floor_no__c";
    /**
     * ********表中列域*********
     */

    public RelRoomInfoDao(Context context, SQLiteOpenHelper helper) {
        // Hands the table name and the helper to AbsDao, which supplies helper, tableName, db,
        // mDatabaseSync and closeDB to the methods below.
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<RelRoomInfo> query(int num) {
        return null;
    }

    @Override
    public List<RelRoomInfo> queryAll() {
        // Holding the lock keeps another method's closeDB from closing the shared db field while
        // this read is still using it.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<RelRoomInfo> RelRoomInfos = new ArrayList<RelRoomInfo>();
            try {
                // With no filter or order, this returns every room in the order SQLite produces.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    RelRoomInfos.add(getEntity(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            // An empty table gives an empty list rather than null.
            return RelRoomInfos;
        }
    }

    /**
     * 通过sfid查询房间
     *
     * @param sfid
     * @return
     */
    public RelRoomInfo queryRoomBySfid(String sfid) {
        // Returns null when no room has this sfid.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            RelRoomInfo info = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + "=?", new String[]{sfid}, null, null, null);
                // Only the first matching row is used, unlike
                // ReceptionInfoDao.queryReceptionBySfid, which keeps the last one.
                if (cursor.moveToNext()) {
                    info = getEntity(cursor);
                }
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
     * 待更新的数据
     *
     * @return List<RelRoomInfo>
     */
    public List<RelRoomInfo> queryUpdateloadItem(int type) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<RelRoomInfo> relRoomInfos = new ArrayList<RelRoomInfo>();
            try {
                // type is bound as its decimal text; for example, 0 becomes "0".
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_UPFLAG + "=?", new String[]{type + ""}, null, null, null);
                while (cursor.moveToNext()) {
                    relRoomInfos.add(getEntity(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return relRoomInfos;
        }
    }


    @Override
    protected RelRoomInfo getEntity(Cursor c) {
        // Reads only the row the cursor is on now; the caller positions the cursor.
        RelRoomInfo relRoomInfo = new RelRoomInfo();
        relRoomInfo.setTotalProblem(c.getDouble(c.getColumnIndex(COLUMN_NAME_TOTAL_PROBLEM)));
        relRoomInfo.setBuilding(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDING)));
        relRoomInfo.setUnitNum(c.getString(c.getColumnIndex(COLUMN_NAME_UNIT_NUM)));
        relRoomInfo.setRoom(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM)));
        relRoomInfo.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        relRoomInfo.setRoomNum(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NUM)));
        relRoomInfo.setStatus(c.getString(c.getColumnIndex(COLUMN_NAME_STATUS)));
        relRoomInfo.setFloor(c.getString(c.getColumnIndex(COLUMN_NAME_FLOOR)));
        relRoomInfo.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        relRoomInfo.setResidenceDesign(c.getString(c.getColumnIndex(COLUMN_NAME_RESIDENCE_DESIGN)));
        relRoomInfo.setHouseInspection(c.getString(c.getColumnIndex(COLUMN_NAME_HOUSE_INSPECTION)));
        relRoomInfo.setUptime(c.getString(c.getColumnIndex(COLUMN_NAME_UPTIME)));
        relRoomInfo.setUpflag(c.getInt(c.getColumnIndex(COLUMN_NAME_UPFLAG)));
        relRoomInfo.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        // floor_no__c is read as an int, while floor__c is read as a string.
        relRoomInfo.setFloor_no__c(c.getInt(c.getColumnIndex(COLUMN_NAME_FLOOR_NO)));
        return relRoomInfo;
    }

    @Override
    protected ContentValues getContentValues(RelRoomInfo entity) {
        // id is left out, so whole-row writes never change a row's id, including updateRecord,
        // which finds rows by that id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NAME_TOTAL_PROBLEM, entity.getTotalProblem());
        contentValues.put(COLUMN_NAME_BUILDING, entity.getBuilding());
        contentValues.put(COLUMN_NAME_UNIT_NUM, entity.getUnitNum());
        contentValues.put(COLUMN_NAME_ROOM, entity.getRoom());
        contentValues.put(COLUMN_NAME_ROOM_NUM, entity.getRoomNum());
        // Status is written as an Integer here, whereas updateStatusBySfid writes the status it
        // receives as a String.
        contentValues.put(COLUMN_NAME_STATUS, Integer.valueOf(entity.getStatus()));
        contentValues.put(COLUMN_NAME_FLOOR, entity.getFloor());
        contentValues.put(COLUMN_NAME_NAME, entity.getName());
        contentValues.put(COLUMN_NAME_RESIDENCE_DESIGN, entity.getResidenceDesign());
        contentValues.put(COLUMN_NAME_HOUSE_INSPECTION, entity.getHouseInspection());
        contentValues.put(COLUMN_NAME_UPTIME, entity.getUptime());
        contentValues.put(COLUMN_NAME_UPFLAG, entity.getUpflag());
        contentValues.put(COLUMN_NAME_SFID, entity.getSfid());
        contentValues.put(COLUMN_NAME_FLOOR_NO, entity.getFloor_no__c());
        return contentValues;
    }

    @Override
    protected int hasExistRecord(RelRoomInfo entity) {
        // Matches on id, while ReceptionInfoDao matches on sfid. It returns the matching id, or -1
        // when no row has it.
        StringBuilder where = new StringBuilder();
        where.append(COLUMN_NAME_ID).append("= ?");
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, where.toString(), new String[]{String.valueOf(entity.getId())}, null, null, null);
            // When several rows match, only the first one the cursor returns is read.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    @Override
    protected void updateRecord(RelRoomInfo entity) {
        // Uses the db field as the caller left it and rewrites every mapped column on the rows
        // with this id.
        db.update(tableName, getContentValues(entity), "id= ?", new String[]{String.valueOf(entity.getId())});
    }

    /**
     * 根据sfid更新状态，upflag为-1时不更新上传标记
     *
     * @param sfid
     */
    public void updateStatusBySfid(String sfid, String status, int upflag) {
        // The database is closed with db.close directly rather than through closeDB, and this
        // happens only after the update returns.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_STATUS, status);
            // -1 means "leave upflag alone". For example, updateStatusBySfid(sfid, "2", -1)
            // changes only the status, while passing 1 also sets upflag to 1.
            if (upflag != -1) {
                values.put(COLUMN_NAME_UPFLAG, upflag);
            }
            db.update(TABLE_NAME, values, "sfid=?", new String[]{sfid});
            db.close();
        }
    }

    /**
     * 按单元分组
     *
     * @return List<String> 单元号列表
     */
    public List<String> groupByUnit() {
        // The NOT NULL filter and GROUP BY return each unit number once. For example, rows with
        // units "1", "1", "2" and null give the list ["1", "2"].
        String sql = "select " + COLUMN_NAME_UNIT_NUM + " from " + TABLE_NAME + " where " + COLUMN_NAME_UNIT_NUM + " not null group by " + COLUMN_NAME_UNIT_NUM;
        synchronized (mDatabaseSync) {
            Cursor cursor = null;
            db = helper.getReadableDatabase();
            List<String> unitList = new ArrayList<String>();
            try {
                // The empty argument array matches the SQL, which has no ? placeholders.
                cursor = db.rawQuery(sql, new String[]{});
                while (cursor.moveToNext()) {
                    unitList.add(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UNIT_NUM)));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return unitList;
        }
    }

    /**
     * 根据sfid更新整条记录
     */
    public void updateColumn(RelRoomInfo relRoomInfo) {
        // Rewrites every mapped column on the rows matching the room's sfid, not its id as
        // updateRecord does.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // If no row has this sfid, the update changes nothing, and no error is raised.
                db.update(tableName, getContentValues(relRoomInfo), "sfid= ?", new String[]{String.valueOf(relRoomInfo.getSfid())});
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    /**
     * 获取上传的最大时间
     *
     * @return long
     */
    public long queryMaxTime() {
        synchronized (mDatabaseSync) {
            // The aggregate always returns exactly one row, and the alias lets getColumnIndex find
            // the result under the name uptime.
            String sql = "select max(" + COLUMN_NAME_UPTIME + ") as " + COLUMN_NAME_UPTIME + " from " + tableName;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            long maxTime = 0;
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    // uptime is read as a long here, but getEntity reads the same column as a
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
     * 插入一条记录
     */
    public void insertItem(RelRoomInfo item) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                // The new row id that insert returns, or -1 on failure, is not used.
                db.insert(tableName, null, getContentValues(item));
            } finally {
                closeDB();
            }
        }
    }

    /**
     * 按楼层排序查询所有房间
     */
    public List<RelRoomInfo> queryDataOrderBy() {
        synchronized (mDatabaseSync) {
            // Rooms come back in ascending floor_no__c order.
            String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_NAME_FLOOR_NO;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<RelRoomInfo> list = new ArrayList<>();
            try {
                cursor = db.rawQuery(sql, null);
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

}
