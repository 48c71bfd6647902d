/*
 * Decodes bitmaps bundled in the app's assets; each public method builds an asset path under its
 * folder, and decode opens and closes the stream.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures bundled in assets: model paths such as "/models/..." live under "source".
 */
public class BitmapUtils {
    public static Bitmap getAssetsBitmap(Context context, String path) {
        // A leading slash is dropped: "/models/a.png" becomes "source/models/a.png".
        return decode(context, "source/" + (path.startsWith("/") ? path.substring(1) : path));
    }

    public static Bitmap getWeatherIcon(Context context, String name) {
        return decode(context, "source/weather/" + name);
    }

    public static Bitmap getAppIcon(Context context, String name) {
        return decode(context, "AppIcons/" + name);
    }

    /**
     * Returns null when the asset cannot be opened; decodeStream itself gives null for data it
     * cannot decode.
     */
    private static Bitmap decode(Context context, String assetPath) {
        try (InputStream is = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }
}
