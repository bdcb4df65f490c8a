/*
 * Maps rows of the house_inspection__c table to HouseInspection objects and back, as a subclass of
 * AbsDao. queryAll takes the mDatabaseSync lock, opens a readable database into the shared db
 * field, turns each row into an entity through getEntity, and closes the cursor and then the
 * database in a finally block. hasExistRecord and updateRecord use the db field without opening
 * it, so the database has to be open before they are called. Records are matched by the integer id
 * column.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.HouseInspection;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class HouseInspectionDao extends AbsDao<HouseInspection> {

    private final String TAG = HouseInspectionDao.class.getSimpleName();
    /**
     * Handed to AbsDao as tableName, which hasExistRecord and updateRecord query against.
     */
    private static final String TABLE_NAME = "house_inspection__c";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_APPLICATION = "application__c";
    private final String COLUMN_NAME_RECORDTYPEID = "recordtypeid";
    private final String COLUMN_NAME_START_DATE = "start_date__c";
    private final String COLUMN_NAME_PROJECT = "project__c";
    private final String COLUMN_NAME_DESCRIBE = "describe__c";
    private final String COLUMN_NAME_END_DATE = "end_date__c";
    private final String COLUMN_NAME_SFID = "sfid";

    public HouseInspectionDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<HouseInspection> query(int pageNumber) {
        return null;
    }

    @Override
    public List<HouseInspection> queryAll() {
        // Holding the lock while open, read and closeDB run keeps a concurrent call on the same
        // lock from closing db under this cursor.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<HouseInspection> HouseInspections = new ArrayList<>();
            Cursor cursor = null;
            try {
                // An empty table gives an empty list, never null.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    HouseInspection project = getEntity(cursor);
                    HouseInspections.add(project);
                }
            } finally {
                // Closing in finally frees the cursor and database even when a row fails to map.
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return HouseInspections;
        }
    }

    @Override
    protected HouseInspection getEntity(Cursor cursor) {
        // Reads every column by name; the start and end dates stay as the strings stored in the
        // table.
        HouseInspection houseInspection = new HouseInspection();
        houseInspection.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
        houseInspection.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STATUS)));
        houseInspection.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        houseInspection.setApplication(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_APPLICATION)));
        houseInspection.setRecordtypeid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RECORDTYPEID)));
        houseInspection.setStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_START_DATE)));
        houseInspection.setProject(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PROJECT)));
        houseInspection.setDescribe(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DESCRIBE)));
        houseInspection.setEndDate(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_END_DATE)));
        houseInspection.setSfid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SFID)));
        return houseInspection;
    }

    @Override
    protected ContentValues getContentValues(HouseInspection entity) {
        // id is left out, so updates never change a row's id and inserts leave it to the database.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_NAME, entity.getName());
        cv.put(COLUMN_NAME_STATUS, entity.getStatus());
        cv.put(COLUMN_NAME_APPLICATION, entity.getApplication());
        cv.put(COLUMN_NAME_RECORDTYPEID, entity.getRecordtypeid());
        cv.put(COLUMN_NAME_START_DATE,entity.getStartDate());
        cv.put(COLUMN_NAME_PROJECT, entity.getProject());
        cv.put(COLUMN_NAME_DESCRIBE, entity.getDescribe());
        cv.put(COLUMN_NAME_END_DATE, entity.getEndDate());
        cv.put(COLUMN_NAME_SFID, entity.getSfid());
        return cv;
    }

    @Override
    protected int hasExistRecord(HouseInspection entity) {
        Cursor cursor = null;
        // -1 signals that no row carries this id; e.g. an entity whose id 5 is stored yields 5.
        int serialId = -1;
        try {
            // Relies on db having been opened by the caller.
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
    protected void updateRecord(HouseInspection entity) {
        // Rewrites the mapped columns of the row with the entity's id; an id not in the table
        // updates nothing.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?",
                new String[]{String.valueOf(entity.getId())});
    }
}
