/*
 * Wraps the context's private file calls: save writes UTF-8 text, read returns a whole file,
 * delete removes it.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's private files folder; save appends (callers delete a file to replace it).
 */
public class FileHelper {
    private final Context mContext;

    public FileHelper(Context context) {
        mContext = context;
    }

    public void save(String filename, String filecontent) throws IOException {
        // MODE_APPEND creates the file if needed and adds to its end.
        try (FileOutputStream output = mContext.openFileOutput(filename, Context.MODE_APPEND)) {
            output.write(filecontent.getBytes(StandardCharsets.UTF_8));
        }
    }

    public String read(String filename) throws IOException {
        // A missing file makes openFileInput throw FileNotFoundException.
        try (FileInputStream input = mContext.openFileInput(filename);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int len;
            // Reads in 4 KB chunks until the stream ends.
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public boolean delete(String filename) {
        // False when the file was not deleted.
        return mContext.deleteFile(filename);
    }
}
