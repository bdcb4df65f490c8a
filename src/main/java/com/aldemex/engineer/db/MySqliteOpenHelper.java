/*
 * Opens the SQLite file service_engineer.db through one shared helper at schema version VERSION,
 * creates the service_engineer table on first open, and on upgrade adds the servicetime and
 * oldtime columns when they are missing. getIntance builds the helper on its first call and hands
 * back the same object afterwards. SQLiteOpenHelper calls onCreate or onUpgrade when the database
 * is first opened.
 */
package com.aldemex.engineer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteOpenHelper extends SQLiteOpenHelper{


    public static final int VERSION=5;



    /**
     * Schema version that introduced servicetime and oldtime; onUpgrade compares against it.
     */
    public static final int  ADD_SERVICETIME=5;

    public static final int DB_VERSION = 3;
    //数据库文件名
    public static final String DB_NAME = "service_engineer.db";

    public MySqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
    }

    private static MySqliteOpenHelper mIntance;

    /**
     * Synchronized so two threads cannot build two helpers; the Context from the first call is the
     * one kept.
     */
    public static synchronized MySqliteOpenHelper getIntance(Context context){
        if (mIntance == null) {
            mIntance = new MySqliteOpenHelper(context, DB_NAME, null,VERSION);

        }
        return mIntance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // A fresh install already has servicetime and oldtime, so the upgrade step only matters
        // for files made at an older version.
        String createTable = "create table if not exists service_engineer(id integer,b_id Text,b_name Text,p_id Text,p_name Text,project_id Text,url Text, uptime integer,user Text,status integer,isupload integer,servicetime integer,oldtime integer,type integer)";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Switches on the target version, so only an upgrade to exactly 5 runs the step; e.g. 3 to
        // 5 adds any missing columns, while any other target does nothing.
        switch (newVersion){

            case ADD_SERVICETIME:

                if(oldVersion<ADD_SERVICETIME) {
                    // Checked first because ALTER TABLE ADD fails on a column that already exists,
                    // which keeps the step safe to repeat.
                    if (!tableHasColumn(db, "service_engineer", "servicetime")) {
                        db.execSQL("alter table service_engineer add servicetime integer");
                    }
                    if (!tableHasColumn(db, "service_engineer", "oldtime")) {
                        db.execSQL("alter table service_engineer add oldtime integer");
                    }
                }


        }
    }
    /**
     * Determine if a column is contained by a table in a database
     */
    private boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // Matches by substring in the table's CREATE statement stored in sqlite_master, so any
            // column whose name contains columnName counts; e.g. checking for time would match
            // uptime.
            cursor = db.query("sqlite_master", null, "tbl_name= ? and sql like '%" + columnName + "%'", new String[]{tableName}, null, null, null);
            return cursor.getCount() > 0;
        } catch (SQLException ex) {
            // On an SQL error it falls through to false, so the caller then tries to add the
            // column.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
