/*
 * Maps rows of the problem__c SQLite table to ProblemInfo objects and back. Each read method takes
 * the mDatabaseSync lock, opens a readable database into the inherited db field, turns each cursor
 * row into an entity through getEntity, and closes the cursor and database in finally.
 * getContentValues, hasExistRecord and updateRecord use the db field without opening it, so it
 * must already be open when they run. Rows are matched by the local id column for updates, and by
 * pos_production__c or sfid for lookups.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.ProblemInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题点
 */

public class ProblemInfoDao extends AbsDao<ProblemInfo> {

    private final String TAG = ProblemInfoDao.class.getSimpleName();


    private static final String TABLE_NAME = "problem__c";


    private final String COLUMN_NAME_NAME = "name";
    /**
     * Integer key that hasExistRecord and updateRecord use to find a row. getContentValues never
     * writes it.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_SOURCE_ID = "source_id__c";
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_ALDEMEX_COMPANY = "aldemex_company__c";
    private final String COLUMN_NAME_POS_PRODUCTION = "pos_production__c";
    /**
     * Lookup key for queryProblemBySfid.
     */
    private final String COLUMN_NAME_SFID = "sfid";


    public ProblemInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<ProblemInfo> query(int limit) {


        return null;


    }

    @Override
    public List<ProblemInfo> queryAll() {
        // Holding the lock stops another locked call from replacing or closing db during this
        // read.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();

            Cursor c = null;
            List<ProblemInfo> ProblemInfos = new ArrayList<ProblemInfo>();
            try {
                // Reads all columns with no filter or ordering, so rows come back in SQLite's own
                // order.
                c = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (c.moveToNext()) {
                    ProblemInfos.add(getEntity(c));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDB();
            }

            return ProblemInfos;

        }
    }

    @Override
    protected ProblemInfo getEntity(Cursor c) {
        // Columns are looked up by name, so the cursor must contain all seven. getColumnIndex
        // gives -1 for a missing column, and the read then fails.
        ProblemInfo entity = new ProblemInfo();
        entity.setName(c.getString(c.getColumnIndex("name")));
        entity.setSourceId(c.getString(c.getColumnIndex(COLUMN_NAME_SOURCE_ID)));
        entity.setStatus(c.getString(c.getColumnIndex("status__c")));
        entity.setAldemexCompany(c.getString(c.getColumnIndex("aldemex_company__c")));
        entity.setId(c.getInt(c.getColumnIndex("id")));
        entity.setPosProduction(c.getString(c.getColumnIndex("pos_production__c")));
        entity.setSfid(c.getString(c.getColumnIndex("sfid")));
        return entity;
    }


    @Override
    protected ContentValues getContentValues(ProblemInfo entity) {
        // id is left out, so an update built from these values never changes a row's key.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_SOURCE_ID, entity.getSourceId());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_STATUS, entity.getStatus());
        values.put(COLUMN_NAME_ALDEMEX_COMPANY, entity.getAldemexCompany());
        values.put(COLUMN_NAME_POS_PRODUCTION, entity.getPosProduction());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        return values;
    }

    @Override
    protected int hasExistRecord(ProblemInfo entity) {
        // Stays -1 when no row has the entity's id. For example, an entity with id 7 and no row 7
        // gives -1, while an existing row 7 gives 7.
        int id = -1;
        StringBuilder select = new StringBuilder();
        String[] selectionArgs = new String[]{""};
        Cursor c = null;
        try {
            select.append(COLUMN_NAME_ID);
            select.append("= ?");
            selectionArgs[0] = String.valueOf(entity.getId());

            // Uses db as set by the caller and leaves it open, closing only the cursor.
            c = db.query(tableName, null, select.toString(), selectionArgs, null, null, null);
            if (c.getCount() > 0) {
                c.moveToNext();
                id = c.getInt(c.getColumnIndex(COLUMN_NAME_ID));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }

    @Override
    protected void updateRecord(ProblemInfo entity) {
        // Rewrites every column except id on rows whose id equals the entity's id.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?", new String[]{String.valueOf(entity.getId())});
    }

    public ArrayList<ProblemInfo> queryProblemByProducitoId(String production_id) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();

            Cursor c = null;
            ArrayList<ProblemInfo> ProblemInfos = new ArrayList<ProblemInfo>();
            try {
                // Needs an exact string match on pos_production__c. No match gives an empty list,
                // not null.
                c = db.query(TABLE_NAME, null, COLUMN_NAME_POS_PRODUCTION + " = ?", new String[]{production_id}, null, null, null);
                while (c.moveToNext()) {
                    ProblemInfos.add(getEntity(c));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDB();
            }

            return ProblemInfos;
        }
    }

    public ProblemInfo queryProblemBySfid(String sfid) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();

            Cursor c = null;
            // Starts from a blank ProblemInfo, so an unknown sfid returns that blank object rather
            // than null.
            ProblemInfo ProblemInfos =new ProblemInfo();
            try {
                c = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + " = ?", new String[]{sfid}, null, null, null);
                // When several rows share the sfid, each one replaces the previous, so the last
                // cursor row is returned.
                while (c.moveToNext()) {
                    ProblemInfos=getEntity(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDB();
            }

            return ProblemInfos;
        }
    }


}
