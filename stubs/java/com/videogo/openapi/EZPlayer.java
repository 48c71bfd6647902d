// Stand-in for the EZOpenSDK player (com.videogo.openapi.EZPlayer). Decoding the camera stream
// is the vendor's native renderer, which cannot be had here: this player draws nothing and
// reports success to its handler (102 real play started, 205 playback first frame, 221
// playback stopped). getOSDTime follows the playback clock from the chosen start time.
package com.videogo.openapi;

import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class EZPlayer {

    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    static final int MSG_REMOTEPLAYBACK_STOP_SUCCESS = 221;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean sound;
    private boolean talking;
    private Calendar playbackStart;
    private long playbackStartedAt = -1;
    private long pausedAt = -1;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startRealPlay() {
        send(MSG_REALPLAY_PLAY_SUCCESS);
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean release() {
        handler = null;
        surfaceHolder = null;
        playbackStartedAt = -1;
        return true;
    }

    public boolean openSound() {
        sound = true;
        return true;
    }

    public boolean closeSound() {
        sound = false;
        return true;
    }

    public boolean startVoiceTalk(boolean isDeviceTalkBack) {
        talking = true;
        return true;
    }

    public boolean stopVoiceTalk() {
        talking = false;
        return true;
    }

    /** For half-duplex talk: true while the user speaks, false while listening. */
    public void setVoiceTalkStatus(boolean isPressed) {
    }

    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        playbackStart = startTime == null ? Calendar.getInstance() : (Calendar) startTime.clone();
        playbackStartedAt = SystemClock.elapsedRealtime();
        pausedAt = -1;
        send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS);
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean stopPlayback() {
        playbackStartedAt = -1;
        send(MSG_REMOTEPLAYBACK_STOP_SUCCESS);
        return true;
    }

    public boolean pausePlayback() {
        if (playbackStartedAt >= 0 && pausedAt < 0) {
            pausedAt = SystemClock.elapsedRealtime();
        }
        return true;
    }

    public boolean resumePlayback() {
        if (pausedAt >= 0) {
            playbackStartedAt += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = -1;
        }
        return true;
    }

    public boolean seekPlayback(Calendar seekTime) {
        if (seekTime != null) {
            playbackStart = (Calendar) seekTime.clone();
            playbackStartedAt = SystemClock.elapsedRealtime();
            if (pausedAt >= 0) {
                pausedAt = playbackStartedAt;
            }
        }
        return true;
    }

    /** The time of the frame shown: playback start + time played; null when not playing back. */
    public Calendar getOSDTime() {
        if (playbackStartedAt < 0 || playbackStart == null) {
            return null;
        }
        long now = pausedAt >= 0 ? pausedAt : SystemClock.elapsedRealtime();
        Calendar c = (Calendar) playbackStart.clone();
        c.setTimeInMillis(c.getTimeInMillis() + now - playbackStartedAt);
        return c;
    }

    /** Records the stream into a new file at path; no stream arrives here, so it stays empty. */
    public boolean startLocalRecordWithFile(String path) {
        try {
            new java.io.FileOutputStream(path).close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public boolean stopLocalRecord() {
        return true;
    }

    private void send(int what) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what).sendToTarget();
        }
    }
}
