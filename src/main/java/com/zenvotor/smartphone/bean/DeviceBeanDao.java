/*
 * Wraps an ORMLite Dao for DeviceBean obtained through DBHelper, offering insert-or-update, an
 * all-or-nothing batch insert, deletes and lookups by sn. Write methods print and swallow
 * failures, while every lookup except queryForAll turns SQLException into RuntimeException.
 * Lookups return null rather than an empty list when nothing matches, except that
 * queryForsequencedriverid can return an empty list.
 */
package com.zenvotor.smartphone.bean;

import android.content.Context;

import com.zenvotor.smartphone.database.DBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class DeviceBeanDao {

    /**
     * Shared by every method; stays null if getDao fails in the constructor, and deleteAll
     * reassigns it.
     */
    private Dao<DeviceBean, Integer> deviceBeanDao;
    private DBHelper dbHelper;

    public DeviceBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            deviceBeanDao = dbHelper.getDao(DeviceBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(DeviceBean deviceBean) {
        try {
            // Inserts when no row has this bean's id and updates that row otherwise; failures are
            // printed and dropped.
            deviceBeanDao.createOrUpdate(deviceBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void addList(final List<DeviceBean> list) {
        // Null or empty input returns without opening a connection.
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            DatabaseConnection conn = deviceBeanDao.startThreadConnection();
            Savepoint savePoint = null;
            try {
                // The savepoint brackets the whole loop so the batch is written all or nothing.
                savePoint = conn.setSavePoint(null);
                for (DeviceBean deviceBean : list) {
                    deviceBeanDao.createOrUpdate(deviceBean);
                }
                conn.commit(savePoint);
                // Cleared after commit so the finally block does not roll back committed work; if
                // any createOrUpdate throws, the savepoint is still set and every row of this
                // batch is rolled back.
                savePoint = null;
            } finally {
                try {
                    if (savePoint != null) {
                        conn.rollback(savePoint);
                    }
                } finally {
                    deviceBeanDao.endThreadConnection(conn);
                }
            }
        } catch (Exception e) {
            // Catches Exception, not only SQLException, so errors from the loop, commit or
            // rollback are all printed and swallowed.
            e.printStackTrace();
        }
    }
    public void delete(DeviceBean deviceBean) {
        try {
            deviceBeanDao.delete(deviceBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void deleteAll(Context context) {
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Replaces the shared deviceBeanDao with one fetched through the given context before
            // running the raw statements.
            deviceBeanDao = dbHelper.getDao(DeviceBean.class);
            deviceBeanDao.executeRaw("delete from DeviceBean");
            // Resets the stored sequence counter for the DeviceBean table name after all rows are
            // deleted.
            deviceBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='DeviceBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    public void update(DeviceBean deviceBean) {
        try {
            deviceBeanDao.update(deviceBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DeviceBean> queryForAll() {
        List<DeviceBean> deviceBeans = new ArrayList<DeviceBean>();
        try {
            deviceBeans = deviceBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deviceBeans;
    }
    public DeviceBean queryForShortAddr(String sn, String shortaddr) {
        try {
            List<DeviceBean> deviceBeans = deviceBeanDao.queryBuilder().where().eq("sn", sn).and().eq("shortaddr", shortaddr).query();
            if (deviceBeans != null && deviceBeans.size() > 0) {
                // Only the first match is returned; null when nothing matches.
                return deviceBeans.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    /**
     * 根据sn和did查询，按number排序
     */
    public List<DeviceBean> queryForType(String sn, String did)  {
        try {
            List<DeviceBean> deviceBeans = deviceBeanDao.queryBuilder().orderBy("number", true).where().eq("sn", sn).and().eq("did", did).query();
            // Returns null, not an empty list, when no row has both sn and did, so callers must
            // null-check.
            if (deviceBeans != null && deviceBeans.size() > 0) {
                return deviceBeans;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    /**
     * 根据sn查询，按number排序
     */
    public List<DeviceBean> queryForTypeWithSn(String sn)  {
        try {
            List<DeviceBean> deviceBeans = deviceBeanDao.queryBuilder().orderBy("number", true).where().eq("sn", sn).query();
            if (deviceBeans != null && deviceBeans.size() > 0) {
                return deviceBeans;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    /**
     * 查询同一sn下did不同的设备
     */
    public List<DeviceBean> queryForNotType(String sn, String did)  {
        List<DeviceBean> tempList = null;
        try {
            // Loads every row and filters in memory rather than in SQL.
            tempList = deviceBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        List<DeviceBean> deviceBeans=new ArrayList<>();
        for (DeviceBean bean:tempList){
            // did and sn must be non-null or equals throws NullPointerException; a row with a null
            // did counts as different. For sn "A" and did "1", rows (A,1) and (B,2) are skipped
            // while (A,2) and (A,null) are kept.
            if (!did.equals(bean.getDid())&&sn.equals(bean.getSn())){
                deviceBeans.add(bean);
            }
        }
        if(deviceBeans != null && deviceBeans.size() > 0) {
            return deviceBeans;
        }
        return null;
    }

    /**
     * 根据二次驱动编码id查询
     */
    public List<DeviceBean> queryForsequencedriverid(String sn, String sequencedriverid,String channel,String did)  {
        try {
            // Fetches the rows for sn in textual seq order, then filters in memory on
            // sequencedriverid, channel and did.
            List<DeviceBean> deviceBeans = deviceBeanDao.queryBuilder().orderBy("seq", true).where().eq("sn", sn).query();
            if (deviceBeans != null && deviceBeans.size() > 0) {
                List<DeviceBean> tmpdeviceBeans=new ArrayList<>();
                for (DeviceBean deviceBean:deviceBeans){
                    // Rows with any of the three fields null are skipped before the equals calls.
                    if(deviceBean.getSequencedriverid()!=null&&deviceBean.getChannel()!=null&&deviceBean.getDid()!=null){
                        if(deviceBean.getSequencedriverid().equals(sequencedriverid)&&deviceBean.getChannel().equals(channel)&&deviceBean.getDid().equals(did)){
                            tmpdeviceBeans.add(deviceBean);
                        }
                    }
                }
                // Reuses the query's list; if sn matched rows but none pass the filter an empty
                // list is returned, whereas no rows for sn gives null.
                deviceBeans.clear();
                deviceBeans.addAll(tmpdeviceBeans);
                return deviceBeans;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }
}
