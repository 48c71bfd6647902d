/*
 * Finds the controller IP for a device id by matching the top byte of the id, in hex, against each
 * controller's sid.
 */
package com.zenvotor.smartphone.utils;

import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;

import java.util.List;

public class IPAddressUtils {

    private static final String TAG = "IPAddressUtils";

    /**
     * 根据传入的设备，判断IP地址
     *
     * @param id
     * @param controllersBeans
     */
    public static String getSystemIPAddress(String id, List<ControllersBean> controllersBeans) {
        String ipAddress = null;
        // id must be a decimal integer string or parseInt throws. For example, 1048576 becomes hex
        // 100000; after padding to six digits, its first two digits, 10, are compared
        // case-insensitively with each sid padded to two.
        String joinNumber = Integer.toHexString(Integer.parseInt(id));
        joinNumber = CommonUtils.addZero(6, joinNumber);
        Log.d(TAG, "joinNumber=" + joinNumber);
        String dataId = joinNumber.substring(0, 2);
        Log.d(TAG, "dataId=" + dataId);
        if (controllersBeans != null && controllersBeans.size() > 0) {
            // There is no break, so when several controllers match, the last one wins. The result
            // is null if none match or the list is null or empty.
            for (ControllersBean controllersBean : controllersBeans) {
                String sid = CommonUtils.addZero(2, controllersBean.getSid());
                if (dataId.equalsIgnoreCase(sid)) {
                    ipAddress = controllersBean.getIp();
                }
            }
        }

        return ipAddress;
    }
}
