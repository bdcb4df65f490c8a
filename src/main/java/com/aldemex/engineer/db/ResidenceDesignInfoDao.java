/*
 * Maps rows of the residence_design__c table to ResidenceDesignInfo objects and back, building on
 * the inherited AbsDao. The read methods take the shared mDatabaseSync lock and open the helper's
 * readable database into the inherited db field. They close the cursor and call closeDB in a
 * finally block. hasExistRecord and updateRecord match on the id column and use whatever db is
 * already open, since they neither open nor close it.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldemex.engineer.model.ResidenceDesignInfo;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class ResidenceDesignInfoDao extends AbsDao<ResidenceDesignInfo> {

    /**
     * Passed to the superclass constructor, which exposes it as tableName; the read methods use
     * this constant while the existence check and update use tableName.
     */
    private static final String TABLE_NAME = "residence_design__c";
    private final String TAG = ResidenceDesignInfoDao.class.getSimpleName();

    // 设计档案
    private final String COLUMN_NAME_RESOURCE_ID = "resource_id__c";
    private final String COLUMN_NAME_PARTS = "parts__c";
    private final String COLUMN_NAME_PROJECT = "project__c";
    /**
     * Match column for hasExistRecord and updateRecord; getEntity reads it with getInt.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_NAME = "name";
    private final String COLUMN_NAME_DECORATION_STANDARD = "decoration_standard__c";
    private final String COLUMN_NAME_STRUCTURE = "structure__c";

    private final String COLUMN_NAME_SFID = "sfid";


    public ResidenceDesignInfoDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<ResidenceDesignInfo> query(int pageSize) {
        return null;
    }

    /**
     * An empty table gives an empty list, not null. The finally block closes the cursor and then
     * calls closeDB even if getEntity throws partway through.
     */
    @Override
    public List<ResidenceDesignInfo> queryAll() {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<ResidenceDesignInfo> ResidenceDesignInfos = new ArrayList<ResidenceDesignInfo>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ResidenceDesignInfos.add(getEntity(cursor));
                }
                return ResidenceDesignInfos;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    /**
     * A null or empty sfid returns null before the lock is taken or the database opened. If
     * several rows share the sfid, only the first row the cursor yields is returned; no match
     * falls through to the final return null after the finally block has closed everything.
     */
    public ResidenceDesignInfo queryResidenceDesignInfoBySfid(String sfid) {
        if (TextUtils.isEmpty(sfid)) {
            return null;
        }
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_SFID + " = ?", new String[]{sfid}, null, null, null);
                if (cursor.moveToNext()) {
                    return getEntity(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
        return null;
    }


    /**
     * Reads the cursor's current row by column name, so the table's column order does not matter.
     */
    @Override
    protected ResidenceDesignInfo getEntity(Cursor c) {
        ResidenceDesignInfo ResidenceDesignInfo = new ResidenceDesignInfo();
        ResidenceDesignInfo.setResourceId(c.getString(c.getColumnIndex(COLUMN_NAME_RESOURCE_ID)));
        ResidenceDesignInfo.setParts(c.getString(c.getColumnIndex(COLUMN_NAME_PARTS)));
        ResidenceDesignInfo.setProject(c.getString(c.getColumnIndex(COLUMN_NAME_PROJECT)));
        ResidenceDesignInfo.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        ResidenceDesignInfo.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        ResidenceDesignInfo.setDecorationStandard(c.getString(c.getColumnIndex(COLUMN_NAME_DECORATION_STANDARD)));
        ResidenceDesignInfo.setStructure(c.getString(c.getColumnIndex(COLUMN_NAME_STRUCTURE)));
        ResidenceDesignInfo.setSfid(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        return ResidenceDesignInfo;
    }

    /**
     * id is not put, so an update matched on id never rewrites the id itself.
     */
    @Override
    protected ContentValues getContentValues(ResidenceDesignInfo entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_RESOURCE_ID, entity.getResourceId());
        values.put(COLUMN_NAME_PARTS, entity.getParts());
        values.put(COLUMN_NAME_PROJECT, entity.getProject());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_DECORATION_STANDARD, entity.getDecorationStandard());
        values.put(COLUMN_NAME_STRUCTURE, entity.getStructure());
        values.put(COLUMN_NAME_SFID, entity.getSfid());
        return values;
    }

    // 根据设计档案id 判断设计档案表是否已有对应设计档案记录
    @Override
    protected int hasExistRecord(ResidenceDesignInfo t) {
        // Returns the id of the row whose id equals t's id, or -1 when there is none. For an
        // entity with id 12, "id= ?" is bound to "12" and a match returns 12.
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
     * Rewrites every column from getContentValues on the row whose id equals e's id.
     */
    @Override
    protected void updateRecord(ResidenceDesignInfo e) {
        String where_expr = COLUMN_NAME_ID + "= ?";
        db.update(tableName, getContentValues(e), where_expr, new String[]{String.valueOf(e.getId())});
    }
}
