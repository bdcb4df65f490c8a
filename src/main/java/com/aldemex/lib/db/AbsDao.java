package com.aldemex.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Base of the raw-SQLite DAOs: one table of one helper's database. Public methods hold
 * mDatabaseSync, open db from helper and close it with closeDB() when done.
 */
public abstract class AbsDao<T> {

    protected final Object mDatabaseSync = new Object();
    protected Context context;
    protected SQLiteOpenHelper helper;
    protected SQLiteDatabase db;
    protected String tableName;

    public AbsDao(Context context, String tableName, SQLiteOpenHelper helper) {
        this.context = context;
        this.tableName = tableName;
        this.helper = helper;
    }

    public abstract List<T> query(int num);

    public abstract List<T> queryAll();

    protected abstract T getEntity(Cursor cursor);

    protected abstract ContentValues getContentValues(T entity);

    /**
     * The id of the row that matches entity in the open db, or -1.
     */
    protected abstract int hasExistRecord(T entity);

    /**
     * Updates entity's row in the open db.
     */
    protected abstract void updateRecord(T entity);

    /**
     * Updates entity's row when hasExistRecord finds one, else inserts it.
     */
    public void insertOrUpdate(T entity) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                if (hasExistRecord(entity) != -1) {
                    updateRecord(entity);
                } else {
                    db.insert(tableName, null, getContentValues(entity));
                }
            } finally {
                closeDB();
            }
        }
    }

    /**
     * Whether the database holds a table named tableName.
     */
    public boolean tableIsExist() {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{tableName});
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
    }

    protected void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
