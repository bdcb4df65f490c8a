/*
 * Stores and reads BuildInfoModel.InfoItem rows through an ORMLite Dao that the constructor takes
 * from the shared AppDataBaseHelper. addItem and addListToDB insert only items whose sfid is not
 * stored yet, while createOrUpdateList replaces the whole table with the given list. Errors are
 * printed and swallowed, so callers get 0, null or no effect instead of an exception.
 */
package com.aldemex.engineer.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.model.BuildInfoModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 项目list
 */
public class BuilderListDao {
    private Context context;

    private AppDataBaseHelper helper;
    private Dao<BuildInfoModel.InfoItem, Integer> builderDao;


    public BuilderListDao(Context context) {
        this.context = context;
        try {
            helper = AppDataBaseHelper.getInstance(context);
            builderDao = helper.getDao(BuildInfoModel.InfoItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns what create returns when no row has this sfid, -1 when one already does, and 0 on
     * any exception; e.g. adding a second item with an sfid already stored gives -1.
     */
    public int addItem(BuildInfoModel.InfoItem bean) {
        try {
            List<BuildInfoModel.InfoItem> models = builderDao.queryBuilder().where().eq("sfid", bean.getSfid()).query();
            if (models == null || models.size() == 0) {
                return builderDao.create(bean);
            } else {//添加的时候判断 是否添加过
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Runs deleteAll and then createOrUpdate for each item inside one ORMLite batch task, so the
     * table ends up holding just this list; an empty list clears it and a null list changes
     * nothing.
     */
    public void createOrUpdateList(final List<BuildInfoModel.InfoItem> list) {
        if (list != null) {
            try {
                builderDao.callBatchTasks(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        // deleteAll catches its own errors, so a failed delete does not stop the
                        // writes below.
                        deleteAll();
                        for (BuildInfoModel.InfoItem item : list) {
                            builderDao.createOrUpdate(item);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void deleteAll() {
        try {

            // This raw SQL relies on the item table being named builder_info_item.
            builderDao.executeRaw("delete from builder_info_item");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BuildInfoModel.InfoItem> listAll() {

        try {
            return builderDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Items whose sfid is already stored are skipped by addItem, and its results are not checked.
     */
    public void addListToDB(List<BuildInfoModel.InfoItem> list) {
        try {
            for (BuildInfoModel.InfoItem model : list) {
                this.addItem(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
