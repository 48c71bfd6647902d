/*
 * Stand-in for the EZOpenSDK camera cloud SDK (com.videogo.openapi.EZOpenSDK). It talks HTTP to
 * the camera cloud at the base URL in the system property "hosts.camera" (default
 * https://open.ys7.com, the vendor host). Requests are POSTs with form fields
 * (application/x-www-form-urlencoded); every reply is JSON {"code":"200","msg":..,"data":..}.
 *
 *   getDeviceList(page, size)
 *     POST /api/lapp/device/list            accessToken, pageStart, pageSize
 *       data: [{deviceSerial, deviceName, status, cameras?: [...]}]
 *     for each device without "cameras":
 *     POST /api/lapp/device/camera/list     accessToken, deviceSerial
 *       data: [{channelNo, channelName, isShared}]
 *     POST /api/lapp/device/capacity        accessToken, deviceSerial
 *       data: {support_talk "0"|"1", ptz_top_bottom "1", ptz_left_right "1", ptz_zoom "1"}
 *       (PTZ when either ptz_top_bottom or ptz_left_right is "1"; a failed capacity call means
 *       no talk, PTZ or zoom)
 *   controlPTZ(serial, cameraNo, command, action, speed)
 *     POST /api/lapp/device/ptz/start | /api/lapp/device/ptz/stop
 *                                           accessToken, deviceSerial, channelNo, direction, speed
 *       direction: 0 up, 1 down, 2 left, 3 right, 8 zoom in, 9 zoom out
 *   setVideoLevel(serial, cameraNo, level)
 *     POST /api/lapp/device/video/level/set accessToken, deviceSerial, channelNo, videoLevel
 *   searchRecordFileFromDevice(serial, cameraNo, start, end)
 *     POST /api/lapp/video/by/time          accessToken, deviceSerial, channelNo, startTime,
 *                                           endTime (both ms since 1970), recType=2 (device)
 *       data: [{startTime, endTime}] (ms since 1970)
 *
 * A reply code other than "200" (or no reply) throws BaseException with errorCode
 * 100000 + code (e.g. "10029" -> 110029, which the app treats as an expired token); no reply
 * gives errorCode 99999. initLib keeps the app key; no key is checked here.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static EZOpenSDK instance;
    private final String appKey;
    private String accessToken;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK(appKey);
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The token set by setAccessToken, or null when none is set. */
    public EZAccessToken getEZAccessToken() {
        return accessToken == null ? null : new EZAccessToken(accessToken);
    }

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        Map<String, String> form = tokenForm();
        form.put("pageStart", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        Object data = post("/api/lapp/device/list", form).opt("data");
        List<EZDeviceInfo> list = new ArrayList<>();
        if (!(data instanceof JSONArray)) {
            return list;
        }
        JSONArray devices = (JSONArray) data;
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (d == null) {
                continue;
            }
            String serial = d.optString("deviceSerial");
            JSONObject capacity;
            try {
                Map<String, String> f = tokenForm();
                f.put("deviceSerial", serial);
                capacity = post("/api/lapp/device/capacity", f).optJSONObject("data");
            } catch (BaseException e) {
                capacity = null;
            }
            if (capacity == null) {
                capacity = new JSONObject();
            }
            EZDeviceInfo info = new EZDeviceInfo(serial,
                    "1".equals(capacity.optString("ptz_top_bottom")) || "1".equals(capacity.optString("ptz_left_right")),
                    "1".equals(capacity.optString("ptz_zoom")),
                    EZConstants.EZTalkbackCapability.of(parseInt(capacity.optString("support_talk"), 0)));
            JSONArray cameras = d.optJSONArray("cameras");
            if (cameras == null) {
                Map<String, String> f = tokenForm();
                f.put("deviceSerial", serial);
                Object c = post("/api/lapp/device/camera/list", f).opt("data");
                cameras = c instanceof JSONArray ? (JSONArray) c : new JSONArray();
            }
            for (int j = 0; j < cameras.length(); j++) {
                JSONObject c = cameras.optJSONObject(j);
                if (c != null) {
                    info.addCamera(parseInt(c.optString("channelNo"), 1), c.optString("channelName"),
                            parseInt(c.optString("isShared"), 0));
                }
            }
            list.add(info);
        }
        return list;
    }

    /** The recordings kept on the device between the two times. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        Map<String, String> form = tokenForm();
        form.put("deviceSerial", deviceSerial);
        form.put("channelNo", String.valueOf(cameraNo));
        form.put("startTime", String.valueOf(startTime.getTimeInMillis()));
        form.put("endTime", String.valueOf(endTime.getTimeInMillis()));
        form.put("recType", "2");
        Object data = post("/api/lapp/video/by/time", form).opt("data");
        List<EZDeviceRecordFile> list = new ArrayList<>();
        if (data instanceof JSONArray) {
            JSONArray files = (JSONArray) data;
            for (int i = 0; i < files.length(); i++) {
                JSONObject f = files.optJSONObject(i);
                if (f == null) {
                    continue;
                }
                EZDeviceRecordFile file = new EZDeviceRecordFile();
                Calendar s = Calendar.getInstance();
                s.setTimeInMillis(f.optLong("startTime"));
                Calendar e = Calendar.getInstance();
                e.setTimeInMillis(f.optLong("endTime"));
                file.setStartTime(s);
                file.setStopTime(e);
                list.add(file);
            }
        }
        return list;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        Map<String, String> form = tokenForm();
        form.put("deviceSerial", deviceSerial);
        form.put("channelNo", String.valueOf(cameraNo));
        form.put("videoLevel", String.valueOf(videoLevel));
        post("/api/lapp/device/video/level/set", form);
        return true;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        Map<String, String> form = tokenForm();
        form.put("deviceSerial", deviceSerial);
        form.put("channelNo", String.valueOf(cameraNo));
        form.put("direction", String.valueOf(command.direction));
        form.put("speed", String.valueOf(speed));
        post(action == EZConstants.EZPTZAction.EZPTZActionSTART ? "/api/lapp/device/ptz/start"
                : "/api/lapp/device/ptz/stop", form);
        return true;
    }

    private Map<String, String> tokenForm() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("accessToken", accessToken == null ? "" : accessToken);
        return form;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JSONObject post(String path, Map<String, String> form) throws BaseException {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            String base = System.getProperty("hosts.camera", "https://open.ys7.com");
            conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = is.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                }
            }
            JSONObject reply = new JSONObject(buf.toString("UTF-8"));
            String code = reply.optString("code");
            if (!"200".equals(code)) {
                throw new BaseException(reply.optString("msg"), 100000 + parseInt(code, -100000 + 99999));
            }
            return reply;
        } catch (IOException | JSONException e) {
            throw new BaseException(String.valueOf(e.getMessage()), 99999);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
