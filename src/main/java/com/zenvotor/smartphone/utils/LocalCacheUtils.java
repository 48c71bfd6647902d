package com.zenvotor.smartphone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvotor.smartphone.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures from the cloud, cached as files named by the MD5 of their key: a download's key is its
 * URL from its phone/ or scenes/ folder on (phone/bg/home01.png), as its readers ask for it, else
 * the whole URL.
 */
public class LocalCacheUtils {
    private static File cacheFile(String url) {
        File dir = new File(App.getInstance().getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, MD5Utils.md5(url));
    }

    public static Bitmap getBitmapFromLocal(String url) {
        if (url == null) return null; // a scene without a picture (EditActivity.initElseData)
        File file = cacheFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Fetches the picture and caches it; blocking. Returns null on failure.
     */
    public static Bitmap downLoadBitmap(String url) {
        Bitmap bitmap = getHttpBitmap(url);
        if (bitmap != null) {
            saveBitmap(bitmap, url.replaceFirst("^.*?/(?=(phone|scenes)/)", ""));
        }
        return bitmap;
    }

    public static Bitmap getHttpBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, String url) {
        try (FileOutputStream out = new FileOutputStream(cacheFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
