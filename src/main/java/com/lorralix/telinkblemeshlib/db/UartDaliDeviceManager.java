/*
 * Gives the rest of the library one shared entry point for storing and looking up UartDaliDevice
 * records per gateway, and passes each call straight to the singleton database. The holder class
 * creates the manager lazily on the first getInstance, and each getInstance call points it at the
 * database for the given context.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

public class UartDaliDeviceManager {

    private UartDaliDeviceDatabase database;

    private static class SingleHolder {
        private static final UartDaliDeviceManager instance = new UartDaliDeviceManager();
    }

    private UartDaliDeviceManager() {
    }

    public static UartDaliDeviceManager getInstance(Context context) {
        // Reassigned on every call, but the database singleton returns the same object after its
        // first build, so after the first call the field keeps that object.
        SingleHolder.instance.database = UartDaliDeviceDatabase.getInstance(context);
        return SingleHolder.instance;
    }

    public UartDaliDevice getDevice(int daliAddress, int gatewayAddress) {
        return database.getDevice(daliAddress, gatewayAddress);
    }

    public List<UartDaliDevice> getDevices(int gatewayAddress) {
        return database.getDevices(gatewayAddress);
    }

    /**
     * A matching existing row is replaced rather than causing a failure, so the same call both
     * adds and updates.
     */
    public void insertOrUpdate(UartDaliDevice device) {
        database.insert(device);
    }

    public void deleteAll(int gatewayAddress) {
        database.deleteAll(gatewayAddress);
    }

    public void delete(int daliAddress, int gatewayAddress) {
        database.delete(daliAddress, gatewayAddress);
    }

    //-----------Test---------
    public void testUartDaliDevice() {
        // Works on the real database, not a copy; d3 sits under gateway 200, so none of the
        // getDevices(100) counts include it and deleteAll(100) leaves it stored.
        UartDaliDevice d1 = new UartDaliDevice(0, 100, "DT6");
        insertOrUpdate(d1);
        List<UartDaliDevice> d1Select = getDevices(100);
        System.out.println("d1Select " + d1Select.size());

        d1.setName("Test D1");
        d1.setDeviceType("DT8 CCT");
        insertOrUpdate(d1);
        d1Select = getDevices(100);
        System.out.println("d1Select2 " + d1Select.size());

        UartDaliDevice d2 = new UartDaliDevice(1,100,"DT8 XY");
        d2.setName("D2 XY");
        insertOrUpdate(d2);

        UartDaliDevice d3 = new UartDaliDevice(2,200,"DT8 RGBW");
        insertOrUpdate(d3);

        List<UartDaliDevice> devices = getDevices(100);
        System.out.println("devices " + devices.size());

        delete(0,100);
        List<UartDaliDevice> devices2 = getDevices(100);
        System.out.println("devices2 " + devices2.size());

        deleteAll(100);
        System.out.println("devices " + getDevices(100).size());
    }
}
