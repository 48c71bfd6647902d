/*
 * Runs a Bluetooth LE scan and reports, per device MAC address, whether its advertisement
 * currently carries a particular byte pair. Results are remembered in a map so the callback fires
 * only when a device is first seen or its state flips, and the map is cleared whenever scanning
 * starts or stops.
 */
package com.lorralix.telinkblemeshlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.HashMap;

public class LeScannerHelper {
    private boolean isScanning = false;
    private BluetoothLeScanner bluetoothLeScanner;
    private HashMap<String, Boolean> discoveringMap = new HashMap<>();

    private Callback callback;

    protected LeScannerHelper() {

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract static class Callback {
        public abstract void leScannerUpdateDiscoveringState(String address, boolean isDiscovering);
    }

    /**
     * Returns quietly if a scan is already running or no adapter or LE scanner is available;
     * isScanning is set only once the scan really starts.
     */
    protected void startLeScan(Context context) {
        if (isScanning) {
            return;
        }
        discoveringMap.clear();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        isScanning = true;
        bluetoothLeScanner.startScan(leScanCallback);
    }

    protected void stopLeScan() {
        isScanning = false;
        discoveringMap.clear();
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(leScanCallback);
        }
    }

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String mac = result.getDevice().getAddress();
            byte[] scanRecord = result.getScanRecord().getBytes();
            // Records of 20 bytes or fewer are skipped because bytes 19 and 20 are read next.
            if (mac != null && scanRecord.length > 20) {
                Boolean current = discoveringMap.get(mac);
                boolean isDiscovering = false;
                // The device counts as discovering only when byte 19 is 0x18 and byte 20 is 0x03.
                if (scanRecord[19] == 0x18 && scanRecord[20] == 0x03) {
                    isDiscovering = true;
                }
                // Unchanged states are dropped, so repeated advertisements of the same device do
                // not repeat the callback.
                if (current != null && current.booleanValue() == isDiscovering) {
                    return;
                }
                discoveringMap.put(mac, isDiscovering);
                if (callback != null) {
                    callback.leScannerUpdateDiscoveringState(mac, isDiscovering);
                }
            }
        }
    };
}
