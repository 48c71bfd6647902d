package com.zenvotor.smartphone.utils;

import java.io.File;

public class FileUtils {
    /**
     * Deletes a file or a folder with all its content; true when nothing is left.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
