/*
 * Maps Batch objects to and from rows of the service_engineer SQLite table and offers the reads,
 * inserts, deletes and column updates run on it. getEntity turns a cursor row into a Batch, and
 * getContentValues turns a Batch into column values. The whole-row reads and writes go through
 * these two, while the status, uptime and batch-name updates build their own ContentValues. Each
 * public method that touches the database takes the mDatabaseSync lock, reassigns the shared db
 * field from helper, runs its statements and ends with closeDB() or db.close(). Most updates and
 * deletes pick a row by both its id and its user.
 */
package com.aldemex.engineer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldemex.engineer.model.Batch;
import com.aldemex.lib.db.AbsDao;

import java.util.ArrayList;
import java.util.List;

public class ServiceEngineerDao extends AbsDao<Batch> {
    /**
     * These strings are the SQLite column names, and getEntity and getContentValues look columns
     * up by them at runtime, so each must match the table schema exactly.
     */
    public static final String TABLE_NAME = "service_engineer";
    public static final String ID = "id";
    public static final String BUILDING_ID = "b_id";
    public static final String BUILDING_NAME = "b_name";
    public static final String BATCH_ID = "p_id";
    public static final String BATCH_NAME = "p_name";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String PROJECT_ID = "project_id";
    public static final String UPTIME = "uptime";
    public static final String USER_NAME = "user";
    public static final String ISUPLOAD = "isupload";
    public static final String SERVICETIME = "servicetime";
    public static final String OLDTIME = "oldtime";

    /**
     * hasExistRecord, updateColumn and insertItem use the tableName given here, while the other
     * methods use TABLE_NAME or the literal service_engineer. Callers must pass TABLE_NAME for
     * every method to work on the same table.
     */
    public ServiceEngineerDao(Context context, String tableName, SQLiteOpenHelper helper) {
        super(context, tableName, helper);
    }

    @Override
    public List<Batch> query(int count) {
        return null;
    }


    @Override
    protected Batch getEntity(Cursor cursor) {
        // Reads each of the fourteen columns by name through getColumnIndex, so the cursor must be
        // on a row and must hold all of them. Every query in this class that calls getEntity
        // selects all columns, with a null projection or select *, which meets that need.
        Batch serviceEngineerInfo = new Batch();
        serviceEngineerInfo.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        serviceEngineerInfo.setBuilding_desc(cursor.getString(cursor.getColumnIndex(BUILDING_NAME)));
        serviceEngineerInfo.setBuilding_id(cursor.getString(cursor.getColumnIndex(BUILDING_ID)));
        serviceEngineerInfo.setBacth_desc(cursor.getString(cursor.getColumnIndex(BATCH_NAME)));
        serviceEngineerInfo.setBacth_id(cursor.getString(cursor.getColumnIndex(BATCH_ID)));
        serviceEngineerInfo.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
        serviceEngineerInfo.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
        serviceEngineerInfo.setUptime(cursor.getLong(cursor.getColumnIndex(UPTIME)));
        serviceEngineerInfo.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
        serviceEngineerInfo.setProject_id(cursor.getString(cursor.getColumnIndex(PROJECT_ID)));
        serviceEngineerInfo.setUser(cursor.getString(cursor.getColumnIndex(USER_NAME)));
        serviceEngineerInfo.setIsUpload(cursor.getInt(cursor.getColumnIndex(ISUPLOAD)));
        serviceEngineerInfo.setServicetime(cursor.getLong(cursor.getColumnIndex(SERVICETIME)));
        serviceEngineerInfo.setOldtime(cursor.getLong(cursor.getColumnIndex(OLDTIME)));

        return serviceEngineerInfo;
    }

    @Override
    public List<Batch> queryAll() {
        // Returns the rows of every user in the order the database gives them; an empty table
        // yields an empty list, never null. closeDB sits in finally, so it is called even when the
        // query or the mapping throws.
        synchronized (mDatabaseSync) {
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<Batch> batches = new ArrayList<>();
            try {
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    batches.add(getEntity(cursor));

                }
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
            return batches;
        }
    }

    @Override
    protected ContentValues getContentValues(Batch entity) {
        // Includes ID, so an insert stores the Batch's own id rather than leaving it to the table.
        // updateColumn also writes id back with the same value it matched on.
        ContentValues values = new ContentValues();
        values.put(ID, entity.getId());
        values.put(BUILDING_ID, entity.getBuilding_id());
        values.put(BUILDING_NAME, entity.getBuilding_desc());
        values.put(BATCH_ID, entity.getBacth_id());
        values.put(BATCH_NAME, entity.getBacth_desc());
        values.put(TYPE, entity.getType());
        values.put(URL, entity.getUrl());
        values.put(PROJECT_ID, entity.getProject_id());
        values.put(STATUS, entity.getStatus());
        values.put(UPTIME, entity.getUptime());
        values.put(USER_NAME, entity.getUser());
        values.put(ISUPLOAD, entity.getIsUpload());
        values.put(SERVICETIME, entity.getServicetime());
        values.put(OLDTIME, entity.getOldtime());
        return values;
    }

    @Override
    protected int hasExistRecord(Batch batch) {
        // Looks a Batch up by id alone and returns the id of the first matching row, or -1 when
        // none exists. It queries through db without opening it or taking mDatabaseSync, so db
        // must already refer to an open database when this is called.
        StringBuilder where = new StringBuilder();
        String[] whereArgs = new String[1];
        where.append(ID).append("= ?");
        whereArgs[0] = String.valueOf(batch.getId());
        int value = -1;
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, where.toString(), whereArgs, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                value = cursor.getInt(cursor.getColumnIndex(ID));

            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return value;
    }

    @Override
    protected void updateRecord(Batch batch) {

    }

    /**
     * 更新某一列
     *
     * @param batch
     */
    public void updateColumn(Batch batch) {
        // Overwrites every mapped column of the row whose id and user both match the Batch. If no
        // row matches, nothing changes and no row is inserted.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                db.update(tableName, getContentValues(batch), ID + " = ? and " + USER_NAME + "=?", new String[]{String.valueOf(batch.getId()), batch.getUser()});
            } finally {
                if (cursor != null)
                    cursor.close();
                closeDB();
            }
        }
    }


    public Batch queryById(int id, String user) {
        // The id and user are passed as ? arguments rather than joined into the SQL text.
        String sql = "select * from service_engineer where " + ID + "=? and " + USER_NAME + "=?";
        Batch batch = null;
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // id + "" turns the int into its decimal text, so 42 becomes "42", because
                // rawQuery takes only string arguments.
                cursor = db.rawQuery(sql, new String[]{id + "", user});
                // If several rows match, the loop leaves the last one in batch; with no match the
                // method returns null.
                while (cursor.moveToNext()) {
                    batch = getEntity(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
        }
        return batch;
    }

    /**
     * 数据添加
     *
     * @param list
     */
    public void insertAll(List<Batch> list) {
        // Inserts each Batch with its own insert call inside one lock hold, with no transaction
        // around them. db.insert reports a failed row by returning -1 rather than throwing, so the
        // loop goes on to the next item. An empty list still opens and closes the database.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                for (int i = 0; i < list.size(); i++) {
                    db.insert(TABLE_NAME, null, getContentValues(list.get(i)));
                }
            } finally {
                closeDB();
            }
        }
    }

    public void deleteAll() {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                // A null where clause makes delete remove every row for every user.
                db.delete(TABLE_NAME, null, null);
            } finally {
                closeDB();
            }
        }
    }

    public void insertItem(Batch serviceEngineerInfo) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            try {
                db.insert(tableName, null, getContentValues(serviceEngineerInfo));
            } finally {
                closeDB();
            }
        }
    }

    /**
     * 更状态
     * @param status
     */
    public void updateStatusById(int status, int id, String user) {
        // Changes only the status column of the row matching id and user; all other columns keep
        // their values.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            db.update(TABLE_NAME, values, ID + " = ? and " + USER_NAME + "=?", new String[]{id + "", user});
            db.close();
        }
    }

    /**
     * @param status
     * @param isUpload
     */
    public void updateStatusById(int status, int id, String user, int isUpload) {
        // Uses the same match as the three-argument overload but also sets isupload in the same
        // update, so status and the upload flag change together.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            values.put(ISUPLOAD, isUpload);
            db.update(TABLE_NAME, values, ID + " = ? and " + USER_NAME + "=?", new String[]{id + "", user});
            db.close();
        }
    }

    /**
     * 改批次
     * @param id
     * @param batch_name
     */
    public void updateBatchName(int id,String batch_name) {
        // Matches on id only, so every row with that id is renamed whatever its user, unlike the
        // other updates here, which also match the user.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(BATCH_NAME, batch_name);
            db.update(TABLE_NAME, values, ID + " = ?", new String[]{id+""});
            db.close();
        }
    }
    /**
     * 更状态of uptime
     * @param uptime
     * @param status
     */
    public void updateStatusById(long uptime, int status, int id, String user) {
        // Sets status and uptime for the row matching id and user. updateUptimeById writes the
        // same two columns but takes id before status. For example, updateStatusById(1000L, 2, 5,
        // "u") sets status 2 on id 5, while updateUptimeById(1000L, 2, 5, "u") sets status 5 on id
        // 2.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            values.put(UPTIME, uptime);
            db.update(TABLE_NAME, values, ID + " = ? and " + USER_NAME + "=?", new String[]{id + "", user});
            closeDB();
        }
    }

    /**
     * 更新uptime
     * @param time
     */
    public void updateUptimeById(long time, int id, int status, String user) {
        // The argument order is time, id, status, user, which differs from the uptime overload of
        // updateStatusById.
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(UPTIME, time);
            values.put(STATUS, status);
            db.update(TABLE_NAME, values, ID + " = ? and " + USER_NAME + "=?", new String[]{id + "", user});
            closeDB();
        }
    }

    /**
     * delete
     *
     * @param id
     * @param user
     */
    public void deleteItem(int id, String user) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            // Removes only the row where both id and user match; a row with the same id under
            // another user stays.
            db.delete(TABLE_NAME, ID + " = ? and " + USER_NAME + "=?", new String[]{id + "", user});
            closeDB();
        }
    }

    /**
     * 按用户查询
     *
     * @param user
     * @return
     */
    public List<Batch> queryAllById(String user) {
        synchronized (mDatabaseSync) {
            db = helper.getWritableDatabase();
            Cursor cursor = null;
            List<Batch> list = new ArrayList<>();
            try {
                // Filters on the user column, not on id, and returns the highest id first. user +
                // "" turns a null user into the text "null", so a null argument matches rows
                // holding that literal text, not rows whose user is NULL.
                cursor = db.query(TABLE_NAME, null, USER_NAME + " = ?", new String[]{user + ""}, null, null, ID + " desc");
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return list;
        }
    }

    /**
     * 自定义查询
     *
     * @return
     */
    public List<Batch> queryBatchOrderBy() {
        synchronized (mDatabaseSync) {
            // Returns every row regardless of user, highest id first; an empty table gives an
            // empty list.
            String sql = "select * from service_engineer order by " + ID + " desc";
            db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<Batch> list = new ArrayList<>();
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    list.add(getEntity(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDB();
            }
            return list;
        }
    }
}
