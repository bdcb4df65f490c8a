/*
 * Stores contact rows (ContactlistBean) in a local table through an ORMLite Dao obtained in the
 * constructor. Single beans go in by createOrUpdate, keyed on the Integer id, while addListToDB
 * replaces the whole table inside one transaction. Rows can also be removed one sfid at a time or
 * all at once. Every method prints and swallows its exceptions, so a failed write is only visible
 * as a printed stack trace.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.ContecterBean;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactsTableDao {
    private Dao<ContecterBean.InfoBean.ContactlistBean, Integer> mContecterDao;
    private Context context;
    private AppDataBaseHelper helper;

    public ContactsTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            mContecterDao = helper.getDao(ContecterBean.InfoBean.ContactlistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加联系人数据
     *
     * @param listBean
     */
    public void addBean(ContecterBean.InfoBean.ContactlistBean listBean) {
        try {
            // createOrUpdate inserts the bean when no row has its id and updates that row
            // otherwise, so adding the same contact again does not add a second row.
            mContecterDao.createOrUpdate(listBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库中的联系人数据
     */
    public void deleteAllPositionListBean() {
        try {
            // Loads every row, then deletes those rows by id; deleeteAll does the same thing.
            mContecterDao.delete(mContecterDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<ContecterBean.InfoBean.ContactlistBean> listAll() {
        // Stays null if the query throws; an empty table gives an empty list instead.
        List<ContecterBean.InfoBean.ContactlistBean> listAll = null;
        try {
            listAll = mContecterDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listAll;
    }

    /**
     * 清空后添加多条数据
     *
     * @param listBeans
     */
    public void addListToDB(final List<ContecterBean.InfoBean.ContactlistBean> listBeans) {
        try {
            // The table is emptied first, so the plain create does not meet rows from an earlier
            // list. Clearing and inserting run in one transaction: a failed insert rolls back the
            // whole step and the earlier rows stay.
            TransactionManager.callInTransaction(mContecterDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    mContecterDao.delete(mContecterDao.queryForAll());
                    for (ContecterBean.InfoBean.ContactlistBean contactlistBeanbean : listBeans) {
                        mContecterDao.create(contactlistBeanbean);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在批处理任务中插入一条数据
     */
    public void createOrUpdate(final ContecterBean.InfoBean.ContactlistBean bean) {
        try {
            // callBatchTasks runs the callable in ORMLite batch mode. The body calls create rather
            // than createOrUpdate, so unlike addBean it never updates an existing row.
            mContecterDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    mContecterDao.create(bean);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据sfid删除数据
     */
    public void deleeteByKey(String sfid) {
        try {
            // Builds a prepared DELETE with sfid = ? as its condition, so every row carrying this
            // sfid is removed, and nothing is removed when no row matches.
            DeleteBuilder<ContecterBean.InfoBean.ContactlistBean, Integer> builder = mContecterDao.deleteBuilder();
            builder.where().eq("sfid", sfid);
            PreparedDelete<ContecterBean.InfoBean.ContactlistBean> prepare = builder.prepare();
            mContecterDao.delete(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleeteAll() {
        try {
            mContecterDao.delete(mContecterDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
