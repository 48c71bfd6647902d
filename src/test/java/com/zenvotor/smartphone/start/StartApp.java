package com.zenvotor.smartphone.start;

import android.content.Context;

import com.zenvotor.smartphone.application.App;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The app's Application as the start runs it: after a `relaunch` (StartHost), the app's data
 * kept from the closed run (System property start.data) is put back before App starts, as the
 * data of an app stays when its process ends.
 */
public class StartApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        String kept = System.clearProperty("start.data");
        if (kept != null) {
            copy(new File(kept, "data").toPath(), base.getDataDir().toPath());
            copy(new File(kept, "external").toPath(), base.getExternalFilesDir(null).getParentFile().toPath());
        }
        super.attachBaseContext(base);
    }

    /** Copies the tree from into to (missing source: nothing). */
    static void copy(Path from, Path to) {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
