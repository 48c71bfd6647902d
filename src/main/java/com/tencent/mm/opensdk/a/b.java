package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Implementation of {@link com.tencent.mm.opensdk.a.a} that POSTs events from a two-thread pool. */
public final class b implements a {

    /** Events pending the next flush, guarded by itself; only the newest 200 are kept. */
    final List<f> E = new ArrayList<f>();

    /**
     * Two worker threads, so an immediate report and a flush may POST at the same time, in either
     * order.
     */
    private final ExecutorService D =
            Executors.newFixedThreadPool(2, new c(this));

    /** Reads the stream to its end and closes it. */
    private static void a(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            byte[] buf = new byte[512];
            // The stream is read until -1. Read errors are ignored, and close is always attempted.
            while (stream.read(buf) != -1) {
                // discard
            }
        } catch (Throwable ignore) {
        } finally {
            try {
                stream.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Serialize {@code events}; if the payload is non-empty, build the form body and POST
     */
    static void a(List<f> events) {
        String eventsJson = b(events);
        // Null means nothing could be serialized, so no request is made.
        if (eventsJson == null) {
            return;
        }
        String body = b(eventsJson);
        if (body == null) {
            return;
        }
        c(body);
    }

    /**
     * Build the urlencoded form body {@code keyid=<urlencoded key>&events=<urlencoded eventsJson>}.
     *
     * @return the form body, or {@code null} on any failure.
     */
    private static String b(String eventsJson) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("keyid").append('=')
                    .append(URLEncoder.encode("YOUR_REPORT_KEY_ID", "UTF-8"));
            sb.append('&').append("events").append('=')
                    .append(URLEncoder.encode(eventsJson, "UTF-8"));
            return sb.toString();
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Serializes the non-null events into a JSON array.
     *
     * @return the JSON text, or {@code null} if nothing was serialized or on failure.
     */
    private static String b(List<f> events) {
        try {
            JSONArray array = new JSONArray();
            JSONObject json;
            for (int i = 0; i < events.size(); i++) {
                f e = events.get(i);
                // Null events and events whose b() returns null are skipped. If all are skipped,
                // null is returned.
                if (e == null) {
                    continue;
                }
                json = e.b();
                if (json != null) {
                    array.put(json);
                }
            }
            if (array.length() == 0) {
                return null;
            }
            return array.toString();
        } catch (Throwable e) {
            // Any exception drops the whole batch.
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Actually POST {@code body}.
     * Block caller thread.
     *
     * @return {@code true} if the server responded with a 2xx status code.
     */
    private static boolean c(String body) {
        HttpURLConnection connection = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty("hosts.payreport", "https://log.wechatpay.cn") + "/mmpayendpointreport/opensdkreport")
                    .openConnection();
            connection.setRequestMethod("POST");
            // Connecting and each read wait up to 5 seconds each, and the calling worker thread is
            // blocked meanwhile.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            byte[] data = body.getBytes("UTF-8");
            // The length is the UTF-8 byte count of the body that is written.
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            out = connection.getOutputStream();
            out.write(data);
            out.flush();
            // The response body is read and discarded; only the status code is used.
            int code = connection.getResponseCode();
            ok = code >= 200 && code < 300;
            // A non-2xx reply is read from the error stream, which may be null. a(InputStream)
            // accepts null.
            InputStream s = ok ? connection.getInputStream()
                    : connection.getErrorStream();
            a(s);
            if (!ok) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=" + code);
            }
        } catch (IOException e) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + e.getMessage());
            ok = false;
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + e.getMessage());
            ok = false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignore) {
            }
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable ignore) {
            }
        }
        return ok;
    }

    /** Route the events to the background executor, or to {@link #E} for deferred flush. */
    @Override
    public final void a(List<f> events, boolean fireNow) {
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            if (fireNow) {
                // The list is copied so the caller can change its own list after this returns.
                List<f> snapshot = new ArrayList<f>(events);
                D.execute(new d(this, snapshot));
            } else {
                // Queued events are trimmed from the front so the newest 200 remain. For example,
                // 190 queued plus 30 added gives 220, and the oldest 20 are removed.
                synchronized (E) {
                    E.addAll(events);
                    while (E.size() > 200) {
                        E.remove(0);
                    }
                }
            }
        } catch (Throwable e) {
            // If the task cannot be queued or stored, the events are lost; only a warning is
            // logged.
            Log.w("MicroMsg.SDK.PayReport", "report drop: " + e.getMessage());
        }
    }

    /** Ask the executor to POST whatever has accumulated in {@link #E} since the last flush. */
    @Override
    public final void flush() {
        try {
            // The task reads E when it runs, so events added before then are included.
            D.execute(new e(this));
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + e.getMessage());
        }
    }
}
