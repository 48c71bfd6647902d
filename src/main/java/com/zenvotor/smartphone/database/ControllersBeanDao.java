/*
 * Stores and looks up ControllersBean rows through an ORMLite DAO obtained from the shared
 * DBHelper instance. Single and batch writes go through createOrUpdate, and the batch runs inside
 * one savepoint on a thread-bound connection. Write errors are printed and swallowed, while lookup
 * errors are printed and rethrown as RuntimeException. Lookups return null when nothing matches.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class ControllersBeanDao {
    private DBHelper dbHelper;
    private Dao<ControllersBean, Integer> controllersBeanDao;

    public ControllersBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            controllersBeanDao = dbHelper.getDao(ControllersBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(ControllersBean controllersBean) {
        try {
            controllersBeanDao.createOrUpdate(controllersBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 启动Dao连接事务
    public void addList(List<ControllersBean> list) {
        // Empty or null input returns before a connection is opened.
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            conn = controllersBeanDao.startThreadConnection();
            // Every createOrUpdate in the loop runs on this thread's connection, so commit or
            // rollback covers the whole list.
            savepoint = conn.setSavePoint(null);
            for (ControllersBean bean : list) {
                controllersBeanDao.createOrUpdate(bean);
            }
            conn.commit(savepoint);
        } catch (Exception e) {
            e.printStackTrace();
            // Rollback needs both the connection and the savepoint; a failure before setSavePoint
            // leaves nothing to undo.
            if (conn != null && savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            // Releases the thread-bound connection after either commit or rollback.
            if (conn != null) {
                try {
                    controllersBeanDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void delete(ControllersBean controllersBean) {
        try {
            controllersBeanDao.delete(controllersBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ControllersBean controllersBean) {
        try {
            controllersBeanDao.update(controllersBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ControllersBean queryForsn(String sn) {
        try {
            // queryForEq is a single-column equality query. Only the first matching row is
            // returned, so duplicate sn values are ignored.
            List<ControllersBean> controllersBeanList = controllersBeanDao.queryForEq("sn", sn);
            if (controllersBeanList != null && controllersBeanList.size() > 0) {
                return controllersBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public ControllersBean queryFordata(String controllersid) {
        try {
            // Matches the controllersid column and returns the first match, or null.
            List<ControllersBean> controllersBeanList = controllersBeanDao.queryForEq("controllersid", controllersid);
            if (controllersBeanList != null && controllersBeanList.size() > 0) {
                return controllersBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<ControllersBean> queryForid(String id) {
        try {
            // Despite the parameter name, the match is on the clientsid column. The result is
            // every matching row, or null when there are none.
            List<ControllersBean> controllersBeanList = controllersBeanDao.queryBuilder().where().eq("clientsid", id).query();
            if (controllersBeanList != null && controllersBeanList.size() > 0) {
                return controllersBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * A failing query leaves the pre-filled empty list, so the result is never null.
     */
    public List<ControllersBean> queryForAll() {
        List<ControllersBean> controllersBeans = new ArrayList<>();
        try {
            controllersBeans = controllersBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return controllersBeans;
    }
}
