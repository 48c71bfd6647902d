// Stand-in for the EZOpenSDK device record (com.videogo.openapi.bean.EZDeviceInfo), filled by
// the stand-in EZOpenSDK from the camera cloud's replies.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {

    private final String deviceSerial;
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();
    private final boolean supportPTZ;
    private final boolean supportZoom;
    private final EZConstants.EZTalkbackCapability supportTalk;

    public EZDeviceInfo(String deviceSerial, boolean supportPTZ, boolean supportZoom,
                        EZConstants.EZTalkbackCapability supportTalk) {
        this.deviceSerial = deviceSerial;
        this.supportPTZ = supportPTZ;
        this.supportZoom = supportZoom;
        this.supportTalk = supportTalk;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    /** Adds a camera of this device. */
    public void addCamera(int cameraNo, String cameraName, int isShared) {
        EZCameraInfo c = new EZCameraInfo();
        c.setDeviceSerial(deviceSerial);
        c.setCameraNo(cameraNo);
        c.setCameraName(cameraName);
        c.setIsShared(isShared);
        cameraInfoList.add(c);
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }
}
