/*
 * Creates and upgrades the app's ORMLite SQLite database for ten cached entity classes, all listed
 * in TABLES. getInstance lazily builds one shared helper from the application context. onCreate
 * makes each table if it is missing. onUpgrade drops every listed table, ignoring drop errors, and
 * then calls onCreate to rebuild them empty. Any SQLException in either step is rethrown as a
 * RuntimeException.
 */
package com.aldemex.engineer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.model.ContecterBean;
import com.aldemex.engineer.model.EngineerListBean1;
import com.aldemex.engineer.model.ProcedureBean;
import com.aldemex.engineer.model.QuestionListBean;
import com.aldemex.engineer.model.SchemeBean;
import com.aldemex.engineer.model.SearchKeyHistoryModel;
import com.aldemex.engineer.model.TaskInfo;
import com.aldemex.engineer.model.TaskPosionComponentnBean;
import com.aldemex.engineer.model.TaskPostionBean;

import java.sql.SQLException;

/**
 * The app's ORMLite database of task look-up caches (builders, search history, contacts,
 * maintenance steps, schemes, positions, products, problems, engineers, task details).
 * An upgrade drops and recreates the tables: they only cache server lists.
 */
public class AppDataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "engineer_app.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes every table in
     * TABLES.
     */
    private static final int DB_VERSION = 1;
    /**
     * A class added here is both created and dropped; a class left out gets no table and is not
     * removed on upgrade.
     */
    private static final Class<?>[] TABLES = {
            BuildInfoModel.InfoItem.class,
            QuestionListBean.InfoBean.ProblemlistBean.class,
            EngineerListBean1.InfoBean.EngineerlistBean.class,
            TaskInfo.Task.class,
            SearchKeyHistoryModel.class,
            ContecterBean.InfoBean.ContactlistBean.class,
            ProcedureBean.InfoBean.MaintenanceprocesselistBean.class,
            SchemeBean.InfoBean.SchemetypelistBean.class,
            TaskPosionComponentnBean.InfoBean.PosproductionlistBean.class,
            TaskPostionBean.InfoBean.PositionlistBean.class,
    };

    private static AppDataBaseHelper instance;

    private AppDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so concurrent first calls build only one helper. The context from the first
     * call is used and later ones are ignored; taking the application context keeps an Activity
     * from being held.
     */
    public static synchronized AppDataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists leaves an existing table and its rows untouched.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument ignores errors, so a table that was never created does not
                // stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
