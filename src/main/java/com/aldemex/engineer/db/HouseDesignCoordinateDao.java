/*
 * Maps rows of the coordinate__c table to HouseDesignCoordinate objects and back, as a subclass of
 * AbsDao. The two read methods take the mDatabaseSync lock, open a readable database into the
 * shared db field, build one entity per cursor row through getEntity, then close the cursor and
 * call closeDB. getContentValues, hasExistRecord and updateRecord are overrides that use the db
 * field without opening it, so they rely on it already being open when they run. Rows are matched
 * for update by the integer id column.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:设计图坐标的表
 */
public class HouseDesignCoordinateDao extends AbsDao<HouseDesignCoordinate> {

    private final String TAG = HouseDesignCoordinateDao.class.getSimpleName();
    /**
     * Passed to the AbsDao constructor; hasExistRecord and updateRecord use the inherited
     * tableName, while the queries use this constant directly.
     */
    private static final String TABLE_NAME = "coordinate__c";
    /**
     * The column queryCoordinateByHouseDesignSfid filters on.
     */
    private final String COLUMN_NAME_RESIDENCE_DESIGN = "residence_design__c";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_ID = "id";
    /**
     * PositionInfoDao.selectDesignPositon joins this column to position__c.sfid to find the
     * positions placed on a design.
     */
    private final String COLUMN_NAME_POSITION = "position__c";
    private final String COLUMN_NAME_SFID = "sfid";
    private final String COLUMN_NAME_RIGHT_Y = "right_y__c";
    private final String COLUMN_NAME_LEFT_X = "left_x__c";
    private final String COLUMN_NAME_LEFT_Y = "left_y__c";
    private final String COLUMN_NAME_RIGHT_X = "right_x__c";

    public HouseDesignCoordinateDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<HouseDesignCoordinate> query(int pageNumber) {
        return null;
    }

    @Override
    public List<HouseDesignCoordinate> queryAll() {
        // The lock is held across opening, reading and closeDB, so another call holding the same
        // lock cannot close or replace db in the middle of the read.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<HouseDesignCoordinate> HouseDesignCoordinates = new ArrayList<>();
            Cursor cursor = null;
            try {
                // No selection and all columns, so getEntity finds every column it asks for; an
                // empty table gives an empty list, not null.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    HouseDesignCoordinate project = getEntity(cursor);
                    HouseDesignCoordinates.add(project);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return HouseDesignCoordinates;
        }
    }

    public List<HouseDesignCoordinate> queryCoordinateByHouseDesignSfid(String houseDesignSfid) {
        // Null or empty input becomes "" so the bound argument is never null; the query then
        // matches only rows whose residence_design__c is the empty string.
        if (TextUtils.isEmpty(houseDesignSfid)){
            houseDesignSfid = "";
        }
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<HouseDesignCoordinate> HouseDesignCoordinates = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME,
                        null,
                        COLUMN_NAME_RESIDENCE_DESIGN
                                + " = ?",
                        new String[]{houseDesignSfid},
                        null,
                        null,
                        null);
                while (cursor.moveToNext()) {
                    HouseDesignCoordinate project = getEntity(cursor);
                    HouseDesignCoordinates.add(project);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return HouseDesignCoordinates;
        }
    }

    @Override
    protected HouseDesignCoordinate getEntity(Cursor cursor) {
        // Columns are read by name, so their order in the table does not matter; id comes back as
        // an int, the four corner values as strings.
        HouseDesignCoordinate houseDesignCoordinate = new HouseDesignCoordinate();
        houseDesignCoordinate.setResidenceDesign(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RESIDENCE_DESIGN)));
        houseDesignCoordinate.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
        houseDesignCoordinate.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        houseDesignCoordinate.setPosition(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_POSITION)));
        houseDesignCoordinate.setSfid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SFID)));
        houseDesignCoordinate.setCompressLeftX(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_LEFT_X)));
        houseDesignCoordinate.setCompressLeftY(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_LEFT_Y)));
        houseDesignCoordinate.setCompressRightX(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RIGHT_X)));
        houseDesignCoordinate.setCompressRightY(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RIGHT_Y)));
        return houseDesignCoordinate;
    }

    @Override
    protected ContentValues getContentValues(HouseDesignCoordinate entity) {
        // id is never put, so updateRecord leaves a row's id as it is and later lookups by id
        // still match it.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_RESIDENCE_DESIGN, entity.getResidenceDesign());
        cv.put(COLUMN_NAME_NAME, entity.getName());
        cv.put(COLUMN_NAME_POSITION, entity.getPosition());
        cv.put(COLUMN_NAME_SFID, entity.getSfid());
        cv.put(COLUMN_NAME_RIGHT_Y,entity.getCompressBottom());
        cv.put(COLUMN_NAME_LEFT_X,entity.getCompressLeft());
        cv.put(COLUMN_NAME_NAME,entity.getName());
        cv.put(COLUMN_NAME_LEFT_Y,entity.getCompressTop());
        cv.put(COLUMN_NAME_RIGHT_X,entity.getCompressRight());
        return cv;
    }

    @Override
    protected int hasExistRecord(HouseDesignCoordinate entity) {
        Cursor cursor = null;
        // Stays -1 when no row has the entity's id; otherwise it becomes the stored id, e.g. an
        // entity with id 12 that is present gives 12.
        int serialId = -1;
        try {
            // Uses db as the caller left it; this method neither opens nor closes the database.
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
    protected void updateRecord(HouseDesignCoordinate entity) {
        // Overwrites the mapped columns of rows whose id equals the entity's id; when no row has
        // that id, nothing changes.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?",
                new String[]{String.valueOf(entity.getId())});
    }
}
