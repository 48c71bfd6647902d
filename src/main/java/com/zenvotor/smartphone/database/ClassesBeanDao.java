/*
 * Stores and looks up ClassesBean rows through an ORMLite DAO obtained from the shared DBHelper
 * instance. Rows are found by combinations of sn, zoneid, classesid, subpageid and name. Failures
 * are handled differently by kind of method. Writes print the exception and continue. Filtered
 * queries print it and throw a RuntimeException. queryForAll returns an empty list. Filtered list
 * queries return null rather than an empty list when nothing matches, so callers must check for
 * null.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ClassesBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class ClassesBeanDao {
    private DBHelper dbHelper;
    private Dao<ClassesBean, Integer> classesBeanDao;

    public ClassesBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            classesBeanDao = dbHelper.getDao(ClassesBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(ClassesBean classesBean) {
        try {
            classesBeanDao.createOrUpdate(classesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 启动Dao连接事务
    public void addList(List<ClassesBean> list) {
        // A null or empty list returns before any connection or savepoint is opened.
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            // startThreadConnection binds a connection to the current thread, so each
            // createOrUpdate in the loop runs on it and falls inside the savepoint.
            conn = classesBeanDao.startThreadConnection();
            savepoint = conn.setSavePoint(null);
            for (ClassesBean bean : list) {
                classesBeanDao.createOrUpdate(bean);
            }
            conn.commit(savepoint);
        } catch (Exception e) {
            e.printStackTrace();
            // Rollback is tried only once a savepoint exists. If the connection or savepoint
            // failed to open, nothing was written under it. Catching Exception means runtime
            // errors in the loop also undo the whole batch.
            if (conn != null && savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            // The thread connection is released on both the success and failure paths, so the next
            // thread connection does not inherit it.
            if (conn != null) {
                try {
                    classesBeanDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void delete(ClassesBean classesBean) {
        try {
            classesBeanDao.delete(classesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the DAO again from the helper for the given context and replaces the field before
     * running the raw SQL.
     */
    public void deleteAll(Context context) {
        try {
            DBHelper helper = DBHelper.getInstance(context);
            classesBeanDao = helper.getDao(ClassesBean.class);
            String sql="delete from ClassesBean";
            classesBeanDao.executeRaw(sql);
            // Resetting the table's row in SQLite's sqlite_sequence makes the next AUTOINCREMENT
            // id start at 1. The two statements run separately, so if this one fails the rows stay
            // deleted.
            sql="update sqlite_sequence SET seq = 0 where name ='ClassesBean'";
            classesBeanDao.executeRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ClassesBean classesBean) {
        try {
            classesBeanDao.update(classesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the first row matching both sn and subpageid, or null when none match.
     */
    public ClassesBean queryForsub(String sn,String subpageid) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("subpageid",subpageid).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * The id parameter is matched against the classesid column, together with zoneid, and the
     * first match is returned.
     */
    public ClassesBean queryForid(String zoneid,String id) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("zoneid", zoneid).and().eq("classesid",id).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * The id parameter is matched against zoneid.
     */
    public List<ClassesBean> queryForzoneid(String sn,String id) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid",id).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<ClassesBean> queryForsn(String sn) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<ClassesBean> queryForname(String sn,String name) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("name",name).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<ClassesBean> queryForclassesid(String sn,String classesid) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("classesid",classesid).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * Narrowest lookup: all three of sn, zoneid and classesid must be equal.
     */
    public List<ClassesBean> queryZoneClassesid(String sn,String zoneid,String classesid) {
        try {
            List<ClassesBean> classesBeanList = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("classesid",classesid).query();
            if (classesBeanList != null && classesBeanList.size() > 0) {
                return classesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * The list is pre-filled as empty, so a failing query returns an empty list, never null.
     */
    public List<ClassesBean> queryForAll() {
        List<ClassesBean> classesBeans = new ArrayList<>();
        try {
            classesBeans = classesBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return classesBeans;
    }
}
