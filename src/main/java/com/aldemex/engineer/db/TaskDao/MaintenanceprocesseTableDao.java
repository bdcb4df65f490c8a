/*
 * Stores maintenance-process rows (MaintenanceprocesselistBean) in a local table through an
 * ORMLite Dao obtained from AppDataBaseHelper. A single bean is added with createOrUpdate keyed on
 * its Integer id, while addListToDB swaps the whole table for a new list inside one transaction.
 * Rows can be deleted by sfid or all together, and the full table can be read back. Each method
 * prints and swallows its exceptions, so callers get no error signal.
 */
package com.aldemex.engineer.db.TaskDao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.aldemex.engineer.db.AppDataBaseHelper;
import com.aldemex.engineer.model.ProcedureBean;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class MaintenanceprocesseTableDao {
    private Dao<ProcedureBean.InfoBean.MaintenanceprocesselistBean, Integer> maintenanceprocesseDao;
    private Context context;
    private AppDataBaseHelper helper;

    public MaintenanceprocesseTableDao(Context mContext) {
        this.context = mContext;
        try {
            helper = AppDataBaseHelper.getInstance(mContext);
            // On failure maintenanceprocesseDao is left null, and every later method reaches a
            // null Dao.
            maintenanceprocesseDao = helper.getDao(ProcedureBean.InfoBean.MaintenanceprocesselistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加维修流程数据
     *
     * @param positionlistBean
     */
    public void maintenanceprocesseBean(ProcedureBean.InfoBean.MaintenanceprocesselistBean positionlistBean) {
        try {
            // Inserts the bean when its id is not stored yet, otherwise overwrites the stored row,
            // so calling this twice with one bean leaves one row.
            maintenanceprocesseDao.createOrUpdate(positionlistBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库中的维修流程数据
     */
    public void deleteAllPositionListBean() {
        try {
            // Reads every row and deletes them by id; deleeteAll below does exactly the same.
            maintenanceprocesseDao.delete(maintenanceprocesseDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库中全部数据
     *
     * @return
     */
    public List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> listAll() {
        List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> listAll = null;
        try {
            // Null when the query throws; an empty table yields an empty list.
            listAll = maintenanceprocesseDao.queryForAll();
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
    public void addListToDB(final List<ProcedureBean.InfoBean.MaintenanceprocesselistBean> listBeans) {
        try {
            // Clears the table before inserting, so the list replaces what was stored rather than
            // merging with it. All of this runs in one transaction, so if any insert fails the error
            // is printed and the table keeps the rows it held before.
            TransactionManager.callInTransaction(maintenanceprocesseDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    maintenanceprocesseDao.delete(maintenanceprocesseDao.queryForAll());
                    for (ProcedureBean.InfoBean.MaintenanceprocesselistBean maintenanceprocesselistBeanbean : listBeans) {
                        maintenanceprocesseDao.create(maintenanceprocesselistBeanbean);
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
    public void createOrUpdate(final ProcedureBean.InfoBean.MaintenanceprocesselistBean bean) {
        try {
            // Runs the insert through ORMLite batch mode. Because the body calls create, this
            // method adds a row but does not update an existing one, unlike
            // maintenanceprocesseBean.
            maintenanceprocesseDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    maintenanceprocesseDao.create(bean);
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
            // The prepared DELETE uses sfid = ? as its condition, so it removes all rows that
            // share this sfid, and none when no row matches.
            DeleteBuilder<ProcedureBean.InfoBean.MaintenanceprocesselistBean, Integer> builder = maintenanceprocesseDao.deleteBuilder();
            builder.where().eq("sfid", sfid);
            PreparedDelete<ProcedureBean.InfoBean.MaintenanceprocesselistBean> prepare = builder.prepare();
            maintenanceprocesseDao.delete(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleeteAll() {
        try {
            maintenanceprocesseDao.delete(maintenanceprocesseDao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
