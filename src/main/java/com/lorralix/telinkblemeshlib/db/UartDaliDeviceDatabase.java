/*
 * Opens one process-wide Room database named UartDaliDevice that holds the UartDaliDevice table,
 * and passes DAO calls through thin package-private wrappers. Because the builder allows
 * main-thread queries, every wrapper runs synchronously on whichever thread calls it.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

@Database(entities = {UartDaliDevice.class}, version = 1, exportSchema = false)
abstract class UartDaliDeviceDatabase extends RoomDatabase {

    // volatile makes the fully built instance visible to other threads after the double-checked
    // lock in getInstance.
    private static volatile UartDaliDeviceDatabase instance;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    // Builds the database on the first call only; the context passed then is stored, and contexts
    // from later calls are ignored.
    static UartDaliDeviceDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (UartDaliDeviceDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, UartDaliDeviceDatabase.class, "UartDaliDevice")
                            .allowMainThreadQueries()
                            .build();
                    instance.setContext(context);
                }
            }
        }
        return instance;
    }

    abstract UartDaliDeviceDao uartDaliDeviceDao();

    //------------------CRUD------------------
    void insert(UartDaliDevice device) {
        uartDaliDeviceDao().insert(device);
    }

    UartDaliDevice getDevice(int daliAddress, int gatewayAddress) {
        return uartDaliDeviceDao().select(daliAddress, gatewayAddress);
    }

    List<UartDaliDevice> getDevices(int gatewayAddress) {
        return uartDaliDeviceDao().selectAll(gatewayAddress);
    }

    void deleteAll(int gatewayAddress) {
        uartDaliDeviceDao().deleteAll(gatewayAddress);
    }

    void delete(int daliAddress, int gatewayAddress) {
        uartDaliDeviceDao().delete(daliAddress,gatewayAddress);
    }

}
