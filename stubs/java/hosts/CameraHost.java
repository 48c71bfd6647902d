/*
 * Stand-in for the camera cloud's open API (EZ Open, https://open.ys7.com/api/lapp/...): access
 * token, authorised devices, device and camera lists, capability and presets, with two cameras on
 * one device; also what the EZOpenSDK stand-in (com.videogo.openapi.EZOpenSDK) asks: device list,
 * capacity, PTZ start/stop, video level, recordings by time. Replies are {"code":"200","msg":...,"data":...} as
 * the app's parsers read them. A wrong access token gets "10029" (the SDK makes it 110029, token
 * expired), on the authorised-device list "70004" (the app then fetches a new token and asks again).
 * Each request is kept in log as "path {form}".
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CameraHost {
    public static final String TOKEN = "at.standin-camera-token";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String DEVICE = "D00000001";
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private static final Sockets.Http http = new Sockets.Http(CameraHost::handle);

    public static void start(int p) throws IOException {
        http.start(p);
    }

    public static void stop() {
        http.stop();
    }

    public static int port() {
        return http.port();
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = CloudHost.params(ex);
        String path = ex.getRequestURI().getPath();
        log.add(path + " " + new TreeMap<>(f));
        byte[] body = answer(path, f).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
        ex.close();
    }

    static String reply(String code, String msg, com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        else o.add("data", new JsonObject());
        return o.toString();
    }

    static String answer(String path, Map<String, String> f) {
        if (path.endsWith("/api/lapp/token/get")) {
            if (f.get("appKey") == null || f.get("appSecret") == null) return reply("10001", "参数错误", null);
            JsonObject d = HostData.row("accessToken", TOKEN, "expireTime", String.valueOf(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
            return reply("200", "操作成功!", d);
        }
        String token = f.getOrDefault("accessToken", f.get("access_token"));
        if (!TOKEN.equals(token)) {
            if (path.endsWith("/api/lapp/trust/device/list")) return reply("70004", "accessToken异常或过期", null);
            return reply("10029", "accessToken过期或异常", null);
        }
        if (path.endsWith("/api/lapp/trust/device/list") || path.endsWith("/api/lapp/camera/list")) {
            return reply("200", "操作成功!", cameras());
        }
        if (path.endsWith("/api/lapp/device/camera/list")) {
            return reply("200", "操作成功!", cameras());
        }
        if (path.endsWith("/api/lapp/device/list")) {
            JsonArray a = new JsonArray();
            a.add(HostData.row("deviceSerial", DEVICE, "deviceName", "Front door", "status", 1, "defence", 0, "deviceVersion", "V5.0.0", "cameras", cameras()));
            return reply("200", "操作成功!", a);
        }
        if (path.endsWith("/api/lapp/device/capacity")) {
            JsonObject d = HostData.row("support_talk", "1", "ptz_preset", "1", "ptz_top_bottom", "1", "ptz_left_right", "1", "ptz_zoom", "1");
            return reply("200", "操作成功!", d);
        }
        if (path.endsWith("/api/lapp/video/by/time")) {
            // one half-hour recording from the start of the asked span
            JsonArray a = new JsonArray();
            long start = Long.parseLong(f.getOrDefault("startTime", "0"));
            long end = Long.parseLong(f.getOrDefault("endTime", "0"));
            if (end > start) {
                a.add(HostData.row("startTime", start, "endTime", Math.min(end, start + 30 * 60 * 1000L), "recType", 2));
            }
            return reply("200", "操作成功!", a);
        }
        if (path.endsWith("/api/lapp/device/preset/move") || path.contains("/api/lapp/device/ptz/")) {
            return reply("200", "操作成功!", null);
        }
        return reply("200", "操作成功!", null);
    }

    static JsonArray cameras() {
        JsonArray a = new JsonArray();
        for (int ch = 1; ch <= 2; ch++) {
            a.add(HostData.row("deviceSerial", DEVICE, "channelNo", String.valueOf(ch), "channelName", "Camera " + ch, "cameraName", "Camera " + ch,
                    "deviceName", "Front door", "status", "1", "isShared", "0", "isAdd", "1", "picUrl", "", "videoLevel", "2"));
        }
        return a;
    }
}
