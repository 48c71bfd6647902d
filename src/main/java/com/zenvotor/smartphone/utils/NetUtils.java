/*
 * Holds one shared OkHttpClient for the app's cloud calls: postDataAsynToNet sends a form POST and
 * reports through MyNetCall, download fetches a body synchronously, and isNetworkAvailable checks
 * connectivity.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cloud requests: form-encoded POSTs answered on OkHttp's thread.
 */
public class NetUtils {
    /**
     * Search frame for IP-to-serial converters, broadcast to UDP 50000: a 16-byte header, command
     * 00 (search) and the all-devices MAC.
     */
    public static final String SEARCH = "00000000000000000000000000000000" + "00" + "FFFFFFFFFFFF";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetUtils netUtils;
    private final OkHttpClient client;

    private NetUtils() {
        // All requests share these timeouts: 10 s to connect, 20 s to read or write.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static NetUtils getInstance() {
        if (netUtils == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (NetUtils.class) {
                if (netUtils == null) {
                    netUtils = new NetUtils();
                }
            }
        }
        return netUtils;
    }

    /**
     * Posts the map as form fields; the reply or failure goes to myNetCall.
     */
    public void postDataAsynToNet(String url, Map<String, String> bodyParams, final MyNetCall myNetCall) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue returns at once; both callbacks run on OkHttp's background threads, so MyNetCall
        // implementations must move any view work to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response goes to the callback unread; reading and closing its body is left
                // to success.
                myNetCall.success(call, response);
            }
        });
    }

    /**
     * Blocking GET; the body text, or null on any failure. Not for the main thread.
     */
    public String download(String url) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, releasing its connection, after the body has
        // been read.
        try (Response response = client.newCall(request).execute()) {
            // string() reads the whole body into memory.
            return response.body() == null ? null : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
