package com.zenvotor.smartphone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SaveFileUtils {
    /**
     * Appends text and a line break to dir/name, creating both when missing. Errors are printed.
     */
    public static void writeTxtToFile(String text, String dir, String name) {
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
