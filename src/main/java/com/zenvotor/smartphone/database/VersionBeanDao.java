/*
 * Wraps an ORMLite DAO for the VersionBean table from the shared DBHelper, offering
 * insert-or-update, delete, update and lookups by id, by sn and of all rows. Writes print and
 * swallow SQLException, while queryForid and queryForsn rethrow it as a RuntimeException, so
 * callers of those two must expect an unchecked exception.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.VersionBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:数据库 版本类
 */
public class VersionBeanDao {
    private Dao<VersionBean, Integer> versionBeanDao;
    private DBHelper dbHelper;

    public VersionBeanDao(Context context) {
        try {
            dbHelper = DBHelper.getInstance(context);
            versionBeanDao = dbHelper.getDao(VersionBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加
     *
     * @param obj
     */
    public void add(VersionBean obj) {
        try {
            versionBeanDao.createOrUpdate(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加多条
     *
     * @param list
     */
    public void addList(List<VersionBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each item is saved through add on its own with no shared transaction, so a failing item
        // is printed and skipped while earlier and later items stay saved.
        for (VersionBean versionBean : list) {
            this.add(versionBean);
        }
    }

    /**
     * 删除
     *
     * @param obj
     */
    public void delete(VersionBean obj) {
        try {
            versionBeanDao.delete(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改
     *
     * @param obj
     */
    public void update(VersionBean obj) {
        try {
            versionBeanDao.update(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id查找版本
     *
     * @param id
     * @return
     */
    public VersionBean queryForid(String id) {
        VersionBean versionBean = null;
        try {
            // queryForEq compares the id column exactly; the first match is returned, or null when
            // there is none.
            List<VersionBean> versionBeanList = versionBeanDao.queryForEq("id", id);
            if (versionBeanList != null && versionBeanList.size() > 0) {
                versionBean = versionBeanList.get(0);
                return versionBean;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // The thrown exception carries only a fixed message; the SQLException itself is
            // printed just above.
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<VersionBean> queryForsn(String sn) {
        try {
            // Returns null when no row has this sn, and throws a RuntimeException if the query
            // fails.
            List<VersionBean> versionBeanList = versionBeanDao.queryBuilder().where().eq("sn", sn).query();
            if (versionBeanList != null && versionBeanList.size() > 0) {
                return versionBeanList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }


    /**
     * 返回版本列表
     *
     * @return
     */
    public List<VersionBean> queryForAll() {
        // A failed query returns this empty list rather than null.
        List<VersionBean> versionBeanList = new ArrayList<VersionBean>();
        try {
            versionBeanList = versionBeanDao.queryForAll();
            return versionBeanList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return versionBeanList;
    }


}
