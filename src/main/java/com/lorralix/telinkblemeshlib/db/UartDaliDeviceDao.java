/*
 * Room queries for DALI devices kept per gateway, with each row keyed by the pair of DALI address
 * and gateway address.
 */
package com.lorralix.telinkblemeshlib.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

@Dao
interface UartDaliDeviceDao {

    /**
     * A row with the same address pair replaces the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UartDaliDevice device);

    @Query("DELETE FROM UartDaliDevice WHERE gateway_address = :gatewayAddress")
    void deleteAll(int gatewayAddress);

    /**
     * The DALI address comes first in the parameters but the gateway comes first in the SQL;
     * callers pass them in parameter order.
     */
    @Query("DELETE FROM UartDaliDevice WHERE gateway_address = :gatewayAddress AND dali_address = :daliAddress")
    void delete(int daliAddress, int gatewayAddress);

    @Query("SELECT * FROM UartDaliDevice WHERE gateway_address = :gatewayAddress AND dali_address = :daliAddress")
    UartDaliDevice select(int daliAddress, int gatewayAddress);

    @Query("SELECT * FROM UartDaliDevice WHERE gateway_address = :gatewayAddress ORDER BY dali_address ASC")
    List<UartDaliDevice> selectAll(int gatewayAddress);
}
