/*
 * Wraps the OrmLite Dao for ModelPageBean rows from the shared DBHelper, with upserts, delete,
 * update, a table wipe and lookups by sn plus name, optionally narrowed by zoneid. Writes print
 * SQLException and continue. The two lookups rethrow it as a RuntimeException and return null when
 * no row matches.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ModelPageBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class ModelPageBeanDao {
    private Dao<ModelPageBean, Integer> modelPageBeanDao;
    private DBHelper dbHelper;

    public ModelPageBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            modelPageBeanDao = dbHelper.getDao(ModelPageBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void add(ModelPageBean modelPageBean) {
        try {
            modelPageBeanDao.createOrUpdate(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Cleanup runs in nested finally blocks rather than a catch. If the loop or the commit throws,
     * savePoint is still set, so the batch rolls back. The inner finally then ends the thread
     * connection even if the rollback itself throws, and only the outer catch prints the error.
     */
    public void addList(List<ModelPageBean> list) {
        if (list == null || list.isEmpty()) return;
        try {
            DatabaseConnection conn = modelPageBeanDao.startThreadConnection();
            Savepoint savePoint = null;
            try {
                // If setting the savepoint throws, savePoint stays null, so no rollback is tried,
                // but the connection is still ended.
                savePoint = conn.setSavePoint(null);
                for (ModelPageBean itemsBean : list)
                    modelPageBeanDao.createOrUpdate(itemsBean);
                conn.commit(savePoint);
                // Clearing it after commit stops the finally block from rolling back a batch that
                // has committed.
                savePoint = null;
            } finally {
                try {
                    if (savePoint != null) conn.rollback(savePoint);
                } finally {
                    modelPageBeanDao.endThreadConnection(conn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void delete(ModelPageBean modelPageBean) {
        try {
            modelPageBeanDao.delete(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void deleteAll(Context context){
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Re-fetches the Dao through the given context and replaces the field before deleting.
            modelPageBeanDao = dbHelper.getDao(ModelPageBean.class);
            modelPageBeanDao.executeRaw("delete from ModelPageBean");
            // Makes AUTOINCREMENT numbering restart at 1 when the table has an entry in
            // sqlite_sequence.
            modelPageBeanDao.executeRaw( "update sqlite_sequence SET seq = 0 where name ='ModelPageBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void update(ModelPageBean modelPageBean) {
        try {
            modelPageBeanDao.update(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*根据sn、name查询*/
    public ModelPageBean queryForname(String sn, String name) {
        try {
            // If several rows share sn and name, only the first returned is used, and no order is
            // set.
            List<ModelPageBean> modelPageBeans = modelPageBeanDao.queryBuilder().where().eq("sn", sn)
                    .and().eq("name", name)
                    .query();
            if (modelPageBeans != null && modelPageBeans.size() > 0)
                return modelPageBeans.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    public ModelPageBean queryForzone(String sn, String zoneid, String name) {
        try {
            // Adds zoneid to the queryForname filter, so a page with the same name in another zone
            // is not returned.
            List<ModelPageBean> modelPageBeans = modelPageBeanDao.queryBuilder().where().eq("sn", sn)
                    .and().eq("zoneid", zoneid)
                    .and().eq("name", name)
                    .query();
            if (modelPageBeans != null && modelPageBeans.size() > 0)
                return modelPageBeans.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    /*查询所有*/
    public List<ModelPageBean> queryForAll() {
        // Begins as an empty list so that a failed query yields an empty result, not null.
        List<ModelPageBean> modelPageBeans = new ArrayList<>();
        try {
            modelPageBeans = modelPageBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return modelPageBeans;
    }
}
