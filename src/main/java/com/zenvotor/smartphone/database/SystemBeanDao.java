/*
 * Wraps an ORMLite Dao for SystemBean rows, fetched from the DBHelper instance in the constructor
 * and shared by all methods. Writes print any SQLException and carry on, and addList calls add
 * once per item without a transaction. Lookup by sn returns the first match or null and rethrows
 * failures. On failure, queryForAll returns an empty list and queryForThemes returns null.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.SystemBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * SystemBean表的增删改查。
 */
public class SystemBeanDao {
    private DBHelper dbHelper;
    private Dao<SystemBean, Integer> systemBeanDao;

    public SystemBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            systemBeanDao = dbHelper.getDao(SystemBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入。
     */
    public void add(SystemBean oSystemBean) {
        try {
            // createOrUpdate inserts a new row or updates the one with the same id, so repeated
            // adds of one bean keep a single row.
            systemBeanDao.createOrUpdate(oSystemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入列表。
     */
    public void addList(List<SystemBean> oSystemBeans) {
        // A null or empty list does nothing; otherwise each item is written on its own, so earlier
        // items stay saved if a later one fails.
        if (oSystemBeans == null || oSystemBeans.isEmpty())
            return;
        for (SystemBean oSystemBean : oSystemBeans) {
            add(oSystemBean);
        }
    }

    /**
     * 删除
     */
    public void delete(SystemBean oSystemBean) {
        try {
            systemBeanDao.delete(oSystemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改。
     */
    public void update(SystemBean oSystemBean) {
        try {
            systemBeanDao.update(oSystemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据字段 查找SN查找
     */
    public SystemBean queryForsn(String sn) {
        try {
            // If several rows share this sn, only the first is returned; no match gives null.
            List<SystemBean> systemBeanList = systemBeanDao.queryForEq(
                    "sn", sn);
            if (systemBeanList != null && systemBeanList.size() > 0) {
                return systemBeanList.get(0);
            }
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
            // Here a query failure becomes an unchecked exception instead of a null result.
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * 查找所有。
     */
    public List<SystemBean> queryForAll() {
        // This empty list is returned if queryForAll throws.
        List<SystemBean> systemBeans = new ArrayList<SystemBean>();
        try {
            systemBeans = systemBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return systemBeans;
    }

    public List<SystemBean> queryForThemes(String themes) {
        try {
            // Returns the query's list directly, which may be empty when nothing matches; null
            // comes back only when the query throws.
            return systemBeanDao.queryBuilder().where().eq("themes", themes).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
