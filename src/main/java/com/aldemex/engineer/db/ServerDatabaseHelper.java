/*
 * Brings the local server-data SQLite schema up to the current version by adding columns to tables
 * in place. onCreate only forwards to onUpgrade, from version 0 to the version this helper was
 * built with. onUpgrade runs the steps in order: reported_time__c on unaccepted_reason__c, then
 * delivery_date__c on delivery_info__c. Before each ALTER, tableHasColumn checks the table's
 * stored CREATE text, so a column that is already present is not added twice.
 */
package com.aldemex.engineer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.socks.library.KLog;
import com.aldemex.lib.db.BaseSqlHelper;

/**
 * 服务器数据库
 */

public class ServerDatabaseHelper extends BaseSqlHelper {

    /**
     * VERSION is the default target; the other constants name the versions at which onUpgrade adds
     * each column.
     */
    public static final int VERSION = 4; //当前版本
    public static final int VERSION_FIRST = 1;
    public static final int VERSION_ADD_UNACCEPTED_CREATETIME = 3;
    public static final int VERSION_ADD_COLUMN_DELIVERY_ROOM_DATE = 4;
    /**
     * Target version handed to onUpgrade when onCreate sees version 0.
     */
    private int thisDBVersion = 0;

    public ServerDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
        this.thisDBVersion = version;
    }

    public ServerDatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    /**
     * onCreate是第一次创建的时候执行，或者清除缓存后
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        KLog.a("ServerDatabaseHelper onCreate Version : " + db.getVersion());
        // When the stored version reads 0, every upgrade step runs from 0 up to thisDBVersion; any
        // other version does nothing here.
        if (db.getVersion() == 0) {
            int oldVersion = db.getVersion();
            onUpgrade(db, oldVersion, thisDBVersion);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.a("ServerDatabaseHelper onUpgrade old : " + oldVersion + " new:" + newVersion);

        // The switch starts at the first step and falls through, so every step up to the
        // target runs. A move from 1 to 4 adds reported_time__c and delivery_date__c.
        switch (Math.min(newVersion, VERSION_ADD_UNACCEPTED_CREATETIME)) {
            // Math.min caps the switch value at 3, so targets 3 and 4 enter here and targets 1 or
            // 2 take the default branch. Case 4 is reached only by falling through.
            case VERSION_ADD_UNACCEPTED_CREATETIME:
                // Runs only when coming from version 0 or 1; a move from 3 to 4 skips this step
                // and adds only delivery_date__c.
                if (oldVersion == VERSION_FIRST || oldVersion == 0) {
                    try {

                        //判断表unaccepted_reason__c是否已经有reported_time__c字段
                        String addColumnTable = "unaccepted_reason__c";
                        String addColumnName = "reported_time__c";
                        String addColumnType = "text";
                        boolean hasColumn = tableHasColumn(db, addColumnTable, addColumnName);
                        if (hasColumn) {
                            KLog.a("ServerDatabaseHelper onUpgrade 已经有字段");
                        } else {
                            KLog.a("ServerDatabaseHelper onUpgrade 新增字段");
                            db.execSQL("alter table " + addColumnTable + " add " + addColumnName + " " + addColumnType);
                        }
                    } catch (SQLException e) {
                        // A failed ALTER is only logged, and the upgrade goes on to the next step.
                        e.printStackTrace();
                    }
                }

            case VERSION_ADD_COLUMN_DELIVERY_ROOM_DATE:
                // Needs a target of at least 4, so an upgrade from 1 to 3 falls through here and
                // adds nothing more.
                if (newVersion >= VERSION_ADD_COLUMN_DELIVERY_ROOM_DATE && oldVersion <= VERSION_ADD_UNACCEPTED_CREATETIME) {
                    try {
                        String addColumnTable = "delivery_info__c";
                        String addColumnName = "delivery_date__c";
                        String addColumnType = "text";
                        boolean hasColumn = tableHasColumn(db, addColumnTable, addColumnName);
                        if (hasColumn) {
                            KLog.a("ServerDatabaseHelper onUpgrade 已经有字段");
                        } else {
                            KLog.a("ServerDatabaseHelper onUpgrade 新增字段");
                            db.execSQL("alter table " + addColumnTable + " add " + addColumnName + " " + addColumnType);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * The empty body means a request for a lower version changes nothing in the schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
    }

    // 判断某表是否已经存在某字段
    private boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // Looks for a sqlite_master entry for the table whose CREATE text contains the column
            // name anywhere. ALTER TABLE ADD updates that stored text, so columns added by earlier
            // upgrades are found as well.
            cursor = db.query("sqlite_master", null,
                    "tbl_name= ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"},
                    null,
                    null,
                    null);
            // A SQL error also yields false, which lets the caller go ahead and try the ALTER.
            return cursor.getCount() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
