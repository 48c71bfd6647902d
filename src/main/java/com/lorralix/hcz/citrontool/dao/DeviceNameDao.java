/*
 * Declares the queries on device_name_table, keyed by network name and MAC. Room builds
 * DeviceNameDao_Impl from these annotations.
 */
package com.lorralix.hcz.citrontool.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorralix.hcz.citrontool.bean.DeviceNameBean;

import java.util.List;

@Dao
public interface DeviceNameDao {

    /**
     * Returns the number of rows renamed. The result is 0 when no row has this netName and MAC,
     * because an update never inserts.
     */
    @Query("UPDATE device_name_table SET name=:name WHERE netName=:netName AND mac=:mac")
    int updateDeviceName(String name, String netName, String mac);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(DeviceNameBean bean);

    @Query("SELECT * FROM device_name_table WHERE netName=:netName")
    LiveData<List<DeviceNameBean>> getAllDevices(String netName);
}
