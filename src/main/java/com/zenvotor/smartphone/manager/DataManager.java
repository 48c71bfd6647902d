/*
 * Lazily created singleton that stores and reads each device's verify code through MySPUtils,
 * under the key verifycode_ followed by the serial.
 */
package com.zenvotor.smartphone.manager;

import android.content.Context;

import com.zenvotor.smartphone.utils.MySPUtils;

/**
 * Camera data kept across runs: the video verify code of each device serial.
 */
public class DataManager {
    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void setDeviceSerialVerifyCode(Context context, String deviceSerial, String verifyCode) {
        MySPUtils.setParam(context, "verifycode_" + deviceSerial, verifyCode);
    }

    /**
     * Empty string when nothing was stored for that serial; a serial differing only in case gets a
     * separate key.
     */
    public String getDeviceSerialVerifyCode(Context context, String deviceSerial) {
        return (String) MySPUtils.getParam(context, "verifycode_" + deviceSerial, "");
    }
}
