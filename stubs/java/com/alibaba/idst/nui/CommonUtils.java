// Stand-in for the NUI speech SDK asset helper (com.alibaba.idst.nui.CommonUtils): the
// workspace is a folder in the app's files; the stand-in engine needs no model files in it.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
