/*
 * Maps rows of the problem_log__c SQLite table to ProblemLog objects and back, and runs the
 * queries and updates the rest of the app needs on that table. getEntity turns a cursor row into
 * an entity, and getContentValues turns an entity into column values; every read and write below
 * goes through one of these two. Each public method takes the inherited mDatabaseSync lock, opens
 * a database from helper into the shared db field, and calls closeDB in a finally block.
 * hasExistRecord and updateRecord are the exceptions: they use db as the caller left it and
 * neither open nor close it.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are matched for update and single lookup by resource_id__c, while delectById matches by the
 * numeric id column.
 */
public class ProblemLogDao extends AbsDao<ProblemLog> {
    private final String TAG = ProblemLogDao.class.getSimpleName();
    /**
     * Passed to the base constructor; most queries here use this constant, while updates and
     * inserts use the inherited tableName field.
     */
    private static final String TABLE_NAME = "problem_log__c";

    /**
     * getEntity reads and getContentValues writes every column below by these exact names, so
     * renaming a column in the schema means changing it here too.
     */
    private final String COLUMN_NAME_ROOM_NUM = "room_num__c";
    private final String COLUMN_NAME_POSITION = "position__c";
    private final String COLUMN_NAME_NAME = "name";
    /**
     * Read by getEntity and used as the key in delectById, but never put into ContentValues, so
     * inserts and updates leave it to the database.
     */
    private final String COLUMN_NAME_ID = "id";
    private final String COLUMN_NAME_BUILDER = "builder__c";
    private final String COLUMN_NAME_ABARBEITUNG_FINISHED_DATE = "abarbeitung_finished_date__c";
    private final String COLUMN_NAME_CANCELLED_REASON = "cancelled_reason__c";
    private final String COLUMN_NAME_ABNOCLOSE_REASON = "abnoclose_reason__c";
    private final String COLUMN_NAME_URGENCY = "urgency__c";
    private final String COLUMN_NAME_DESCRIPTION = "description__c";
    private final String COLUMN_NAME_RESPONSIBLE_ORG = "responsible_org__c";
    private final String COLUMN_NAME_IS_SCENE_ABARBEITUNGED = "is_scene_abarbeitunged__c";
    private final String COLUMN_NAME_COORDINATE_Y = "coordinate_y__c";
    private final String COLUMN_NAME_GIVEIN_ACCEPT = "givein_accept__c";
    private final String COLUMN_NAME_CANCELLED_ENGINEER = "cancelled_engineer__c";
    private final String COLUMN_NAME_ROOM = "room__c";
    private final String COLUMN_NAME_REMARKS = "remarks__c";
    private final String COLUMN_NAME_CANCELLED_DATE = "cancelled_date__c";
    private final String COLUMN_NAME_COORDINATE_X = "coordinate_x__c";
    private final String COLUMN_NAME_REL_ROOM = "rel_room__c";
    /**
     * Stored as an integer but carried in ProblemLog as a String; getEntity and getContentValues
     * convert in each direction.
     */
    private final String COLUMN_NAME_STATUS = "status__c";
    private final String COLUMN_NAME_REPORTED_TIME = "reported_time__c";
    private final String COLUMN_NAME_RECHECK_ENGINEER = "recheck_engineer__c";
    private final String COLUMN_NAME_RECHECK_DATE = "recheck_date__c";
    private final String COLUMN_NAME_ENGINEER = "engineer__c";
    private final String COLUMN_NAME_HOUSE_INSPECTION = "house_inspection__c";
    private final String COLUMN_NAME_BILL_SEND_DATE = "bill_send_date__c";
    private final String COLUMN_NAME_POS_PRODUCTION = "pos_production__c";
    /**
     * The key used by hasExistRecord, updateRecord, updateColumn, updateStatusByResId and
     * queryRoomProblemLogByRes.
     */
    private final String COLUMN_NAME_RESOURCE_ID = "resource_id__c";
    /**
     * queryMaxTime aggregates this column through a literal name in its SQL rather than through
     * this constant.
     */
    private final String COLUMN_NAME_UPTIME = "uptime";
    /**
     * queryUpLoadStatus filters on this column by comparing it with the decimal text of its int
     * argument.
     */
    private final String COLUMN_NAME_UPFLAG = "upflag";
    private final String COLUMN_NAME_ABARBEITUNG_DATE = "abarbeitung_date__c";
    private final String COLUMN_NAME_ABARBEITUNG_ENGINEER = "abarbeitung_engineer__c";
    private final String COLUMN_NAME_ABNOCLOSE_DATE = "abnoclose_date__c";
    private final String COLUMN_NAME_ABNOCLOSE_ENGINEER = "abnoclose_engineer__c";
    private final String COLUMN_NAME_SFID = "sfid";

    //别名定义
    private final String COLUMN_POSITION_NAME = "position_name";
    /**
     * Column aliases produced only by the join in selectQuestionList; plain table queries do not
     * have them, so only that method reads them.
     */
    private final String COLUMN_PROBLEM_NAME = "problem_name";
    private final String COLUMN_PRODUCTION_NAME = "production_name";
    private final String COLUMN_BUILDER_NAME = "builder_name";

    /**
     * The table name is fixed here, so callers supply only the context and the helper that opens
     * the database.
     */
    public ProblemLogDao(Context context, SQLiteOpenHelper helper) {
        super(context, TABLE_NAME, helper);
    }

    @Override
    public List<ProblemLog> query(int maxCount) {
        return null;
    }

    /**
     * Returns every row in table order as a new list, which is empty when the table has no rows.
     */
    @Override
    public List<ProblemLog> queryAll() {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<ProblemLog> ProblemLogs = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Passing null for the columns and the selection returns all columns of all rows,
                // which getEntity needs because it looks up every column by name.
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    ProblemLog info = getEntity(cursor);
                    ProblemLogs.add(info);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Runs even if getEntity throws, so the database is closed on the failure path as
                // well.
                closeDB();
            }

            return ProblemLogs;
        }
    }


    /**
     * Returns all logs whose rel_room__c equals relroom exactly, or an empty list if none match.
     */
    public List<ProblemLog> queryRoomProblemLog(String relroom) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<ProblemLog> problemLogs = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The value is bound as a selection argument rather than joined into the SQL text,
                // so quotes in it cannot change the statement.
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_REL_ROOM + " = ?", new String[]{relroom}, null, null, null);
                while (cursor.moveToNext()) {
                    ProblemLog info = getEntity(cursor);
                    problemLogs.add(info);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return problemLogs;
        }
    }

    /**
     * Builds one ProblemLog from the cursor's current row, so the caller must have moved the
     * cursor onto a row first. Each column is found with getColumnIndex, which gives -1 for an
     * absent name, so the cursor must contain every column named above.
     */
    @Override
    protected ProblemLog getEntity(Cursor c) {
        ProblemLog info = new ProblemLog();
        // Most columns are read as strings; the finished, cancelled and reported dates are read as
        // longs.
        info.setRoomNum(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM_NUM)));
        info.setPosition(c.getString(c.getColumnIndex(COLUMN_NAME_POSITION)));
        info.setName(c.getString(c.getColumnIndex(COLUMN_NAME_NAME)));
        info.setId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
        info.setBuilder(c.getString(c.getColumnIndex(COLUMN_NAME_BUILDER)));
        info.setAbarbeitungFinishedDate(c.getLong(c.getColumnIndex(COLUMN_NAME_ABARBEITUNG_FINISHED_DATE)));
        info.setCancelledReason(c.getString(c.getColumnIndex(COLUMN_NAME_CANCELLED_REASON)));
        info.setAbnocloseReason(c.getString(c.getColumnIndex(COLUMN_NAME_ABNOCLOSE_REASON)));
        info.setUrgency(c.getString(c.getColumnIndex(COLUMN_NAME_URGENCY)));
        info.setDescription(c.getString(c.getColumnIndex(COLUMN_NAME_DESCRIPTION)));
        info.setResponsibleOrg(c.getString(c.getColumnIndex(COLUMN_NAME_RESPONSIBLE_ORG)));
        info.setIsSceneAbarbeitunged(c.getString(c.getColumnIndex(COLUMN_NAME_IS_SCENE_ABARBEITUNGED)));
        info.setCoordinateY(c.getString(c.getColumnIndex(COLUMN_NAME_COORDINATE_Y)));
        info.setGiveinAccepted(c.getString(c.getColumnIndex(COLUMN_NAME_GIVEIN_ACCEPT)));
        info.setCancelledEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_CANCELLED_ENGINEER)));
        info.setRoom(c.getString(c.getColumnIndex(COLUMN_NAME_ROOM)));
        info.setRemarks(c.getString(c.getColumnIndex(COLUMN_NAME_REMARKS)));
        info.setCancelledDate(c.getLong(c.getColumnIndex(COLUMN_NAME_CANCELLED_DATE)));
        info.setCoordinateX(c.getString(c.getColumnIndex(COLUMN_NAME_COORDINATE_X)));
        info.setRelRoom(c.getString(c.getColumnIndex(COLUMN_NAME_REL_ROOM)));
        // The integer is prefixed with an empty string to make text, so a stored 2 becomes "2".
        info.setStatus("" + c.getInt(c.getColumnIndex(COLUMN_NAME_STATUS)));
        info.setReportedTime(c.getLong(c.getColumnIndex(COLUMN_NAME_REPORTED_TIME)));
        info.setRecheckEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_RECHECK_ENGINEER)));
        info.setRecheckDate(c.getString(c.getColumnIndex(COLUMN_NAME_RECHECK_DATE)));
        info.setEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_ENGINEER)));
        info.setHouseInspection(c.getString(c.getColumnIndex(COLUMN_NAME_HOUSE_INSPECTION)));
        info.setBillSendDate(c.getString(c.getColumnIndex(COLUMN_NAME_BILL_SEND_DATE)));
        info.setPosProduction(c.getString(c.getColumnIndex(COLUMN_NAME_POS_PRODUCTION)));
        info.setResourceId(c.getString(c.getColumnIndex(COLUMN_NAME_RESOURCE_ID)));
        info.setUptime(c.getString(c.getColumnIndex(COLUMN_NAME_UPTIME)));
        info.setUpflag(c.getString(c.getColumnIndex(COLUMN_NAME_UPFLAG)));
        info.setAbarbeitungDate(c.getString(c.getColumnIndex(COLUMN_NAME_ABARBEITUNG_DATE)));
        info.setAbarbeitungEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_ABARBEITUNG_ENGINEER)));
        info.setAbnocloseDate(c.getString(c.getColumnIndex(COLUMN_NAME_ABNOCLOSE_DATE)));
        info.setAbnocloseEngineer(c.getString(c.getColumnIndex(COLUMN_NAME_ABNOCLOSE_ENGINEER)));
        // Only table columns are filled here; selectQuestionList adds the joined display names
        // after calling this.
        info.setSf_id(c.getString(c.getColumnIndex(COLUMN_NAME_SFID)));
        return info;
    }


    /**
     * Produces values for every column except id, so the same object serves both insertItem and
     * the resource_id-keyed updates.
     */
    @Override
    protected ContentValues getContentValues(ProblemLog info) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_ROOM_NUM, info.getRoomNum());
        cv.put(COLUMN_NAME_POSITION, info.getPosition());
        cv.put(COLUMN_NAME_NAME, info.getName());
        cv.put(COLUMN_NAME_BUILDER, info.getBuilder());
        cv.put(COLUMN_NAME_ABARBEITUNG_FINISHED_DATE, info.getAbarbeitungFinishedDate());
        cv.put(COLUMN_NAME_CANCELLED_REASON, info.getCancelledReason());
        cv.put(COLUMN_NAME_ABNOCLOSE_REASON, info.getAbnocloseReason());
        cv.put(COLUMN_NAME_URGENCY, info.getUrgency());
        cv.put(COLUMN_NAME_DESCRIPTION, info.getDescription());
        cv.put(COLUMN_NAME_RESPONSIBLE_ORG, info.getResponsibleOrg());
        cv.put(COLUMN_NAME_IS_SCENE_ABARBEITUNGED, info.getIsSceneAbarbeitunged());
        cv.put(COLUMN_NAME_COORDINATE_Y, info.getCoordinateY());
        cv.put(COLUMN_NAME_GIVEIN_ACCEPT, info.getGiveinAccept());
        cv.put(COLUMN_NAME_CANCELLED_ENGINEER, info.getCancelledEngineer());
        cv.put(COLUMN_NAME_ROOM, info.getRoom());
        cv.put(COLUMN_NAME_REMARKS, info.getRemarks());
        cv.put(COLUMN_NAME_CANCELLED_DATE, info.getCancelledDate());
        cv.put(COLUMN_NAME_COORDINATE_X, info.getCoordinateX());
        cv.put(COLUMN_NAME_REL_ROOM, info.getRelRoom());
        // The String status is parsed back to an integer, which makes the round trip with
        // getEntity symmetric: "2" is stored as 2 and read back as "2". Integer.valueOf throws
        // NumberFormatException for null or non-numeric text such as "open".
        cv.put(COLUMN_NAME_STATUS, Integer.valueOf(info.getStatus()));
        cv.put(COLUMN_NAME_REPORTED_TIME, info.getReportedTime());
        cv.put(COLUMN_NAME_RECHECK_ENGINEER, info.getRecheckEngineer());
        cv.put(COLUMN_NAME_RECHECK_DATE, info.getRecheckDate());
        cv.put(COLUMN_NAME_ENGINEER, info.getEngineer());
        cv.put(COLUMN_NAME_HOUSE_INSPECTION, info.getHouseInspection());
        cv.put(COLUMN_NAME_BILL_SEND_DATE, info.getBillSendDate());
        cv.put(COLUMN_NAME_POS_PRODUCTION, info.getPosProduction());
        cv.put(COLUMN_NAME_RESOURCE_ID, info.getResourceId());
        cv.put(COLUMN_NAME_UPTIME, info.getUptime());
        cv.put(COLUMN_NAME_UPFLAG, info.getUpflag());
        cv.put(COLUMN_NAME_ABARBEITUNG_DATE, info.getAbarbeitungDate());
        cv.put(COLUMN_NAME_ABARBEITUNG_ENGINEER, info.getAbarbeitungEngineer());
        cv.put(COLUMN_NAME_ABNOCLOSE_DATE, info.getAbnocloseDate());
        cv.put(COLUMN_NAME_ABNOCLOSE_ENGINEER, info.getAbnocloseEngineer());
        cv.put(COLUMN_NAME_SFID, info.getSf_id());
        return cv;
    }

    /**
     * Looks up the first row with the entity's resource_id__c and returns that column read as an
     * int, or -1 when no row matches. For resource id "57" with a matching row, the result is 57.
     */
    @Override
    protected int hasExistRecord(ProblemLog entity) {
        int res_id = -1;
        StringBuilder where = new StringBuilder();
        String[] selectionArgs = new String[1];
        where.append(COLUMN_NAME_RESOURCE_ID);
        where.append("= ?");
        // String.valueOf turns a null resource id into the text "null", so such an entity matches
        // only rows whose resource id is that literal text.
        selectionArgs[0] = String.valueOf(entity.getResourceId());
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, where.toString(), selectionArgs,
                    null, null, null);
            // Only the first matching row is read; any further duplicates are ignored.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                res_id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_RESOURCE_ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res_id;
    }

    /**
     * Overwrites every column except id in all rows sharing the entity's resource_id__c. It uses
     * db without opening it, so the caller must already hold an open database.
     */
    @Override
    protected void updateRecord(ProblemLog entity) {
        db.update(tableName, getContentValues(entity),
                COLUMN_NAME_RESOURCE_ID + "= ?",
                new String[]{String.valueOf(entity.getResourceId())});
    }

    /**
     * Performs the same full-row update as updateRecord, but opens and closes the writable
     * database itself under the lock.
     */
    public void updateColumn(ProblemLog info) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                db.update(tableName, getContentValues(info),
                        COLUMN_NAME_RESOURCE_ID + "= ?",
                        new String[]{String.valueOf(info.getResourceId())});
            } finally {
                closeDB();
            }
        }
    }

    /**
     * Returns logs whose upflag equals the given status written as decimal text, for example 0 is
     * compared as "0"; an empty list means none match.
     */
    public List<ProblemLog> queryUpLoadStatus(int status) {
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<ProblemLog> problemLogs = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The status is bound as text, so the match relies on SQLite comparing it with the
                // stored upflag value.
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_UPFLAG+" = ?", new String[]{status+""}, null, null, null);
                while (cursor.moveToNext()) {
                    ProblemLog info = getEntity(cursor);
                    problemLogs.add(info);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return problemLogs;
        }

    }

    /**
     * Returns the logs of one room, identified by sfid through rel_room__c, each carrying the
     * display names of its position, problem, production and builder.
     */
    public List<ProblemLog> selectQuestionList(String sfid) {
        // Left joins keep a log even when a referenced row is missing, leaving that name null. A
        // log whose referenced sfid appears in several rows of a joined table comes back once per
        // match. Each joined name column is aliased because problem_log__c.* already contains a
        // column called name.
        String sql = "select problem_log__c.*," +
                "position__c.name as position_name," +
                "problem__c.name as problem_name," +
                "pos_production__c.name as production_name," +
                "builder__c.name as builder_name " +
                "from problem_log__c left join position__c on position__c.sfid = problem_log__c.position__c " +
                "left join problem__c on problem__c.sfid = problem_log__c.description__c  " +
                "left join builder__c on builder__c.sfid=problem_log__c.builder__c  " +
                "left join pos_production__c on pos_production__c.sfid= problem_log__c.pos_production__c " +
                "where problem_log__c.rel_room__c=?";
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            List<ProblemLog> problemLogs = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The sfid is bound to the single placeholder in the where clause.
                cursor = db.rawQuery(sql, new String[]{sfid});
                while (cursor.moveToNext()) {
                    ProblemLog info = getEntity(cursor);
                    // The alias columns exist only in this joined result, so these reads must stay
                    // in this method and not move into getEntity.
                    info.setPosition_name(cursor.getString(cursor.getColumnIndex(COLUMN_POSITION_NAME)));
                    info.setProblem_name(cursor.getString(cursor.getColumnIndex(COLUMN_PROBLEM_NAME)));
                    info.setProduction_name(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCTION_NAME)));
                    info.setBuilder_name(cursor.getString(cursor.getColumnIndex(COLUMN_BUILDER_NAME)));
                    problemLogs.add(info);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return problemLogs;
        }

    }

    /**
     * 更新status
     *
     * @param res_id
     */
    public void updateStatusByResId(String res_id, int status) {
        // Changes only status__c for every row with the given resource id, leaving all other
        // columns untouched, unlike updateColumn.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            String sql = "update problem_log__c set " +
                    "status__c=? where resource_id__c=?";
            try {
                // Bind arguments follow the order of the placeholders: status first, then the
                // resource id.
                db.execSQL(sql, new Object[]{status, res_id});
            } finally {
                closeDB();
            }
        }
    }

    /**
     * 查询最大更新时间
     */

    public long queryMaxTime() {
        // Returns the largest uptime in the table, or 0 when the cursor returns no row.
        synchronized (mDatabaseSync) {
            // Aliasing the aggregate as uptime lets the value be read by that column name.
            String sql = "select max(uptime) as uptime from " + TABLE_NAME;
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            long uptimeMax = 0;
            try {
                cursor = db.rawQuery(sql, null);
                // An aggregate without GROUP BY always yields one row, so on an empty table this
                // branch still runs and reads a NULL value.
                if (cursor.moveToFirst()) {
                    uptimeMax = cursor.getLong(cursor.getColumnIndex("uptime"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return uptimeMax;
        }
    }


    /**
     * Returns the log with the given resource id, or null when none is found.
     */
    public ProblemLog queryRoomProblemLogByRes(String res_id) {
        // Null or empty input returns null at once without opening the database.
        if (TextUtils.isEmpty(res_id)) {
            return null;
        }
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            ProblemLog problemLogs = null;
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME, null, COLUMN_NAME_RESOURCE_ID + " = ?", new String[]{res_id}, null, null, null);
                // Each pass overwrites the result, so when several rows share the resource id the
                // last row the cursor returns wins.
                while (cursor.moveToNext()) {
                    ProblemLog info = getEntity(cursor);
                    problemLogs = info;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return problemLogs;
        }
    }

    /**
     * 单条插入
     */

    public void insertItem(ProblemLog info) {
        // Inserts one row without first checking for an existing resource id, so calling it twice
        // for the same entity leaves two rows.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                // SQLiteDatabase.insert reports failure with a return value of -1 rather than an
                // exception; that value is discarded here.
                db.insert(tableName, null, getContentValues(info));
            } finally {
                closeDB();
            }
        }
    }


    /**
     * Removes every row from the table, keeping the table itself.
     */
    public void deleteAll() {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                // A null where clause deletes all rows.
                db.delete(TABLE_NAME, null, null);
            } finally {
                closeDB();
            }
        }
    }

    /**
     * 根据id删除数据
     */
    public int delectById(int _id) {
        // Matches on the numeric id column, not on resource_id__c as the update methods do.
        String selection = COLUMN_NAME_ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(_id)};

        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                // Returns the number of rows removed, 0 when no row has that id. The finally block
                // still calls closeDB before the value reaches the caller.
                return db.delete(TABLE_NAME, selection, selectionArgs);
            } finally {
                closeDB();
            }
        }
    }
}
