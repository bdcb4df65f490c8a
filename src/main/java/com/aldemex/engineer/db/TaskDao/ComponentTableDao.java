/*
 * Keeps a local table of component rows (PosproductionlistBean) through an ORMLite Dao that the
 * constructor gets from AppDataBaseHelper. Adds check the sfid column first, so a row whose sfid
 * is already stored is skipped rather than overwritten. Reads return the whole table or the rows
 * for one position__c. Exceptions are printed and swallowed, so callers see failure only as a 0
 * count or a null list.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.TaskPosionComponentnBean;

import java.sql.SQLException;
import java.util.List;

public class ComponentTableDao {
    private Dao<TaskPosionComponentnBean.InfoBean.PosproductionlistBean, Integer> componentDao;
    private Context context;
    private AppDataBaseHelper helper;

    public ComponentTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            // If getting the helper or the Dao throws, componentDao stays null and every later
            // call reaches a null Dao.
            componentDao = helper.getDao(TaskPosionComponentnBean.InfoBean.PosproductionlistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加布品数据,sfid已存在时不添加
     *
     * @param positionlistBean
     * @return
     */
    public int addBupinListBean(TaskPosionComponentnBean.InfoBean.PosproductionlistBean positionlistBean) {
        // Returns 0 both when a row with this sfid already exists and when the query or insert
        // throws; otherwise it returns the row count that create reports for the new row.
        int n = 0;
        try {
            List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> beanList = componentDao.queryBuilder().where()
                    .eq("sfid", positionlistBean.getSfid())
                    .query();
            if (beanList == null || beanList.size() == 0) {
                n = componentDao.create(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            n = 0;
        }
        return n;
    }

    /**
     * 删除数据库中的布品列表数据
     */
    public void deleteAllPositionListBean() {
        try {
            componentDao.delete(componentDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> listAll() {
        List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> listAll = null;
        try {
            listAll = componentDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * 添加多条数据
     *
     * @param listBeans
     */
    public void addListToDB(List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> listBeans) {
        try {
            // Each bean passes the sfid check, so if the list holds two beans with one sfid, only
            // the first is stored. An error on one bean is caught inside addBupinListBean, and the
            // loop goes on.
            for (TaskPosionComponentnBean.InfoBean.PosproductionlistBean positionlistBean : listBeans) {
                addBupinListBean(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据positionC来查询布品列表
     *
     * @param position_c
     * @return
     */
    public List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> queryByPositoinC(String position_c) {
        // Returns null on SQLException, and an empty list when no row has this position__c.
        List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> list = null;
        try {
            list = componentDao.queryBuilder().where()
                    .eq("position__c", position_c)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
