/*
 * Represents a mesh node seen in a BLE scan, built by make from a ScanResult's advertisement. make
 * decodes the vendor data into a mesh UUID, a device type and a short address. Identity is the
 * device MAC alone, so equals and hashCode ignore RSSI, name and the mutable short address.
 */
package com.lorralix.telinkblemeshlib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * A node found by the scan. Its advertisement carries the mesh name as the device name and, as
 * manufacturer data of company 0x0211: meshUuid (2 bytes LE), type rawValue1, rawValue2, short
 * address (2 bytes LE).
 */
public class MeshNode {

    static final int VENDOR_ID = 0x0211;

    private final BluetoothDevice device;
    private final String name;
    private final String macAddress;
    private final int meshUuid;
    private final MeshDeviceType deviceType;
    private int shortAddress;
    private final int rssi;

    MeshNode(BluetoothDevice device, String name, int meshUuid, MeshDeviceType deviceType, int shortAddress, int rssi) {
        this.device = device;
        this.name = name;
        this.macAddress = device.getAddress();
        this.meshUuid = meshUuid;
        this.deviceType = deviceType;
        this.shortAddress = shortAddress;
        this.rssi = rssi;
    }

    /**
     * Returns null when the scan record is absent or the vendor data is shorter than 6 bytes;
     * bytes past the sixth are ignored. Example: data 34 12 01 02 05 00 gives meshUuid 0x1234,
     * type (0x01, 0x02) and address 5.
     */
    static MeshNode make(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return null;
        }
        byte[] data = record.getManufacturerSpecificData(VENDOR_ID);
        if (data == null || data.length < 6) {
            return null;
        }
        // Masking with 0xFF stops sign extension, so bytes FF 00 read as 255, not -1.
        int meshUuid = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
        MeshDeviceType type = new MeshDeviceType(data[2], data[3]);
        int address = (data[4] & 0xFF) | ((data[5] & 0xFF) << 8);
        String name = record.getDeviceName() == null ? "" : record.getDeviceName();
        return new MeshNode(result.getDevice(), name, meshUuid, type, address, result.getRssi());
    }

    BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMeshUuid() {
        return meshUuid;
    }

    public MeshDeviceType getDeviceType() {
        return deviceType;
    }

    public int getShortAddress() {
        return shortAddress;
    }

    /**
     * This is the only mutable field. It is kept out of equals and hashCode, so changing it does
     * not move a node inside hashed collections.
     */
    void setShortAddress(int shortAddress) {
        this.shortAddress = shortAddress;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * For example, type bytes 0x01 and 0x02 print as "type 0x0102".
     */
    public String getDescription() {
        return name + " " + macAddress + " address " + shortAddress + " type "
                + String.format("0x%02X%02X", deviceType.getRawValue1(), deviceType.getRawValue2());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MeshNode && macAddress.equals(((MeshNode) obj).macAddress);
    }

    @Override
    public int hashCode() {
        return macAddress.hashCode();
    }
}
