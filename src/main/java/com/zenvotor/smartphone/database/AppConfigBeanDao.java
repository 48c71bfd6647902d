/*
 * Wraps the ORMLite DAO for AppConfigBean, which is taken from the shared DBHelper instance. The
 * table is read as one configuration record. Every SQLException is printed and swallowed rather
 * than rethrown.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.AppConfigBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AppConfigBeanDao {
    private DBHelper dbHelper;
    private Dao<AppConfigBean, Integer> appConfigBeanDao;

    public AppConfigBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            appConfigBeanDao = dbHelper.getDao(AppConfigBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(AppConfigBean appConfigBean) {
        try {
            // createOrUpdate inserts a new row or updates the row with the same id.
            appConfigBeanDao.createOrUpdate(appConfigBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(AppConfigBean appConfigBean) {
        try {
            appConfigBeanDao.update(appConfigBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row the query yields. It returns null when the table is empty or the query
     * throws.
     */
    public AppConfigBean queryAppConfig() {
        try {
            List<AppConfigBean> appConfigBeans = appConfigBeanDao.queryBuilder().query();
            if (null != appConfigBeans && appConfigBeans.size() > 0) {
                return appConfigBeans.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
