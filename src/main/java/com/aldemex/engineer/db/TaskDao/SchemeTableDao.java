/*
 * Keeps scheme-type rows (SchemetypelistBean) in a local table through an ORMLite Dao from
 * AppDataBaseHelper. Adds use createOrUpdate keyed on the Integer id, so addListToDB merges a list
 * into the stored rows rather than replacing them. Clearing and listing work on the whole table,
 * and exceptions are printed and swallowed.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.SchemeBean;

import java.sql.SQLException;
import java.util.List;

public class SchemeTableDao {
    private Context context;
    private AppDataBaseHelper helper;
    private Dao<SchemeBean.InfoBean.SchemetypelistBean, Integer> schemeDao;


    public SchemeTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            schemeDao = helper.getDao(SchemeBean.InfoBean.SchemetypelistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加方案类型数据
     *
     * @param positionlistBean
     */
    public void addPositionListBean(SchemeBean.InfoBean.SchemetypelistBean positionlistBean) {
        try {
            // Inserts when no row has the bean's id, otherwise updates that row, so repeated adds
            // keep one row per id.
            schemeDao.createOrUpdate(positionlistBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库中的方案类型数据
     */
    public void deleteAllPositionListBean() {
        try {
            schemeDao.delete(schemeDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<SchemeBean.InfoBean.SchemetypelistBean> listAll() {
        List<SchemeBean.InfoBean.SchemetypelistBean> listAll = null;
        try {
            // Null when the query throws; empty list when the table is empty.
            listAll = schemeDao.queryForAll();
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
    public void addListToDB(List<SchemeBean.InfoBean.SchemetypelistBean> listBeans) {
        try {
            // A SQLException on one bean is caught inside addPositionListBean, so the remaining
            // beans are still written.
            for (SchemeBean.InfoBean.SchemetypelistBean positionlistBean : listBeans) {
                addPositionListBean(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
