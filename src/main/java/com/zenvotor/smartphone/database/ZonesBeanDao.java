/*
 * Keeps ZonesBean rows in the database through an ORMLite DAO obtained from DBHelper in the
 * constructor. Besides single and batched createOrUpdate writes, it can wipe the whole table and
 * look zones up by zoneid, by sn, or by sn together with name. The batch write commits or rolls
 * back all rows together on one thread-bound connection. Lookups return null when nothing matches
 * and rethrow SQL failures, while writes and queryForAll only print them.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ZonesBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class ZonesBeanDao {

    //数据库帮助类
    private DBHelper dbHelper;
    //ZonesBeanDao对象
    private Dao<ZonesBean, Integer> zonesBeanDao;

    public ZonesBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            zonesBeanDao = dbHelper.getDao(ZonesBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加数据库记录
     *
     * @param
     */
    public void add(ZonesBean zonesBean) {
        try {
            // Inserts when the bean's id is not yet stored and updates the existing row otherwise.
            zonesBeanDao.createOrUpdate(zonesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量添加数据库记录(在一个事务内)
     *
     * @param
     */
    public void addList(final List<ZonesBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {

            // Every createOrUpdate in the loop runs on this thread's connection, the same one that
            // holds the savepoint.
            conn = zonesBeanDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            for (ZonesBean userBean : list)
                zonesBeanDao.createOrUpdate(userBean);

            conn.commit(savePoint);
            // A null savepoint after commit stops the catch from rolling back, unless commit
            // itself was the step that failed.
            savePoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null && savePoint != null) {
                try {
                    // Undoes every row written since the savepoint, so a partly processed list
                    // leaves the table as it was before the call.
                    conn.rollback(savePoint);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            if (conn != null) {
                try {
                    // Always hands the thread connection back once it was obtained, on both
                    // success and failure.
                    zonesBeanDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除数据库记录
     *
     * @param
     */
    public void delete(ZonesBean zonesBean) {
        try {
            zonesBeanDao.delete(zonesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除该表下所有数据库记录
     *
     * @param
     */
    public void deleteAll(Context context) {
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // The DAO is fetched again from the helper for the given context before the raw
            // statements run, replacing the one set in the constructor.
            zonesBeanDao = dbHelper.getDao(ZonesBean.class);
            // Raw SQL goes past ORMLite's object mapping and removes every row of the ZonesBean
            // table in one statement.
            zonesBeanDao.executeRaw("delete from ZonesBean");
            // Resetting this table's sqlite_sequence entry makes SQLite start autoincrement ids
            // from 1 again. If the table has no entry there, the update changes nothing.
            zonesBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ZonesBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库记录
     *
     * @param
     */
    public void update(ZonesBean zonesBean) {
        try {
            zonesBeanDao.update(zonesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据zoneid: 查询数据是否存在
     *
     * @param id
     * @return
     */

    public ZonesBean queryForid(String id) {
        try {
            // Matches the zoneid column exactly and returns only the first hit, or null when there
            // is none.
            List<ZonesBean> zonesBeanList = zonesBeanDao.queryForEq("zoneid", id);
            if (zonesBeanList != null && zonesBeanList.size() > 0) {
                return zonesBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 根据sn号：查询数据是否存在
     *
     * @param sn
     * @return
     */

    public List<ZonesBean> queryForsn(String sn) {
        try {
            List<ZonesBean> zonesBeanList = zonesBeanDao.queryForEq("sn", sn);
            if (zonesBeanList != null && zonesBeanList.size() > 0) {
                // The whole matching list is returned, and null takes the place of an empty list.
                return zonesBeanList;
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 根据两个条件 sn和 zonesName号：查询数据是否存在
     *
     * @param name
     * @return
     */

    public ZonesBean queryForname(String sn, String name) {
        try {
            // Both sn and name must match, and only the first such row is returned.
            List<ZonesBean> zonesBeanList = zonesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("name", name).query();
            if (zonesBeanList != null && zonesBeanList.size() > 0) {
                return zonesBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 全部查询
     *
     * @return
     */
    public List<ZonesBean> queryForAll() {
        // Stays empty, never null, if the query fails.
        List<ZonesBean> queryForAll = new ArrayList<ZonesBean>();

        try {
            queryForAll = zonesBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return queryForAll;
    }
}
