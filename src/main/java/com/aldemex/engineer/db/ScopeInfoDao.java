/*
 * Maps rows of the scope__c table to ScopeInfo objects and back. queryAll holds the shared
 * mDatabaseSync lock while it opens a readable database, reads every row through getEntity, and
 * closes both in its finally block. The existence check and the update match rows on id and work
 * on the inherited db as the caller left it.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.ScopeInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class ScopeInfoDao extends AbsDao<ScopeInfo> {

    /**
     * Passed to super and read back there as tableName, which hasExistRecord and updateRecord use.
     */
    private static final String TABLE_NAME = "scope__c";
    private final String TAG = ScopeInfoDao.class.getSimpleName();

    // 区域表
    private final String COLUMN_NAME_BUILDING = "building__c";
    private final String COLUMN_NAME_PROJECT = "project__c";
    private final String COLUMN_NAME_BUILDER = "builder__c";
    /**
     * Read as an int, and the only column hasExistRecord and updateRecord match on.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_NAME = "name";

    private final String COLUMN_NAME_SFID = "sfid";


    public ScopeInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<ScopeInfo> query(int pageSize) {
        return null;
    }

    /**
     * Builds one ScopeInfo per row; no rows means an empty list. The cursor is closed before
     * closeDB, and both steps run even when reading fails.
     */
    @Override
    public List<ScopeInfo> queryAll() {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<ScopeInfo> ScopeInfos = new ArrayList<ScopeInfo>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ScopeInfos.add(getEntity(cursor));
                }
                return ScopeInfos;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    /**
     * Columns are found by name on the current row, so the cursor must already be positioned on a
     * row.
     */
    @Override
    protected ScopeInfo getEntity(Cursor c) {
        ScopeInfo ScopeInfo = new ScopeInfo();
        ScopeInfo.setBuilding(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDING)));
        ScopeInfo.setProject(c.getString(c.getColumnIndex(COLUMN_NAME_PROJECT)));
        ScopeInfo.setBuilder(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDER)));
        ScopeInfo.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        ScopeInfo.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        ScopeInfo.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        return ScopeInfo;
    }

    /**
     * id is not included, so updates leave the matched id unchanged.
     */
    @Override
    protected ContentValues getContentValues(ScopeInfo entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_BUILDING, entity.getBuilding());
        values.put(COLUMN_NAME_PROJECT, entity.getProject());
        values.put(COLUMN_NAME_BUILDER, entity.getBuilder());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        return values;
    }

    // 根据区域id 判断区域表是否已有对应区域记录
    @Override
    protected int hasExistRecord(ScopeInfo t) {
        // Returns the id of the matching row, or -1. For a ScopeInfo with id 5, the query binds
        // "5" and returns 5 if such a row exists. It relies on db being open already, because it
        // opens nothing itself.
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
            if (cur != null)
                cur.close();
        }
        return rec_id;
    }

    /**
     * Overwrites the building, project, builder, name and sfid columns of the row whose id equals
     * e's id.
     */
    @Override
    protected void updateRecord(ScopeInfo e) {
        String where_expr = COLUMN_NAME_ID + "= ?";
        db.update(tableName, getContentValues(e), where_expr, new String[]{String.valueOf(e.getId())});
    }
}
