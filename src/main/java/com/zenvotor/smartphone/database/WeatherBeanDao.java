/*
 * Wraps an ORMLite DAO for WeatherBean rows so callers can save, remove, change and look up
 * weather records without handling SQLException themselves. The constructor fetches the DAO from
 * DBHelper, and every method then works through that one field. Writes use createOrUpdate, so
 * saving a bean whose id is already stored replaces that row instead of adding a second one. Most
 * failures are printed and the method returns normally, but queryForsn rethrows them as a
 * RuntimeException.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.WeatherBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class WeatherBeanDao {

    //数据库帮助类
    private DBHelper dbHelper;
    //weatherBeanDao对象
    private Dao<WeatherBean, Integer> weatherBeanDao;

    public WeatherBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            weatherBeanDao = dbHelper.getDao(WeatherBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加数据库记录
     *
     * @param
     */
    public void add(WeatherBean weatherBean) {
        try {
            // createOrUpdate inserts the bean when its id is not yet in the table and updates the
            // matching row otherwise.
            weatherBeanDao.createOrUpdate(weatherBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量添加数据库记录(在一个事务内)
     *
     * @param
     */
    public void addList(final List<WeatherBean> list) {
        // A null or empty list returns before any connection is taken, so no empty transaction is
        // opened.
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        boolean inTransaction = false;
        try {
            // startThreadConnection ties one connection to this thread, so every createOrUpdate in
            // the loop runs on the same connection that holds the savepoint.
            conn = weatherBeanDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            // The flag is set only once the savepoint exists, so a failure while getting the
            // connection or the savepoint skips the rollback.
            inTransaction = true;
            for (WeatherBean weatherBean : list){
                weatherBeanDao.createOrUpdate(weatherBean);
            }
            // If commit itself throws, the flag is still true and the catch rolls back to the
            // savepoint.
            conn.commit(savePoint);
            inTransaction = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (inTransaction) {
                try {
                    // Rolling back to the savepoint discards every row written in the loop, so a
                    // failure on the third of five beans leaves none of the five saved.
                    conn.rollback(savePoint);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (conn != null) {
                try {
                    // Sits in finally so the connection taken at the start is handed back on both
                    // success and failure.
                    weatherBeanDao.endThreadConnection(conn);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除数据库记录
     *
     * @param
     */
    public void delete(WeatherBean weatherBean) {
        try {
            weatherBeanDao.delete(weatherBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库记录
     *
     * @param
     */
    public void update(WeatherBean weatherBean) {
        try {
            weatherBeanDao.update(weatherBean);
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

    public WeatherBean queryForsn(String sn, boolean isPhone) {
        try {
            // A row matches only when both conditions hold: sn equals the argument and isPhone
            // equals the flag.
            List<WeatherBean> weatherBeanList = weatherBeanDao.queryBuilder().where().eq("sn", sn).and().eq("isPhone", isPhone).query();
            if (weatherBeanList != null && weatherBeanList.size() > 0) {
                // Only the first match is returned, and any further rows with the same sn and
                // isPhone are ignored.
                return weatherBeanList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Unlike the other methods, a query failure is rethrown unchecked, so callers see an
            // exception rather than null.
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 全部查询
     *
     * @return
     */
    public List<WeatherBean> queryForAll() {
        // Starting from an empty list means a failed query returns an empty list instead of null.
        List<WeatherBean> queryForAll = new ArrayList<WeatherBean>();

        try {
            queryForAll = weatherBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return queryForAll;
    }
}
