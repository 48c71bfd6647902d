/*
 * Returns Build.DEVICE alone when it already starts with Build.BRAND, ignoring case; otherwise
 * returns the brand, a space, then the device.
 */
package com.zenvotor.smartphone.utils;

import android.os.Build;

public class DeviceInfo {
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        if (device.toLowerCase().startsWith(brand.toLowerCase())) {
            return device;
        } else {
            return brand + " " + device;
        }
    }

}
