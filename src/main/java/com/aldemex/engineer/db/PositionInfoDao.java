/*
 * Maps rows of the position__c table to PositionInfo objects and back, as a subclass of AbsDao.
 * Each read method takes the mDatabaseSync lock, opens a readable database into the shared db
 * field, maps rows through getEntity and closes the cursor and database in a finally block.
 * selectDesignPositon joins coordinate__c to this table to list the positions of one design, and
 * queryInfoByPos fetches one position by sfid. hasExistRecord and updateRecord use db without
 * opening it and match rows by the integer id column.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 与设计图相关的点位 ----- 设备表
 */
public class PositionInfoDao extends AbsDao<PositionInfo> {

    private final String TAG = PositionInfoDao.class.getSimpleName();
    /**
     * Also named literally in selectDesignPositon's join, so the table name appears there as well
     * as here.
     */
    private static final String TABLE_NAME = "position__c";
    private final String COLUMN_NAME_ALDEMEX_COMPANY = "aldemex_company__c";
    private final String COLUMN_NAME_TYPE = "type__c";
    private final String COLUMN_NAME_SOURCE_ID = "source_id__c";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_SFID = "sfid";

    public PositionInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<PositionInfo> query(int pageNumber) {
        return null;
    }

    @Override
    public List<PositionInfo> queryAll() {
        // The lock covers open, read and closeDB so a concurrent call on the same lock cannot
        // close db mid-read.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<PositionInfo> PositionInfos = new ArrayList<>();
            Cursor cursor = null;
            try {
                // An empty table gives an empty list, not null.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    PositionInfo project = getEntity(cursor);
                    PositionInfos.add(project);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return PositionInfos;
        }
    }

    @Override
    protected PositionInfo getEntity(Cursor cursor) {
        // Reads columns by name, so this also maps rows from the position__c.* join in
        // selectDesignPositon.
        PositionInfo PositionInfo = new PositionInfo();
        PositionInfo.setAldemexCompany(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ALDEMEX_COMPANY)));
        PositionInfo.setType(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TYPE)));
        PositionInfo.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STATUS)));
        PositionInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
        PositionInfo.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        PositionInfo.setSfid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SFID)));
        return PositionInfo;
    }

    @Override
    protected ContentValues getContentValues(PositionInfo entity) {
        // id is not written, so updates keep the row's id.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_ALDEMEX_COMPANY, entity.getAldemexCompany());
        cv.put(COLUMN_NAME_TYPE, entity.getType());
        cv.put(COLUMN_NAME_STATUS, entity.getStatus());
        cv.put(COLUMN_NAME_NAME, entity.getName());
        cv.put(COLUMN_NAME_SFID, entity.getSfid());
        return cv;
    }

    @Override
    protected int hasExistRecord(PositionInfo entity) {
        Cursor cursor = null;
        // -1 when no row has the id, else the stored id; e.g. id 9 present returns 9.
        int serialId = -1;
        try {
            // Uses db as opened by the caller.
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
    protected void updateRecord(PositionInfo entity) {
        // Overwrites the mapped columns of the row with the entity's id; an unknown id changes
        // nothing.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?",
                new String[]{String.valueOf(entity.getId())});
    }

    /**
     * Returns a new empty PositionInfo rather than null when no sfid matches, and if several rows
     * match, the last one read wins.
     */
    public PositionInfo queryInfoByPos(String pos) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            PositionInfo PositionInfo = new PositionInfo();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + " = ?", new String[]{pos}, null, null, null);
                while (cursor.moveToNext()) {
                    PositionInfo = getEntity(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return PositionInfo;
        }
    }

    public List<PositionInfo> selectDesignPositon(String residenceid) {

        // Null or empty becomes "" so the bound argument is never null; only coordinates with an
        // empty residence_design__c then match.
        if (TextUtils.isEmpty(residenceid)){
            residenceid = "";
        }

        // Joins each coordinate of the design to the position whose sfid it names, and groups by
        // sfid so a position appears once; e.g. two coordinates pointing at position P give one P.
        String dbselect = "select position__c.* from coordinate__c,position__c where coordinate__c." + "residence_design__c = ?" + " and coordinate__c." + "position__c" + "=" + TABLE_NAME + "." + COLUMN_NAME_SFID + " group by position__c.sfid";

        String getMysn = dbselect;
        synchronized (mDatabaseSync) {
        db = helper.getReadableDatabase();
        List<PositionInfo> PositionInfos = new ArrayList<>();
        Cursor cursor = null;

        try {
            // residenceid binds to the single ? placeholder.
            cursor = db.rawQuery(getMysn, new String[]{residenceid});
            while (cursor.moveToNext()) {
                PositionInfo info = getEntity(cursor);
                PositionInfos.add(info);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs even when mapping throws, so the cursor and database are always released.
            closeDB();
        }

        return PositionInfos;
        }
    }
}
