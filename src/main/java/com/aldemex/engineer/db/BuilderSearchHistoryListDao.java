/*
 * Keeps search-key history as SearchKeyHistoryModel rows through an ORMLite Dao taken from the
 * shared AppDataBaseHelper. createOrUpdate first deletes any row with the same userid, type and
 * key and then creates the model, so a repeated search leaves one row instead of duplicates. Reads
 * return either one user's rows of one type, highest idi first, or every row; errors are printed
 * and give null or no effect.
 */
package com.aldemex.engineer.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.aldemex.engineer.model.SearchKeyHistoryModel;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 搜索历史
 */
public class BuilderSearchHistoryListDao {
    private Context context;

    private AppDataBaseHelper helper;
    private Dao<SearchKeyHistoryModel, Integer> builderDao;


    public BuilderSearchHistoryListDao(Context context) {
        this.context = context;
        try {
            helper = AppDataBaseHelper.getInstance(context);
            builderDao = helper.getDao(SearchKeyHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The delete and the create run in one batch task; the model is still created if the delete
     * fails, since deleeteByKey catches its own errors.
     */
    public void createOrUpdate(final String userId, final SearchKeyHistoryModel model) {
        try {
            builderDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    deleeteByKey(userId, model.getType(), model.getKey());
                    builderDao.create(model);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All three columns must match, so the same key stored under another type or another user is
     * kept.
     */
    public void deleeteByKey(String userId, int type, String searchKey) {
        try {
            DeleteBuilder<SearchKeyHistoryModel, Integer> deleteBuilder = builderDao.deleteBuilder();
            deleteBuilder.where().eq("userid",userId).and().eq("key",searchKey).and().eq("type",type);
            builderDao.delete(deleteBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(String userid) {
        try {

            // Only the rows of this userid are deleted.
            DeleteBuilder<SearchKeyHistoryModel, Integer> deleteBuilder = builderDao.deleteBuilder();
            deleteBuilder.where().eq("userid", userid);
            builderDao.delete(deleteBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SearchKeyHistoryModel> listAll(String userid, int type, Long limint) {

        // With limint null or not positive, this falls through to listAll(): every row, not
        // filtered by userid or type.
        if (limint != null && limint > 0) {
            try {

                // For example, limint 10 gives at most 10 rows of this userid and type, highest
                // idi first; a SQLException gives null.
                return builderDao.queryBuilder().limit(limint).orderByRaw("idi desc").where().eq("userid", userid).and().eq("type", type).query();
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return listAll();
    }

    /**
     * Returns the rows of all users and types, or null on failure.
     */
    public List<SearchKeyHistoryModel> listAll() {

        try {
            return builderDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
