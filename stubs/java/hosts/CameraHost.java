/*
 * Stand-in for the camera cloud's open API (EZ Open, https://open.ys7.com/api/lapp/...): access
 * token, authorised devices, device and camera lists, capability and presets, with two cameras on
 * one device; also what the EZOpenSDK stand-in (com.videogo.openapi.EZOpenSDK) asks: device list,
 * capacity, PTZ start/stop, video level, recordings by time. Replies are {"code":"200","msg":...,"data":...} as
 * the app's parsers read them. A wrong access token gets "10029" (the SDK makes it 110029, token
 * expired), on the authorised-device list "70004" (the app then fetches a new token and asks again).
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CameraHost {
    public static final String TOKEN = "at.standin-camera-token";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String DEVICE = "D00000001";
    private static HttpServer server;
    private static int port;

    public static synchronized void start(int p) throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        } catch (java.net.BindException busy) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        port = server.getAddress().getPort();
        server.createContext("/", CameraHost::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static int port() {
        return port;
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = CloudHost.params(ex);
        String path = ex.getRequestURI().getPath();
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
            JsonObject d = new JsonObject();
            d.addProperty("accessToken", TOKEN);
            d.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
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
            JsonObject d = new JsonObject();
            d.addProperty("deviceSerial", DEVICE);
            d.addProperty("deviceName", "Front door");
            d.addProperty("status", 1);
            d.addProperty("defence", 0);
            d.addProperty("deviceVersion", "V5.0.0");
            d.add("cameras", cameras());
            a.add(d);
            return reply("200", "操作成功!", a);
        }
        if (path.endsWith("/api/lapp/device/capacity")) {
            JsonObject d = new JsonObject();
            d.addProperty("support_talk", "1");
            d.addProperty("ptz_preset", "1");
            d.addProperty("ptz_top_bottom", "1");
            d.addProperty("ptz_left_right", "1");
            d.addProperty("ptz_zoom", "1");
            return reply("200", "操作成功!", d);
        }
        if (path.endsWith("/api/lapp/video/by/time")) {
            // one half-hour recording from the start of the asked span
            JsonArray a = new JsonArray();
            long start = Long.parseLong(f.getOrDefault("startTime", "0"));
            long end = Long.parseLong(f.getOrDefault("endTime", "0"));
            if (end > start) {
                JsonObject r = new JsonObject();
                r.addProperty("startTime", start);
                r.addProperty("endTime", Math.min(end, start + 30 * 60 * 1000L));
                r.addProperty("recType", 2);
                a.add(r);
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
            JsonObject c = new JsonObject();
            c.addProperty("deviceSerial", DEVICE);
            c.addProperty("channelNo", String.valueOf(ch));
            c.addProperty("channelName", "Camera " + ch);
            c.addProperty("cameraName", "Camera " + ch);
            c.addProperty("deviceName", "Front door");
            c.addProperty("status", "1");
            c.addProperty("isShared", "0");
            c.addProperty("isAdd", "1");
            c.addProperty("picUrl", "");
            c.addProperty("videoLevel", "2");
            a.add(c);
        }
        return a;
    }
}
