/*
 * Maps rows of the SQLite table builder__c to BuilderTableModel on top of AbsDao. getEntity turns
 * a cursor row into a model, getContentValues builds the values that are written, and
 * hasExistRecord and updateRecord find and update a row by id. Each public query locks
 * mDatabaseSync, opens a database from helper into the shared db field, reads, then closes the
 * cursor and calls closeDB in finally. queryCommBuilder joins builder__c with scope__c and
 * scope_responsibilit__c to find the builder for a production and a building.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.BuilderTableModel;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class BuilderTableDao extends AbsDao<BuilderTableModel> {
    private final String TAG = BuilderTableDao.class.getSimpleName();
    private final static String TABLE_NAME = "builder__c";

    /**
     * These names must match the columns of builder__c, and getEntity needs every one of them
     * present in the cursor it reads.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_BUILDER_NAME = "builder_name__c";
    private final String COLUMN_NAME_BUILDER_TYPE = "builder_type__c";
    private final String COLUMN_NAME_PRINCIPAL = "principal__c";
    private final String COLUMN_NAME_LINKMEN = "linkmen__c";
    private final String COLUMN_NAME_PHONE = "phone__c";
    private final String COLUMN_NAME_SFID = "sfid";
    private final String COLUMN_NAME_MY_GUID = "my_guid__c";
    private final String COLUMN_ALDEMEX_COMPANY="aldemex_company__c";


    public BuilderTableDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }


    @Override
    public List<BuilderTableModel> query(int num) {
        return null;
    }


    @Override
    public List<BuilderTableModel> queryAll() {
        // Holds mDatabaseSync while the shared db field is set, read and closed, as the other
        // public queries in this class do.
        synchronized (mDatabaseSync) {

            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<BuilderTableModel> list = new ArrayList<BuilderTableModel>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));

                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                // The cursor is closed before closeDB, and both run even when the query throws.
                this.closeDB();
            }
            return list;
        }
    }

    @Override
    protected BuilderTableModel getEntity(Cursor c) {
        // Reads id as an int and every other column as a string, including name, which
        // getContentValues does not write back.
        BuilderTableModel info = new BuilderTableModel();
        info.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        info.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        info.setBuilderName(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDER_NAME)));
        info.setBuilderType(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDER_TYPE)));
        info.setPrincipal(c.getString(c.getColumnIndex(COLUMN_NAME_PRINCIPAL)));
        info.setLinkMen(c.getString(c.getColumnIndex(COLUMN_NAME_LINKMEN)));
        info.setPhone(c.getString(c.getColumnIndex(COLUMN_NAME_PHONE)));
        info.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        info.setAldemex_company__c(c.getString(c.getColumnIndex(COLUMN_ALDEMEX_COMPANY)));
        return info;
    }

    @Override
    protected ContentValues getContentValues(BuilderTableModel entity) {
        // id and name are left out, so an update never changes the row's id and these writes never
        // store name.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_BUILDER_NAME, entity.getBuilderName());
        values.put(COLUMN_NAME_BUILDER_TYPE, entity.getBuilderType());
        values.put(COLUMN_NAME_PRINCIPAL, entity.getPrincipal());
        values.put(COLUMN_NAME_LINKMEN, entity.getLinkMen());
        values.put(COLUMN_NAME_PHONE, entity.getPhone());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        values.put(COLUMN_ALDEMEX_COMPANY, entity.getAldemex_company__c());
        return values;
    }

    @Override
    protected int hasExistRecord(BuilderTableModel entity) {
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
    protected void updateRecord(BuilderTableModel entity) {
        // Writes all values from getContentValues to the row with the entity's id; db must already
        // be open, as nothing here opens or closes it.
        db.update(tableName, getContentValues(entity), COLUMN_NAME_ID + "= ?", new String[]{String.valueOf(entity.getId())});
    }

    /**
     * 查询所属项目
     */
    public BuilderTableModel queryBuilderByPosition(String builder__c) {
        // Looks up by sfid; with several matches the last row read wins, and with none an empty
        // new model is returned rather than null.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            BuilderTableModel model = new BuilderTableModel();
            try {
                cursor = db.query(TABLE_NAME, null, "sfid=?", new String[]{builder__c}, null, null, null);
                while (cursor.moveToNext()) {
                    model = getEntity(cursor);
                }

            } finally {

                if (cursor != null) {
                    cursor.close();
                }

                closeDB();
            }
            return model;
        }
    }

    /**
     * 根据项目和发包商的sfid查找builder
     *
     * @param prodcution
     * @param builder
     * @return
     */
    public BuilderTableModel queryCommBuilder(String prodcution,String builder) {
        // The first argument is matched against pos_production__c and the second against
        // building__c; each matching scope row then leads to its builder through builder__c.sfid.
        String sql2 = "select builder_name__c, builder__c.sfid,name from builder__c ,scope_responsibilit__c, scope__c   where " +
                "scope_responsibilit__c.pos_production__c=? " +
                "and scope_responsibilit__c.building__c=?" +
                " and scope_responsibilit__c.scope__c = scope__c.sfid" +
                " and scope__c.builder__c =builder__c.sfid";

        synchronized (mDatabaseSync) {
        Cursor cursor = null;
        db = helper.getWritableDatabase();
        BuilderTableModel model = new BuilderTableModel();
        try {
            cursor = db.rawQuery(sql2, new String[]{prodcution, builder});
            // Only sfid, builder name and name are filled; with several joined rows the last one
            // wins, and with none the empty model is returned.
            while (cursor.moveToNext()) {
                model.setSfid(cursor.getString(cursor.getColumnIndex("sfid")));
                model.setBuilderName(cursor.getString(cursor.getColumnIndex("builder_name__c")));
                model.setName(cursor.getString(cursor.getColumnIndex("name")));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDB();
        }
        return model;
        }
    }
}
