package com.zenvotor.smartphone.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * A GATT service or characteristic as listed on the Bluetooth screens.
 */
public class UUIDInfo {
    private final UUID uuid;
    private String strCharactInfo;
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;

    public UUIDInfo(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUUIDString() {
        return uuid.toString();
    }

    public void setStrCharactInfo(String strCharactInfo) {
        this.strCharactInfo = strCharactInfo;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        return bluetoothGattCharacteristic;
    }

    public void setBluetoothGattCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
    }
}
