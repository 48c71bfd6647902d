package com.zenvotor.smartphone.http;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One-key login: asks the number-verification service for the phone number behind a login
 * token, with HTTP basic authentication. The service host can be set with the system property
 * hosts.jverify.
 */
public class HttpBasicAuthExample {
    private static final String VERIFY_URL = System.getProperty("hosts.jverify", "https://api.verification.jpush.cn")
            + "/v1/web/loginTokenVerify";

    public interface CallBack {
        void onColl(String result, int id);
    }

    /**
     * args: app key, master secret, login token. On a background thread; the callback gets the
     * phone number and the service's code, and is not called when no number comes back.
     */
    public static void jGuangPost(final String[] args, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(VERIFY_URL).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    String auth = Base64.encodeToString((args[0] + ":" + args[1]).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    conn.setRequestProperty("Authorization", "Basic " + auth);
                    conn.setRequestProperty("Content-Type", "application/json");
                    JSONObject body = new JSONObject();
                    body.put("loginToken", args[2]);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] b = new byte[1024];
                        int n;
                        while ((n = in.read(b)) > 0) {
                            buf.write(b, 0, n);
                        }
                    }
                    JSONObject reply = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                    String phone = reply.optString("phone", "");
                    if (!phone.isEmpty()) {
                        callBack.onColl(phone, reply.optInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
