package com.zenvotor.smartphone.utils;

import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoFileUtil {
    /**
     * "yyyyMMddHHmmss" of now, for temporary file names.
     */
    public static String getSimpleTimeInfoForTmpFile() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Records the player's original stream into path, creating its folder.
     */
    public static boolean startRecordOriginVideo(EZPlayer player, String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return player.startLocalRecordWithFile(path);
    }
}
