package com.aldemex.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An SQLiteOpenHelper for a database file at an absolute path (name).
 */
public abstract class BaseSqlHelper extends SQLiteOpenHelper {

    public BaseSqlHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
