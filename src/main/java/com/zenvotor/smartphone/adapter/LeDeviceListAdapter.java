package com.zenvotor.smartphone.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth devices found by a scan, for the receiver and device pickers. A device is listed once,
 * by address, and only when its name starts with the prefix given with it (the receiver or master
 * modules); setDefault(true) lists every named device instead. The device whose address is the
 * mac given to the constructor (the chosen receiver) is left out. Each device has a LogBean with
 * name, address (words) and signal (times) whose show flag marks it as picked.
 */
@SuppressLint("MissingPermission")
public class LeDeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final String mac;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<LogBean> logDevices = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isDefault;

    public LeDeviceListAdapter(Context context, String mac) {
        this.context = context;
        this.mac = mac;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Scan results may come from any thread; the list changes on the main thread. */
    public void addDevice(BluetoothDevice device, String rssi, String deviceName) {
        onMain(() -> {
            String name = device.getName();
            if (name == null) return;
            if (!isDefault && deviceName != null && !name.startsWith(deviceName)) return;
            if (mac != null && device.getAddress().equalsIgnoreCase(mac)) return;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getAddress().equals(device.getAddress())) {
                    logDevices.get(i).setTimes(rssi);
                    notifyDataSetChanged();
                    return;
                }
            }
            LogBean logBean = new LogBean();
            logBean.setName(name);
            logBean.setWords(device.getAddress());
            logBean.setTimes(rssi);
            devices.add(device);
            logDevices.add(logBean);
            notifyDataSetChanged();
        });
    }

    /** Takes the new state of a listed device (after bonding changed). */
    public void updateDevice(BluetoothDevice device) {
        onMain(() -> {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getAddress().equals(device.getAddress())) {
                    devices.set(i, device);
                    if (device.getName() != null) logDevices.get(i).setName(device.getName());
                    notifyDataSetChanged();
                    return;
                }
            }
        });
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }

    public LogBean getLogDevice(int position) {
        return logDevices.get(position);
    }

    /** Clears every pick mark. */
    public void setLogShow() {
        for (LogBean logBean : logDevices) {
            logBean.setShow(false);
        }
    }

    public void clear() {
        onMain(() -> {
            devices.clear();
            logDevices.clear();
            notifyDataSetChanged();
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView name;
        TextView detail;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            detail = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            detail = new TextView(context);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(name);
            row.addView(detail);
        }
        LogBean logBean = logDevices.get(position);
        name.setText(logBean.getName());
        detail.setText(logBean.getWords() + "  RSSI " + logBean.getTimes());
        int color = logBean.isShow() ? 0xFF3FA9F5 : Color.WHITE;
        name.setTextColor(color);
        detail.setTextColor(color);
        return row;
    }
}
