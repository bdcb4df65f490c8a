/*
 * Keeps problem rows (ProblemlistBean) in a local table through an ORMLite Dao from
 * AppDataBaseHelper. Adds skip any bean whose sfid is already stored, and the bulk add returns the
 * full table afterwards. Rows can also be read by pos_production__c, listed in full or cleared.
 * Errors are printed and swallowed, showing up only as a 0 count or a null list.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.QuestionListBean;

import java.sql.SQLException;
import java.util.List;

public class ProblemDao {
    private Dao<QuestionListBean.InfoBean.ProblemlistBean, Integer> problemDao;
    private Context context;
    private AppDataBaseHelper helper;

    public ProblemDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            problemDao = helper.getDao(QuestionListBean.InfoBean.ProblemlistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加问题数据,sfid已存在时不添加
     *
     * @param positionlistBean
     * @return
     */
    public int addPositionListBean(QuestionListBean.InfoBean.ProblemlistBean positionlistBean) {
        // Returns 0 both when the sfid is already stored and on an error, so the two cases cannot
        // be told apart; a new row gives the count that create reports.
        int n = 0;
        try {
            List<QuestionListBean.InfoBean.ProblemlistBean> beanList = problemDao.queryBuilder().where()
                    .eq("sfid", positionlistBean.getSfid())
                    .query();
            if (beanList == null || beanList.size() == 0) {
                n = problemDao.create(positionlistBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            n = 0;
        }
        return n;
    }

    /**
     * 删除数据库中的问题数据
     */
    public void deleteAllPositionListBean() {
        try {
            problemDao.delete(problemDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<QuestionListBean.InfoBean.ProblemlistBean> listAll() {
        List<QuestionListBean.InfoBean.ProblemlistBean> listAll = null;
        try {
            listAll = problemDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * 添加多条数据,返回数据库中全部数据
     *
     * @param listBeans
     */
    public List<QuestionListBean.InfoBean.ProblemlistBean> addListToDB(List<QuestionListBean.InfoBean.ProblemlistBean> listBeans) {
        // Returns the whole table after the adds, not just the new rows. For example, with 3 rows
        // stored and a list of 2 beans, one of them with a stored sfid, the result holds 4 rows.
        // It stays null if the loop throws, such as for a null list, because queryForAll is then
        // never reached.
        List<QuestionListBean.InfoBean.ProblemlistBean> listAll = null;

        try {
            for (QuestionListBean.InfoBean.ProblemlistBean problemlistBeanbean : listBeans) {
                addPositionListBean(problemlistBeanbean);
            }
            listAll = problemDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }


    /**
     * 根据pos_production__c来查询问题列表
     *
     * @param pos_production__c
     * @return
     */
    public List<QuestionListBean.InfoBean.ProblemlistBean> queryBypos_production__c(String pos_production__c) {
        List<QuestionListBean.InfoBean.ProblemlistBean> list = null;
        try {
            // Returns null on SQLException, and an empty list when no row carries this
            // pos_production__c.
            list = problemDao.queryBuilder().where()
                    .eq("pos_production__c", pos_production__c)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
