/*
 * Names a list of DeviceTypeBean.ListBean devices.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class LightsBean implements Serializable {
    private List<DeviceTypeBean.ListBean> devices;
    private String name;

    public List<DeviceTypeBean.ListBean> getDevices() {
        return devices;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show through getDevices.
     */
    public void setDevices(List<DeviceTypeBean.ListBean> devices) {
        this.devices = devices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
