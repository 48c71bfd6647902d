/*
 * Wraps the OrmLite Dao for PosterLeftListBean rows from the shared DBHelper, offering upserts,
 * delete, update and lookups by sn with either id or subpageid. Write errors are printed and
 * dropped. The two lookups rethrow SQLException as a RuntimeException and return null when nothing
 * matches.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PosterLeftListBeanDao {
    private Dao<PosterLeftListBean, Integer> posterLeftListBeanDao;
    private DBHelper dbHelper;

    public PosterLeftListBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            posterLeftListBeanDao = dbHelper.getDao(PosterLeftListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void add(PosterLeftListBean posterLeftListBean) {
        try {
            // Inserts when no row has this bean's id, and updates that row otherwise.
            posterLeftListBeanDao.createOrUpdate(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * No shared transaction is used here: each item goes through add on its own. A failing item is
     * printed and skipped, while the items before and after it are still stored.
     */
    public void addList(List<PosterLeftListBean> list) {
        if (list == null || list.isEmpty()) return;
        for (PosterLeftListBean posterLeftListBean : list)
            add(posterLeftListBean);
    }
    public void delete(PosterLeftListBean posterLeftListBean) {
        try {
            posterLeftListBeanDao.delete(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void update(PosterLeftListBean posterLeftListBean) {
        try {
            posterLeftListBeanDao.update(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*根据sn、id查询*/
    public PosterLeftListBean queryForid(String sn, String id) {
        try {
            // When several rows share sn and id, the first one returned is used.
            List<PosterLeftListBean> posterLeftListBeanList = posterLeftListBeanDao.queryBuilder().where().eq("sn", sn)
                    .and().eq("id", id)
                    .query();
            if (posterLeftListBeanList != null && posterLeftListBeanList.size() > 0)
                return posterLeftListBeanList.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    /**
     * Filters by both sn and subpageid, and returns null rather than an empty list when nothing
     * matches.
     */
    public List<PosterLeftListBean> queryForsn(String sn, String subpageid) {
        try {
            List<PosterLeftListBean> posterLeftListBeanList = posterLeftListBeanDao.queryBuilder().where().eq("sn", sn)
                    .and().eq("subpageid", subpageid)
                    .query();
            if (posterLeftListBeanList != null && posterLeftListBeanList.size() > 0)
                return posterLeftListBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    /*查询所有*/
    public List<PosterLeftListBean> queryForAll() {
        // Starts as an empty list so that a failed query yields an empty list, not null.
        List<PosterLeftListBean> posterLeftListBeans = new ArrayList<>();
        try {
            posterLeftListBeans = posterLeftListBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return posterLeftListBeans;
    }
}
