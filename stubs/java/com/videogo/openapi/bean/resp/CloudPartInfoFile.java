// Stand-in for the EZOpenSDK recording segment (com.videogo.openapi.bean.resp.CloudPartInfoFile):
// times as "yyyyMMddHHmmss", from the cloud or from the device.
package com.videogo.openapi.bean.resp;

import com.videogo.remoteplayback.RemoteFileInfo;

public class CloudPartInfoFile {

    private String startTime;
    private String endTime;
    private boolean cloud;
    private int position;
    private RemoteFileInfo remoteFileInfo;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RemoteFileInfo getRemoteFileInfo() {
        return remoteFileInfo;
    }

    public void setRemoteFileInfo(RemoteFileInfo remoteFileInfo) {
        this.remoteFileInfo = remoteFileInfo;
    }
}
