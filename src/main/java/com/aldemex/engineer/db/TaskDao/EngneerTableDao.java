/*
 * Keeps engineer rows (EngineerlistBean) in a local table through an ORMLite Dao taken from
 * AppDataBaseHelper. Adds go through createOrUpdate, keyed on the Integer id, so addListToDB
 * merges a list into what is stored instead of replacing it. Clearing and listing both work on the
 * whole table, and exceptions are printed and swallowed.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.EngineerListBean1;

import java.sql.SQLException;
import java.util.List;

public class EngneerTableDao {
    private Dao<EngineerListBean1.InfoBean.EngineerlistBean, Integer> engineerDao;
    private Context context;
    private AppDataBaseHelper helper;

    public EngneerTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            engineerDao = helper.getDao(EngineerListBean1.InfoBean.EngineerlistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加工程师数据
     *
     * @param positionlistBean
     */
    public void addEngineerBean(EngineerListBean1.InfoBean.EngineerlistBean positionlistBean) {
        try {
            // Inserts when no row has the bean's id, otherwise updates that row in place.
            engineerDao.createOrUpdate(positionlistBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库中的工程师数据
     */
    public void deleteAllEngineerListBean() {
        try {
            engineerDao.delete(engineerDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<EngineerListBean1.InfoBean.EngineerlistBean> listAll() {
        List<EngineerListBean1.InfoBean.EngineerlistBean> listAll = null;
        try {
            // Null if the query throws, empty list for an empty table.
            listAll = engineerDao.queryForAll();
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
    public void addListToDB(List<EngineerListBean1.InfoBean.EngineerlistBean> listBeans) {
        try {
            // A SQLException on one bean is caught inside addEngineerBean, so later beans are
            // still written; a null list throws here and lands in the outer catch.
            for (EngineerListBean1.InfoBean.EngineerlistBean positionlistBean : listBeans) {
                addEngineerBean(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
