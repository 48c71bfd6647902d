/*
 * Saves, removes, updates and reads WeekBean rows through an ORMLite DAO taken from DBHelper when
 * the object is built. It follows the weather DAO, except that the lookup by sn and isPhone
 * returns every matching row rather than only the first. Single writes use createOrUpdate, and
 * addList groups many of them under one savepoint so the batch either commits or rolls back as a
 * whole. Errors are printed and swallowed, except in queryForsn, which rethrows them.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.WeekBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class WeekBeanDao {
    private DBHelper dbHelper;
    private Dao<WeekBean, Integer> weekBeanDao;

    public WeekBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            weekBeanDao = dbHelper.getDao(WeekBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据库记录
     *
     * @param weekBean
     */
    public void add(WeekBean weekBean) {
        try {
            weekBeanDao.createOrUpdate(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量添加数据库记录(在一个事务内)
     *
     * @param list
     */
    public void addList(final List<WeekBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {

            // The connection is bound to this thread so the loop's writes and the savepoint share
            // it.
            conn = weekBeanDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            for (WeekBean userBean : list)
                weekBeanDao.createOrUpdate(userBean);

            conn.commit(savePoint);
            // Clearing the savepoint marks the batch as finished, and the catch rolls back only
            // while it is still set. If commit itself throws, the savepoint is still set and the
            // batch is rolled back.
            savePoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            // Both checks cover failures that happen before the savepoint exists. For example, if
            // startThreadConnection throws, conn stays null and there is nothing to roll back.
            if (conn != null && savePoint != null) {
                try {
                    conn.rollback(savePoint);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            if (conn != null) {
                try {
                    // Runs in finally so the thread connection is released whether or not the
                    // batch succeeded.
                    weekBeanDao.endThreadConnection(conn);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * 删除数据库记录
     *
     * @param weekBean
     */
    public void delete(WeekBean weekBean) {
        try {
            weekBeanDao.delete(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库记录
     *
     * @param weekBean
     */
    public void update(WeekBean weekBean) {
        try {
            weekBeanDao.update(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据sn号:查询数据是否存在
     *
     * @param sn
     * @return
     */
    public List<WeekBean> queryForsn(String sn, boolean isPhone) {
        try {
            // Rows must match both the sn and the isPhone flag.
            List<WeekBean> weekBeanList = weekBeanDao.queryBuilder().where().eq("sn", sn).and().eq("isPhone", isPhone).query();
            if (weekBeanList != null && weekBeanList.size() > 0) {
                // Returns null, never an empty list, when nothing matches, so callers must test
                // for null before iterating.
                return weekBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A query failure is rethrown unchecked instead of being reported as no match.
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 全部查询
     *
     * @return
     */
    public List<WeekBean> queryForAll() {
        // The empty starting list is what a caller gets back if the query fails.
        List<WeekBean> queryForAll = new ArrayList<WeekBean>();

        try {
            queryForAll = weekBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return queryForAll;
    }


}
