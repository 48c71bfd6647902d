package com.zenvotor.smartphone.speech;

import android.os.Build;
import android.util.Log;

import java.io.File;

/**
 * Helpers of the speech engine set-up.
 */
public class Utils {
    private static final String TAG = "SpeechUtils";

    /** Creates the directory and its parents if missing; false when it cannot be made. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Id of this device for the speech service, made from its maker, model and build id. */
    public static String getDeviceId() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.ID;
    }

    /** Text for an engine error code; it is also logged. */
    public static String getMsgWithErrorCode(int code, String status) {
        String msg = "error code:" + code + " at " + status;
        Log.e(TAG, msg);
        return msg;
    }
}
