/*
 * Maps rows of the pos_production__c table to PositionProductionInfo objects and back, as a
 * subclass of AbsDao. Each read method takes the mDatabaseSync lock, opens a readable database
 * into the shared db field, maps rows through getEntity and closes the cursor and database in a
 * finally block. selectPos2Pro lists the rows tied to one position through position__c, and
 * queryProductionBySfid fetches a single row by sfid. hasExistRecord and updateRecord use db
 * without opening it and match rows by the integer id column, so the caller must have the database
 * open first.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 与位置相关的设备 -------- 设备操作类型
 */
public class PositionProductionDao extends AbsDao<PositionProductionInfo> {

    private final String TAG = PositionProductionDao.class.getSimpleName();
    /**
     * Given to AbsDao as tableName for hasExistRecord and updateRecord; the query methods use this
     * constant directly.
     */
    private static final String TABLE_NAME = "pos_production__c";
    private final String COLUMN_NAME_ALDEMEX_COMPANY = "aldemex_company__c";
    /**
     * Holds a position's sfid; selectPos2Pro filters on it.
     */
    private final String COLUMN_NAME_POSITION = "position__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_SOURCE_ID = "source_id__c";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_TYPE = "type__c";
    private final String COLUMN_NAME_SFID = "sfid";

    public PositionProductionDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<PositionProductionInfo> query(int pageNumber) {
        return null;
    }

    @Override
    public List<PositionProductionInfo> queryAll() {
        // Holding the lock through closeDB stops a concurrent call on the same lock from closing
        // db while this cursor is open.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<PositionProductionInfo> PositionProductionInfos = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Returns an empty list, not null, when the table is empty.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    PositionProductionInfo project = getEntity(cursor);
                    PositionProductionInfos.add(project);
                }
            } finally {
                // Closed in finally so a failing row still releases the cursor and database.
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return PositionProductionInfos;
        }
    }

    @Override
    protected PositionProductionInfo getEntity(Cursor cursor) {
        // Every column is read by name; id comes back as an int, the rest as strings.
        PositionProductionInfo PositionProductionInfo = new PositionProductionInfo();
        PositionProductionInfo.setAldemexCompany(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ALDEMEX_COMPANY)));
        PositionProductionInfo.setPosition(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_POSITION)));
        PositionProductionInfo.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        PositionProductionInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
        PositionProductionInfo.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STATUS)));
        PositionProductionInfo.setType(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TYPE)));
        PositionProductionInfo.setSfid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SFID)));
        return PositionProductionInfo;
    }

    @Override
    protected ContentValues getContentValues(PositionProductionInfo entity) {
        // id is omitted, so updateRecord never changes a row's id.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_ALDEMEX_COMPANY, entity.getAldemexCompany());
        cv.put(COLUMN_NAME_POSITION, entity.getPosition());
        cv.put(COLUMN_NAME_NAME, entity.getName());
        cv.put(COLUMN_NAME_STATUS, entity.getStatus());
        cv.put(COLUMN_NAME_TYPE,entity.getType());
        cv.put(COLUMN_NAME_SFID, entity.getSfid());
        return cv;
    }

    @Override
    protected int hasExistRecord(PositionProductionInfo entity) {
        Cursor cursor = null;
        // Stays -1 if no row has the entity's id; e.g. an entity with id 3 present returns 3.
        int serialId = -1;
        try {
            // Depends on db already being open; nothing here opens or closes it.
            cursor = db.query(tableName, null, COLUMN_NAME_ID + "= ?", new String[]{String.valueOf(entity.getId())}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                serialId = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return serialId;
    }

    @Override
    protected void updateRecord(PositionProductionInfo entity) {
        // Rewrites the mapped columns of the row with the entity's id; an id not in the table
        // updates nothing.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?",
                new String[]{String.valueOf(entity.getId())});
    }

    /**
     * Lists every row whose position__c equals the given position sfid; no match gives an empty
     * list.
     */
    public List<PositionProductionInfo> selectPos2Pro(String positionsfid) {

        // Turning null or empty into "" keeps the bound argument non-null; the query then returns
        // rows with an empty position__c.
        if (TextUtils.isEmpty(positionsfid)){
            positionsfid = "";
        }
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<PositionProductionInfo> PositionProductionInfos = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Filters in SQL, so only matching rows reach getEntity.
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_POSITION + "=?", new String[]{positionsfid},null,null,null);
                while (cursor.moveToNext()) {
                    PositionProductionInfo project = getEntity(cursor);
                    PositionProductionInfos.add(project);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return PositionProductionInfos;
        }
    }

    /**
     * Looks up one row by sfid; with no match it returns a new empty object rather than null.
     */
    public PositionProductionInfo queryProductionBySfid(String productionsfid) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            PositionProductionInfo PositionProductionInfo = new PositionProductionInfo();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + "=?", new String[]{productionsfid},null,null,null);
                // If several rows share the sfid, each overwrites the previous one, so the last
                // row read is returned.
                while (cursor.moveToNext()) {
                    PositionProductionInfo = getEntity(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Runs on every path, so the database is closed before the result is returned.
                closeDB();
            }
            return PositionProductionInfo;
        }
    }
}
