// Stand-in for the EZOpenSDK remote recording (com.videogo.remoteplayback.RemoteFileInfo).
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {

    private Calendar startTime;
    private Calendar stopTime;

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public RemoteFileInfo copy() {
        RemoteFileInfo c = new RemoteFileInfo();
        c.startTime = startTime == null ? null : (Calendar) startTime.clone();
        c.stopTime = stopTime == null ? null : (Calendar) stopTime.clone();
        return c;
    }
}
