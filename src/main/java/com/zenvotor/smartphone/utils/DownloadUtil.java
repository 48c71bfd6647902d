/*
 * Downloads a URL to a file path through one shared OkHttp client, streaming the body in 2 KB
 * chunks and reporting percent progress, success or failure to a listener. The static progress and
 * stopDown fields are shared between the network callback thread and callers. StopDown sets the
 * flag that the read loop checks after each chunk, and isDown reads progress to tell whether a
 * transfer is under way.
 */
package com.zenvotor.smartphone.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    public final OkHttpClient okHttpClient;
    //下载进度
    public static int progress = 0;
    /**
     * Set by StopDown and read by the read loop on OkHttp's callback thread; volatile so the loop
     * sees the change.
     */
    public static volatile boolean stopDown;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            Log.d("Jason", "DownloadUtil get new DownloadUtil");
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param filePath 储存下载文件的路径
     * @param listener 下载监听
     */
    public void download(final String url, final String filePath, final OnDownloadListener listener) {
        Log.d("Jason", "DownloadUtil download start");
        // Clears any stop request left over from earlier, so a new download is not cancelled at
        // its first chunk.
        stopDown = false;
        Request request = new Request.Builder()
                .url(url)
                .build();
        Log.d("Jason", "DownloadUtil request:" + request.toString());
        // enqueue runs the callbacks on an OkHttp worker thread, so listener methods are not
        // called on the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                Log.d("Jason", "DownloadUtil onFailure e:" + e.getMessage());
                progress = 0;
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("Jason", "DownloadUtil onResponse start");
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                Log.d("Jason", "DownloadUtil filePath:" + filePath);
                try {
                    // A non-2xx status is thrown into the catch below, so it is reported through
                    // onDownloadFailed just like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, only success or failure.
                    long total = response.body().contentLength();
                    File file = new File(filePath);
                    // FileOutputStream creates or truncates the file. Its directory must already
                    // exist, or this throws and the failure path runs.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent of bytes written so far. For example, 512 of 2048 bytes
                            // gives 512 / 2048 * 100 = 25.
                            progress = (int) (sum * 1.0f / total * 100);
                            //下载中
                            listener.onDownloading(progress);
                        }
                        // Cancels the call and resets the flag so that one stop request applies
                        // only once.
                        if (stopDown) {
                            call.cancel();
                            stopDown = false;
                        }
                    }
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    Log.d("Jason", "DownloadUtil onResponse e1:" + e.getMessage());
                    progress = 0;
                    listener.onDownloadFailed();
                } finally {
                    // The two streams are closed separately, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        Log.d("Jason", "DownloadUtil onResponse e2:" + e.getMessage());
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.d("Jason", "DownloadUtil onResponse e3:" + e.getMessage());
                    }
                }
            }
        });
    }

    //判断目录是否存在，返回其路径
    private String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            // 创建文件
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    //获取文件名
    public static String getNameFromUrl(String url) {
        // Returns everything after the last slash. A URL ending in a slash gives an empty name,
        // and a URL with no slash is returned whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    //取消下载
    public static void StopDown() {
        progress = 0;
        stopDown = true;
    }

    //是否正在下载
    public static boolean isDown() {
        // Progress 0 means idle, cancelled or failed, and 100 means done, so only values in
        // between count as downloading. A download of unknown length stays at 0 and reads as not
        // downloading.
        if (progress != 0 && progress != 100) {
            return true;
        }
        return false;
    }

    /**
     * All three callbacks arrive on the network thread. onDownloading fires once per chunk, and
     * only when the content length is known.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
