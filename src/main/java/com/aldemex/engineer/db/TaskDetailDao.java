/*
 * Wraps an ORMLite Dao for TaskInfo.Task, taken from the shared AppDataBaseHelper, and offers
 * create, replace, delete and lookup calls on the stored tasks. Tasks are replaced and looked up
 * by their sfid, and the newest one for a key is the one with the highest idi. The methods print
 * the exceptions they catch and then return null or do nothing, rather than passing the exceptions
 * on.
 */
package com.aldemex.engineer.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.aldemex.engineer.model.TaskInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskDetailDao {
    private Context context;
    private AppDataBaseHelper helper;
    private Dao<TaskInfo.Task, Integer> taskDao;

    public TaskDetailDao(Context context) {
        this.context = context;
        try {
            // If getting the helper or the Dao throws, the exception is printed and taskDao stays
            // null.
            helper = AppDataBaseHelper.getInstance(context);
            taskDao = helper.getDao(TaskInfo.Task.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(final TaskInfo.Task model) {
        try {
            // ORMLite's createOrUpdate inserts the task when its id is not yet stored and updates
            // that row otherwise. The single call runs through callBatchTasks.
            taskDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    taskDao.createOrUpdate(model);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItem(final TaskInfo.Task model) {

        try {
            taskDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Deletes every stored task with the same sfid before creating this one, so
                    // once create succeeds only the new row remains for that sfid. deleeteByKey
                    // catches its own exceptions, so a failed delete does not stop the create.
                    deleeteByKey(model.sfid);
                    taskDao.create(model);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleeteByKey(String sfid) {
        try {
            DeleteBuilder<TaskInfo.Task, Integer> deletebuilder = taskDao.deleteBuilder();
            // Matches by equality, so all rows with that sfid are removed, not just one.
            deletebuilder.where().eq("sfid", sfid);
            taskDao.delete(deletebuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(String userid) {
        try {
            taskDao.delete(listAll(userid, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<TaskInfo.Task> listAll(String userid, Long limint) {
        List<TaskInfo.Task> list = null;
        try {
            // Only a positive limit filters by userid, returning at most limint of that user's
            // tasks with the highest idi first. A null, zero or negative limit falls back to
            // listAll(), which returns every task of every user. If the query throws SQLException,
            // null is returned.
            if (limint != null && limint > 0) {
                list = taskDao.queryBuilder().limit(limint).orderByRaw("idi desc").where().eq("userid", userid).query();
            } else {
                list = listAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 查询所有
     */
    public List<TaskInfo.Task> listAll() {
        try {
            // Returns null rather than an empty list when the query fails.
            return taskDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 sfid 查询
     *
     * @param sfid
     * @return
     */
    public List<TaskInfo.Task> listBySfid(String sfid) {
        try {
            // A limit of 1 with idi descending keeps only the task with the highest idi for that
            // sfid. The list is empty when nothing matches and null on error.
            return taskDao.queryBuilder().limit(1L).orderByRaw("idi desc").where().eq("sfid", sfid).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据 sfid 查询
     *
     * @param sfid
     * @return
     */
    public TaskInfo.Task queryBySfid(String sfid) {
        try {
            List<TaskInfo.Task> list = listBySfid(sfid);
            // Handles both the null result and the empty result of listBySfid, returning null in
            // either case.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
