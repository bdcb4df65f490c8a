/*
 * Keeps device-position rows (PositionlistBean) in a local table through an ORMLite Dao taken from
 * AppDataBaseHelper. Adds first look the sfid up and skip the insert when it is already stored, so
 * both single and bulk adds never overwrite a stored row. The other methods list or clear the
 * whole table, and exceptions are printed and swallowed.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.TaskPostionBean;

import java.util.List;

public class PostionTableDao {
    private Dao<TaskPostionBean.InfoBean.PositionlistBean, Integer> postionDao;
    private Context context;
    private AppDataBaseHelper helper;

    public PostionTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            postionDao = helper.getDao(TaskPostionBean.InfoBean.PositionlistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备列表数据,sfid已存在时不添加
     * @param positionlistBean
     * @return
     */
    public int addPositionListBean(TaskPostionBean.InfoBean.PositionlistBean positionlistBean) {
        // Starting at -1 lets the result tell three cases apart: -1 when this sfid is already
        // stored, 0 when the query or insert throws, and otherwise the row count that create
        // reports.
        int n = -1;
        try {
            List<TaskPostionBean.InfoBean.PositionlistBean> beanList = postionDao.queryBuilder().where()
                    .eq("sfid", positionlistBean.getSfid())
                    .query();
            if (beanList == null || beanList.size() == 0) {
                n = postionDao.create(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            n = 0;
        }
        return n;
    }

    /**
     * 删除数据库中的设备列表数据
     */
    public void deleteAllPositionListBean() {
        try {
            postionDao.delete(postionDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<TaskPostionBean.InfoBean.PositionlistBean> listAll() {
        List<TaskPostionBean.InfoBean.PositionlistBean> listAll = null;
        try {
            // Null if the query throws; empty list for an empty table.
            listAll = postionDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * 添加多条数据
     * @param listBeans
     */
    public void addListToDB(List<TaskPostionBean.InfoBean.PositionlistBean> listBeans) {
        try {
            // Each bean goes through the sfid check, so a second bean with an sfid seen earlier in
            // the same list is skipped. A failure on one bean is absorbed inside
            // addPositionListBean.
            for (TaskPostionBean.InfoBean.PositionlistBean positionlistBean : listBeans) {
                addPositionListBean(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
