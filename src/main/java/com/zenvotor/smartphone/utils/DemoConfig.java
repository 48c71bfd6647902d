package com.zenvotor.smartphone.utils;

import com.zenvotor.smartphone.application.App;

public class DemoConfig {
    /**
     * Folder for recorded camera streams in the app's external files.
     */
    public static String getStreamsFolder() {
        return App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/streams";
    }
}
