/*
 * Wraps one BluetoothGatt for the app: connect opens or reuses the link, and each request method
 * (discovery, read, write, descriptor write, notification, MTU) returns at once, telling only
 * whether Android accepted the request. The outcome arrives later in gattCallback, which forwards
 * it to whichever listener is set at that moment, so a listener must be set before the request it
 * answers. Only one link is held: connecting to a different address closes the old one first, and
 * close drops it.
 */
package com.zenvotor.smartphone.inter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * GATT link to one BLE device: connect, discover services, read, write, notifications and MTU.
 * Every GATT event goes to the listener set for it (they run on the Bluetooth binder thread).
 */
@SuppressLint("MissingPermission")
public class BluetoothLeClass {
    private static final String TAG = "BluetoothLeClass";

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * The open link, or null before connect and after close; every request method returns false
     * while it is null.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Address of the device behind bluetoothGatt, compared in connect to decide whether the link
     * can be reused.
     */
    private String deviceAddress;

    private OnConnectListener onConnectListener;
    private OnServiceDiscoverListener onServiceDiscoverListener;
    private OnDataAvailableListener onDataAvailableListener;
    private OnWriteDataListener onWriteDataListener;
    private OnRecvDataListerner onRecvDataListener;
    private OnChangeMTUListener onChangeMTUListener;

    public interface OnConnectListener {
        void onConnectting(BluetoothGatt gatt, int status, int newState);

        void onConnected(BluetoothGatt gatt, int status, int newState);

        void onDisconnect(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public interface OnWriteDataListener {
        void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public interface OnRecvDataListerner {
        void OnCharacteristicRecv(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    public interface OnChangeMTUListener {
        void onChangeMTUListener(Boolean isResult, String strMsg, int iMTU);
    }

    public BluetoothLeClass(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    public void setOnConnectListener(OnConnectListener l) {
        onConnectListener = l;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener l) {
        onServiceDiscoverListener = l;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener l) {
        onDataAvailableListener = l;
    }

    public void setOnWriteDataListener(OnWriteDataListener l) {
        onWriteDataListener = l;
    }

    public void setOnRecvDataListener(OnRecvDataListerner l) {
        onRecvDataListener = l;
    }

    public void setOnChangeMTUListener(OnChangeMTUListener l) {
        onChangeMTUListener = l;
    }

    /**
     * Passed to connectGatt; each method checks its listener for null, so an event that arrives
     * with no listener set is dropped.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only connected, connecting and disconnected are forwarded; disconnecting and any
            // other state reach no listener.
            if (onConnectListener == null) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onConnectListener.onConnected(gatt, status, newState);
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                onConnectListener.onConnectting(gatt, status, newState);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                onConnectListener.onDisconnect(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Success with no listener set also falls into the warning branch and is logged as
            // GATT_SUCCESS.
            if (status == BluetoothGatt.GATT_SUCCESS && onServiceDiscoverListener != null) {
                onServiceDiscoverListener.onServiceDiscover(gatt);
            } else {
                Log.w(TAG, "onServicesDiscovered: " + strResultInfoByStatus(status));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (onDataAvailableListener != null) {
                onDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (onWriteDataListener != null) {
                onWriteDataListener.OnCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (onRecvDataListener != null) {
                onRecvDataListener.OnCharacteristicRecv(gatt, characteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (onChangeMTUListener != null) {
                // The listener gets the reported size even on failure; for example mtu 247 with
                // success gives true and "MTU 247, GATT_SUCCESS".
                boolean ok = status == BluetoothGatt.GATT_SUCCESS;
                onChangeMTUListener.onChangeMTUListener(ok, "MTU " + mtu + ", " + strResultInfoByStatus(status), mtu);
            }
        }
    };

    /** Connects to the device, reusing the link when it is the same device as before. */
    public boolean connect(BluetoothDevice device, OnConnectListener listener) {
        // A null listener keeps the one set earlier instead of clearing it.
        if (listener != null) onConnectListener = listener;
        if (bluetoothAdapter == null || device == null) {
            Log.w(TAG, "connect: no adapter or device");
            return false;
        }
        // Same address as the held link: ask Android to reconnect that link rather than opening a
        // second one.
        if (bluetoothGatt != null && device.getAddress().equals(deviceAddress)) {
            return bluetoothGatt.connect();
        }
        // Any other device: the old link is disconnected and closed first, so only one
        // BluetoothGatt stays open.
        close();
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE keeps dual-mode
        // devices on BLE; the result comes to onConnectionStateChange.
        bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // Stored even when connectGatt returned null, in which case this method returns false and
        // the next connect opens a new link.
        deviceAddress = device.getAddress();
        return bluetoothGatt != null;
    }

    public void close() {
        if (bluetoothGatt == null) return;
        // Disconnect comes before close because after close Android delivers no more events to
        // gattCallback, so no disconnect callback should be expected once this method has run.
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        bluetoothGatt = null;
        deviceAddress = null;
    }

    /** Starts service discovery; the result comes to the OnServiceDiscoverListener. */
    public boolean getServiceByGatt() {
        // True only means discovery started; the services arrive later through
        // onServicesDiscovered.
        return bluetoothGatt != null && bluetoothGatt.discoverServices();
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Android runs one GATT request at a time, so this returns false while an earlier read,
        // write or discovery is still pending; the value comes to OnDataAvailableListener.
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.readCharacteristic(characteristic);
    }

    /** Writes the value already set on the characteristic, with its write type. */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // As with reads, false while another request is pending; the status comes to
        // OnWriteDataListener.
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.writeCharacteristic(characteristic);
    }

    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return bluetoothGatt != null && descriptor != null && bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Only turns on local delivery to onCharacteristicChanged; the device sends notifications once
     * its client configuration descriptor is written through writeDescriptor.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        return bluetoothGatt != null && characteristic != null
                && bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * The agreed size, which may be smaller than the one asked for, arrives in onMtuChanged.
     */
    public boolean requestMtu(int mtu) {
        return bluetoothGatt != null && bluetoothGatt.requestMtu(mtu);
    }

    /** Readable text for a GATT status code. */
    public static String strResultInfoByStatus(int status) {
        // Known codes map to their constant names; any other code, for example 200, gives "GATT
        // status 200".
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                return "GATT_SUCCESS";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                return "GATT_READ_NOT_PERMITTED";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                return "GATT_WRITE_NOT_PERMITTED";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                return "GATT_INSUFFICIENT_AUTHENTICATION";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                return "GATT_REQUEST_NOT_SUPPORTED";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                return "GATT_INSUFFICIENT_ENCRYPTION";
            case BluetoothGatt.GATT_INVALID_OFFSET:
                return "GATT_INVALID_OFFSET";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                return "GATT_INVALID_ATTRIBUTE_LENGTH";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                return "GATT_CONNECTION_CONGESTED";
            case BluetoothGatt.GATT_FAILURE:
                return "GATT_FAILURE";
            default:
                return "GATT status " + status;
        }
    }
}
