/*
 * Wraps the OrmLite Dao for ItemsBean rows from the shared DBHelper. It upserts one row or a
 * batch, deletes, wipes the table and runs lookups that filter by sn combined with subpageid, id,
 * classesid, zoneid or models. Each lookup has three outcomes: the match (the first row or the
 * whole list), null when nothing matches, or a fresh empty ItemsBean or empty list when the query
 * throws. SQLException is printed there rather than rethrown. A null result therefore means no
 * match, while an empty object or list means the query failed.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ItemsBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class ItemsBeanDao {
    private Dao<ItemsBean, Integer> itemsBeanDao;
    private DBHelper dbHelper;

    public ItemsBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            itemsBeanDao = dbHelper.getDao(ItemsBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void add(ItemsBean itemsBean) {
        try {
            // createOrUpdate inserts when no row has the bean's id and updates that row otherwise.
            itemsBeanDao.createOrUpdate(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * All upserts run on one thread connection and commit together. Any exception rolls back to
     * the savepoint, so none of the list is kept, and the exception is only printed.
     */
    public void addList(List<ItemsBean> list) {
        if (list == null || list.isEmpty()) return;
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {
            conn = itemsBeanDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            for (ItemsBean itemsBean : list)
                itemsBeanDao.createOrUpdate(itemsBean);
            conn.commit(savePoint);
            // Nulling the savepoint after commit keeps the catch block from rolling back a batch
            // that has already committed.
            savePoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null && savePoint != null) {
                try {
                    conn.rollback(savePoint);
                } catch (Exception re) {
                    re.printStackTrace();
                }
            }
        } finally {
            // Hands the thread connection back on both success and failure.
            if (conn != null) {
                try {
                    itemsBeanDao.endThreadConnection(conn);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void delete(ItemsBean itemsBean) {
        try {
            itemsBeanDao.delete(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void deleteAll(Context context){
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Re-reads the Dao from the helper for this context and replaces the field before the
            // raw deletes run.
            itemsBeanDao = dbHelper.getDao(ItemsBean.class);
            itemsBeanDao.executeRaw("delete from ItemsBean");
            // Resetting sqlite_sequence makes AUTOINCREMENT numbering restart at 1 for new rows;
            // if the table has no entry there, nothing changes.
            itemsBeanDao.executeRaw( "update sqlite_sequence SET seq = 0 where name ='ItemsBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void update(ItemsBean itemsBean) {
        try {
            itemsBeanDao.update(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*根据sn、subpageid查询*/
    public ItemsBean queryForsub(String thissn, String subpageid) {
        try {
            // Several rows may share sn and subpageid; only the first returned is used, and no
            // order is set.
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("subpageid", subpageid)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only when the query threw: the caller gets a blank ItemsBean instead of null, so
        // a failure looks like an empty record.
        return new ItemsBean();
    }
    /*根据sn、id 查询*/
    public ItemsBean queryForid(String thissn, String id) {
        try {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("id", id)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // As in queryForsub, a blank ItemsBean here means the query failed, while the null above
        // means no row matched.
        return new ItemsBean();
    }
    /*根据sn、classesid 查询*/
    public List<ItemsBean> queryForclassesid(String thissn, String id) {
        try {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("classesid", id)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    public List<ItemsBean> queryForclassesidBy(String thissn, String id) {
        try {
            // Sorted by click descending, so the most-clicked items come first; otherwise
            // identical to queryForclassesid.
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().orderBy("click",false).where().eq("sn", thissn)
                    .and().eq("classesid", id)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    // 根据sn、zoneid、模块ID classesid找出列表
    public List<ItemsBean> queryFordata(String thissn, String zoneid, String classesid) {
        try {
            // All three conditions must hold, so an item with a matching sn and classesid but a
            // different zoneid is left out.
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("zoneid", zoneid)
                    .and().eq("classesid", classesid)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    public List<ItemsBean> queryFormodel(String thissn, String model) {
        try {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("models", model)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    public List<ItemsBean> queryFormodelBy(String thissn, String model) {
        try {
            // Same filter as queryFormodel, but ordered by click descending.
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().orderBy("click",false).where().eq("sn", thissn)
                    .and().eq("models", model)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    // 根据sn、models、zoneid找出列表
    public List<ItemsBean> queryFormodeldata(String thissn, String model, String zoneid) {
        try {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .and().eq("models", model)
                    .and().eq("zoneid", zoneid)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    /*根据sn  查询多个 ItemsBean*/
    public List<ItemsBean> queryForsn(String thissn) {
        try {
            // Returns every row for this sn, or null when there are none.
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryBuilder().where().eq("sn", thissn)
                    .query();
            if (itemsBeanList != null && itemsBeanList.size() > 0)
                return itemsBeanList;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<ItemsBean> queryForAll() {
        // Starts as an empty list so that a failed query returns an empty list rather than null.
        List<ItemsBean> itemsBeans = new ArrayList<>();
        try {
            itemsBeans = itemsBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemsBeans;
    }
}
