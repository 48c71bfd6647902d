/*
 * Wraps the OrmLite Dao for DaliModel rows, taken from the shared DBHelper. It adds single and
 * batch upserts, delete, update, a full wipe and lookups keyed by sn. Writes and queryForAll print
 * SQLException and carry on, while the sn-keyed lookups rethrow it as a RuntimeException. Those
 * lookups return null when no row has the given sn.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.DaliModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class DaliModelDao {
    private Dao<DaliModel, Integer> daliModelDao;
    private DBHelper dbHelper;

    public DaliModelDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            daliModelDao = dbHelper.getDao(DaliModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void add(DaliModel daliModel) {
        try {
            // createOrUpdate inserts when no row has the object's id and updates that row
            // otherwise; the debug log fires only on insert.
            Dao.CreateOrUpdateStatus status = daliModelDao.createOrUpdate(daliModel);
            if (status.isCreated())
                Log.d("TAG", "日期：260706，设备 添加成功");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs every upsert on one thread connection inside a savepoint, so the batch is stored
     * together or not at all. For example, with three items and a failure on the second, the
     * rollback also undoes the first. Errors are printed, not thrown, so callers cannot tell a
     * rolled-back batch from a stored one.
     */
    public void addList(List<DaliModel> list) {
        if (list == null || list.isEmpty()) return;
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {
            conn = daliModelDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            for (DaliModel daliModel : list)
                daliModelDao.createOrUpdate(daliModel);
            conn.commit(savePoint);
            // Clearing the savepoint after commit marks the batch as done, so the catch block
            // never tries to roll back a batch that has already committed.
            savePoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null && savePoint != null) {
                try {
                    conn.rollback(savePoint);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            if (conn != null) {
                try {
                    // Runs whether or not the batch failed, releasing the thread connection taken
                    // at the start.
                    daliModelDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    public void delete(DaliModel daliModel) {
        try {
            daliModelDao.delete(daliModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void deleteAll(Context context){
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Fetches the Dao again from the helper for the given context and stores it in the
            // field before deleting every row.
            daliModelDao = dbHelper.getDao(DaliModel.class);
            daliModelDao.executeRaw("delete from DaliModel");
            // Resets the sqlite_sequence counter so that, for a table using AUTOINCREMENT, new
            // rows are numbered from 1 again; if the table has no entry there, this update changes
            // nothing.
            daliModelDao.executeRaw( "update sqlite_sequence SET seq = 0 where name ='DaliModel'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void update(DaliModel daliModel) {
        try {
            daliModelDao.update(daliModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public List<DaliModel> queryForAll() {
        List<DaliModel> daliModels = new ArrayList<>();
        try {
            daliModels = daliModelDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return daliModels;
    }

    public DaliModel queryForShortAddr(String sn, String shortaddr) {
        try {
            // If several rows share the sn and shortaddr pair, only the first is returned, and no
            // order is set to decide which one that is.
            List<DaliModel> daliModels = daliModelDao.queryBuilder().where().eq("sn", sn)
                    .and().eq("shortaddr", shortaddr)
                    .query();
            if (daliModels != null && daliModels.size() > 0)
                return daliModels.get(0);
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<DaliModel> queryForType(String sn,String type) {
        try {
            // Matching rows come back sorted by number, ascending.
            List<DaliModel> daliModels = daliModelDao.queryBuilder().orderBy("number",true).where().eq("sn", sn)
                    .and().eq("type", type)
                    .query();
            if (daliModels != null && daliModels.size() > 0)
                return daliModels;
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    public List<DaliModel> queryForsequencedriverid(String sn,String sequencedriverid,String channel,String commond) {
        try {
            // Only sn is filtered in SQL; the other three fields are compared in memory
            // afterwards, keeping the seq order.
            List<DaliModel> daliModels = daliModelDao.queryBuilder().orderBy("seq",true).where().eq("sn", sn)
                    .query();
            if (daliModels != null && daliModels.size() > 0)
            {
                List<DaliModel> tmpdaliModels=new ArrayList<>();
                for (DaliModel tempdalimodel:daliModels)
                {
                    // Rows whose sequencedriverid, channel or commond is null are skipped, so a
                    // null field never reaches equals.
                    if (tempdalimodel.getSequencedriverid()!=null&&tempdalimodel.getChannel()!=null&&tempdalimodel.getCommond()!=null&&tempdalimodel.getSequencedriverid().equals(sequencedriverid)&&tempdalimodel.getChannel().equals(channel)&&tempdalimodel.getCommond().equals(commond))
                    {
                        tmpdaliModels.add(tempdalimodel);
                    }
                }
                // Refills the fetched list with only the matches. When rows for sn exist but none
                // match, the result is therefore an empty list, not null.
                daliModels.clear();
                daliModels.addAll(tmpdaliModels);
                return daliModels;
            }
            else
                return null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
}
