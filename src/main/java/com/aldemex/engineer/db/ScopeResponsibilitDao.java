/*
 * Maps rows of the scope_responsibilit__c table to ScopeResponsibilit objects and back. Only
 * queryAll opens the database: it takes the mDatabaseSync lock, reads each row through getEntity,
 * and closes the cursor and database in a finally block. hasExistRecord and updateRecord find rows
 * by id and use the inherited db, which must already be open when they run.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.ScopeResponsibilit;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class ScopeResponsibilitDao extends AbsDao<ScopeResponsibilit> {

    /**
     * Given to the superclass constructor; the inherited tableName field carries it into the
     * existence check and the update.
     */
    private static final String TABLE_NAME = "scope_responsibilit__c";
    private final String TAG = ScopeResponsibilitDao.class.getSimpleName();

    // 区域职责表
    private final String COLUMN_NAME_POS_PRODUCTION = "pos_production__c";
    private final String COLUMN_NAME_SCOPE = "scope__c";
    /**
     * The match column for both hasExistRecord and updateRecord.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_NAME = "name";

    private final String COLUMN_NAME_SFID = "sfid";


    public ScopeResponsibilitDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);

    }

    @Override
    public List<ScopeResponsibilit> query(int pageSize) {
        return null;
    }

    /**
     * Returns all rows, or an empty list for an empty table. The finally block closes the cursor
     * and then the database even if an exception interrupts the loop.
     */
    @Override
    public List<ScopeResponsibilit> queryAll() {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<ScopeResponsibilit> ScopeResponsibilits = new ArrayList<ScopeResponsibilit>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ScopeResponsibilits.add(getEntity(cursor));
                }
                return ScopeResponsibilits;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    /**
     * Looks up each column by name on the cursor's current row; id is read as an int and every
     * other column as a string.
     */
    @Override
    protected ScopeResponsibilit getEntity(Cursor c) {
        ScopeResponsibilit ScopeResponsibilit = new ScopeResponsibilit();
        ScopeResponsibilit.setPosProduction(c.getString(c.getColumnIndex(COLUMN_NAME_POS_PRODUCTION)));
        ScopeResponsibilit.setScope(c.getString(c.getColumnIndex(COLUMN_NAME_SCOPE)));
        ScopeResponsibilit.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        ScopeResponsibilit.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        ScopeResponsibilit.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        return ScopeResponsibilit;
    }

    /**
     * Writes four columns; id is left out, so an update keyed on id does not change the id.
     */
    @Override
    protected ContentValues getContentValues(ScopeResponsibilit entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_POS_PRODUCTION, entity.getPosProduction());
        values.put(COLUMN_NAME_SCOPE, entity.getScope());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        return values;
    }

    // 根据区域职责id 判断区域职责表是否已有对应区域职责记录
    @Override
    protected int hasExistRecord(ScopeResponsibilit t) {
        // Yields the stored id of the row matching t's id, or -1 when no row matches. A
        // ScopeResponsibilit with id 3 binds "3" and gets back 3 on a hit.
        StringBuilder where = new StringBuilder();
        int rec_id = -1;
        String[] value = new String[1];
        where.append(COLUMN_NAME_ID);
        where.append("= ?");
        value[0] = String.valueOf(t.getId());
        Cursor cur = null;
        try {
            cur = db.query(tableName, null, where.toString(), value, null, null, null);
            if (cur.getCount() > 0) {
                cur.moveToNext();
                rec_id = cur.getInt(cur.getColumnIndex(COLUMN_NAME_ID));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return rec_id;
    }

    /**
     * Replaces the four mapped columns of the row whose id equals e's id, using the db the caller
     * opened.
     */
    @Override
    protected void updateRecord(ScopeResponsibilit e) {
        String where_expr = COLUMN_NAME_ID + "= ?";
        db.update(tableName, getContentValues(e), where_expr, new String[]{String.valueOf(e.getId())});
    }
}
