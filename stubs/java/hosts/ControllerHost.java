/*
 * Stand-in for the LAN controller (UDP 7695) and for the cloud's UDP relay in WAN mode, which
 * takes the same frames. Frames are hex "ed"/"bd" + group + order + client id + controller id +
 * join number + point type + extend + length + Blowfish-ECB(4-byte length + content), keyed with
 * a prefix + the controllers' idcode (or their XOR) as the app derives it. It answers each order
 * with order|0x80 and a non-zero byte 19 (which stops the app's resends), ignores the app's CC
 * acks, answers the plain discovery bd..7a with "<sn>:<ip>", and keeps the points and DALI lights
 * of the stand-in systems (HostData), so a light switched on reads back on. It keeps a log of
 * what it did (pages of order 78/f1), and each controller's network settings (set-IP, order 79).
 * Serial orders carrying music/poster commands are answered by Music, the BLE bridge (order 71) by
 * BleBridge.
 */
package hosts;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ControllerHost {
    /** Key prefixes the app's files use (ControlWithUdp/FixWithUdp, SignWithUdp/LogWithUdp, UdpClient). */
    public static final String[] PREFIXES = {"SmartINZenvoTor", "KEY_PREFIX_PLACEHOLDER", "YOUR_KEY_PREFIX"};

    private static DatagramSocket socket;
    /**
     * Milliseconds from the app's discovery search to the first controller's answer, as devices answering a broadcast
     * do (not within the instant the search left: the app binds its receive socket only after its first send); the
     * next answers 30 ms after it. The app's orders are answered at once, as a controller on the LAN does.
     */
    static final long DISCOVERY = 60;
    /** Sends the frames, each after its delay, in the order they were handed to it (the receive thread goes on meanwhile). */
    private static final ScheduledExecutorService wire = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hosts-controller-wire");
        t.setDaemon(true);
        return t;
    });
    /** Where the app's frames came from last: the controller's own frames (send) go there. */
    private static SocketAddress app;
    /** Points a scene switched while answering the current frame (pushed to the app after the reply). */
    private static final List<HostData.Point> changed = new ArrayList<>();
    public static final List<String> log = new ArrayList<>();

    /** The address the stand-in binds: not the app's own (the app binds 7695 on all addresses). */
    public static String address() {
        return System.getProperty("hosts.controller.ip", "127.0.0.2");
    }

    /** Reply prefix of the EE/EF/D0 replies, which UdpClient decrypts with its own prefix. */
    static String devicePrefix() {
        return System.getProperty("hosts.controller.devicePrefix", "YOUR_KEY_PREFIX");
    }

    public static synchronized void start(int port) throws Exception {
        if (socket != null) return;
        String busy = "stand-in controller: " + address() + ":" + port + " already served by another process";
        socket = Sockets.udp(address(), port, "hosts-controller", busy, (s, p) -> {
            String frame = hex(p.getData(), p.getOffset(), p.getLength());
            app = p.getSocketAddress();
            List<String> replies = resent(frame);
            long delay = DISCOVERY;
            for (String reply : replies) {
                // the systems' controllers answer a discovery each on its own, one after another
                boolean found = reply.startsWith("bd00fa");
                out(s, p.getSocketAddress(), reply, found ? delay : 0);
                if (found) delay += 30;
            }
        });
    }

    public static synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
    }

    /** The reply frames for one frame from the app (none for acks and unknown frames). */
    /** The last switch or dim order (01, 02) and its replies: the app resends an order it has no answer to yet, and a controller acts on it once. */
    private static String lastOrder = "";
    private static long lastOrderAt;
    private static List<String> lastReplies;

    static synchronized List<String> resent(String frame) {
        boolean order = frame.length() > 6 && (frame.startsWith("01", 4) || frame.startsWith("02", 4));
        if (order && frame.equals(lastOrder) && System.currentTimeMillis() - lastOrderAt < 2000) return lastReplies;
        List<String> replies = answer(frame);
        if (order) {
            lastOrder = frame;
            lastOrderAt = System.currentTimeMillis();
            lastReplies = replies;
        }
        return replies;
    }

    public static synchronized List<String> answer(String frame) {
        frame = frame.toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        synchronized (log) {
            log.add(frame);
        }
        if (frame.length() < 48) return out;
        String head = frame.substring(0, 2);
        String order = frame.substring(4, 6);
        if (frame.substring(38, 40).equals("cc")) return out;
        if (head.equals("bd")) {
            if (order.equals("7a")) {
                for (HostData.Sys sys : HostData.systems.values()) {
                    String text = sys.sn + ":" + address();
                    String payload = hex(text.getBytes(StandardCharsets.US_ASCII), 0, text.length());
                    out.add("bd00fa" + frame.substring(6, 38) + "01" + pad8(Integer.toHexString(payload.length() / 2)) + payload);
                }
            } else if (order.equals("79")) {
                String payload = network(frame);
                out.add("bd" + frame.substring(2, 4) + "f9" + frame.substring(6, 38) + "01" + pad8(Integer.toHexString(payload.length() / 2)) + payload);
            }
            return out;
        }
        if (!head.equals("ed")) return out;
        String cid = String.valueOf(Long.parseLong(frame.substring(16, 24), 16));
        HostData.Sys sys = HostData.systemByController(cid);
        List<HostData.Sys> tryList = new ArrayList<>();
        if (sys != null) tryList.add(sys);
        else tryList.addAll(HostData.systems.values());
        String cipher = frame.substring(48, Math.min(frame.length(), 48 + 2 * (int) Long.parseLong(frame.substring(40, 48), 16)));
        for (HostData.Sys s : tryList) {
            for (String key : keys(s, cid)) {
                byte[] plain = decrypt(key, cipher);
                if (plain == null || plain.length < 4) continue;
                int len = ((plain[0] & 0xff) << 24) | ((plain[1] & 0xff) << 16) | ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
                int tail = plain.length - 4 - len;
                if (len < 0 || tail < 0 || tail > 8 || (tail == 8 && plain[plain.length - 1] != 8)) continue;
                String content = hex(plain, 4, len);
                String controllerId = cid;
                if (sys == null) controllerId = s.controllers.get(0).controllersid;
                String reply = handle(s, controllerId, order, frame, content);
                if (reply == null) return out;
                String type = hex(new byte[]{(byte) (Integer.parseInt(order, 16) | 0x80)}, 0, 1);
                String replyKey = key;
                if (type.equals("ee") || type.equals("ef") || type.equals("d0")) {
                    replyKey = devicePrefix() + idcode(s, controllerId);
                }
                boolean pkcs = tail > 0 && (plain[plain.length - 1] & 0xff) == tail;
                out.add(frame(frame, type, "01", replyKey, reply, pkcs));
                synchronized (BleBridge.class) {
                    // frames the BLE bridge sends a while after its reply (device found, device added)
                    List<String> later = new ArrayList<>();
                    for (String push : BleBridge.pushes) later.add(frame(frame, type, "00", key, push, pkcs));
                    BleBridge.pushes.clear();
                    later(later);
                }
                for (HostData.Point p : changed) {
                    // unsolicited state of each point a scene switched (byte 19 = 00: the app acks it)
                    String push = frame.substring(0, 4) + "81" + frame.substring(6, 24) + String.format("%06x", Integer.parseInt(p.id)) + "01" + "00000000";
                    out.add(frame(push, "81", "00", key, hex2(p.value) + "00" + "0001", pkcs));
                }
                changed.clear();
                return out;
            }
        }
        return out;
    }

    static String idcode(HostData.Sys s, String cid) {
        for (HostData.Controller c : s.controllers) if (c.controllersid.equals(cid)) return c.idcode;
        return s.controllers.get(0).idcode;
    }

    static List<String> keys(HostData.Sys s, String cid) {
        List<String> keys = new ArrayList<>();
        for (String p : PREFIXES) {
            keys.add(p + HostData.xorCode(s));
            keys.add(p + idcode(s, cid));
            for (HostData.Controller c : s.controllers) keys.add(p + c.idcode);
        }
        return keys;
    }

    /**
     * A reply frame: bytes 1-18 of the request, the reply type, byte 19 (01 = reply, 00 = push), the sealed content,
     * padded as the app padded its request (zeros, or PKCS#5 when the app's cipher uses it).
     */
    static String frame(String request, String type, String byte19, String key, String content, boolean pkcs) {
        String plain = pad8(Integer.toHexString(content.length() / 2)) + content;
        if (pkcs) {
            int n = 8 - (plain.length() / 2) % 8;
            for (int i = 0; i < n; i++) plain += hex2(n);
        }
        String sealed = encrypt(key, plain);
        return "ed" + request.substring(2, 4) + type + request.substring(6, 38) + byte19 + pad8(Integer.toHexString(sealed.length() / 2)) + sealed;
    }

    /** The content of the reply to one decrypted order; null sends nothing. */
    static String handle(HostData.Sys s, String cid, String order, String frame, String content) {
        String join = frame.substring(24, 30);
        String id = String.valueOf(Integer.parseInt(join, 16));
        synchronized (HostData.class) {
            switch (order) {
                case "01": {
                    if (frame.substring(30, 32).equals("f2")) return "30" + "00" + "0001"; // infrared key learned
                    if (frame.substring(30, 32).equals("ff")) return "30" + "00" + "0001"; // infrared data synced to the panel
                    HostData.Point p = s.points.get(id);
                    runScene(s, id);
                    int v = Integer.parseInt(content.length() >= 2 ? content.substring(0, 2) : "31", 16);
                    if (p != null) p.value = v;
                    if (p != null) record(s, "01", "0b", p.nameen + (v == 0x31 ? " on" : " off"));
                    disarm(s, id);
                    return hex2(v) + "00" + "0001";
                }
                case "02": {
                    HostData.Point p = s.points.get(id);
                    int v = content.length() >= 4 ? Integer.parseInt(content.substring(0, 4), 16) : 0;
                    if (p != null) p.value = v;
                    if (p != null) record(s, "01", "0b", p.nameen + " " + v + "%");
                    return String.format("%04x", v) + "0001";
                }
                case "03": {
                    // music and poster commands (JSON or "Z"+room text) get their reply text; other serial data is echoed
                    String text = new String(bytes(content), StandardCharsets.UTF_8);
                    String reply = Music.answer(s, text);
                    if (reply != null) {
                        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
                        return hex(b, 0, b.length);
                    }
                    return content.length() > 0 ? content : "3030";
                }
                case "50": {
                    runScene(s, id);
                    return "01";
                }
                case "70":
                    return Dali.answer(s, content);
                case "71":
                    return BleBridge.answer(s, content);
                case "78": {
                    String text = "V1.0.0";
                    if (frame.substring(30, 32).equals("f2")) { // option list of a point (mateDid)
                        text = "{\"data\":[{\"id\":\"1\",\"name\":\"Option 1\"},{\"id\":\"2\",\"name\":\"Option 2\"}]}";
                    } else if (frame.substring(30, 32).equals("f1")) { // controller log page (yunlog)
                        text = logPage(s, Integer.parseInt(join, 16), frame.substring(34, 36), frame.substring(36, 38));
                    }
                    byte[] b = text.getBytes(StandardCharsets.UTF_8);
                    return hex(b, 0, b.length);
                }
                case "7c": {
                    String text = address() + ":7695";
                    return "01" + hex(text.getBytes(StandardCharsets.US_ASCII), 0, text.length());
                }
                case "6e":
                case "6f":
                case "7f":
                    return "01";
                case "7b":
                case "7d": {
                    StringBuilder sb = new StringBuilder();
                    int n = 0;
                    for (HostData.Point p : s.points.values()) {
                        // only the points that are on (a digital at 31, an analog above 0): the app reads a listed point as on
                        if (p.category.equals("digitals") ? p.value != 0x31 : p.value <= 0) continue;
                        String j = String.format("%06x", Integer.parseInt(p.id));
                        if (p.category.equals("digitals")) sb.append("81").append(j).append("00").append(hex2(p.value));
                        else sb.append("82").append(j).append(String.format("%04x", p.value));
                        n++;
                    }
                    return String.format("%04x", n) + sb;
                }
                default:
                    return "01";
            }
        }
    }

    /**
     * A disarm key of a security system (low byte 1-8) takes its arm key (low byte + 10) off, "disarm all" (1)
     * every arm key (11-18) of its page.
     */
    static void disarm(HostData.Sys s, String id) {
        int join = Integer.parseInt(id);
        if ((join & 0xff) < 1 || (join & 0xff) > 8 || s.points.get(id) == null || s.points.get(id).subpageid == null) return;
        com.google.gson.JsonArray pages = HostData.uiFile(s, new com.google.gson.JsonArray()).getAsJsonObject("ui").getAsJsonObject("subpages").getAsJsonArray("SecuritySystem");
        if (pages == null) return;
        for (com.google.gson.JsonElement page : pages) {
            List<Integer> keys = new ArrayList<>();
            if (page.getAsJsonObject().has("digitals")) {
                for (com.google.gson.JsonElement k : page.getAsJsonObject().getAsJsonArray("digitals")) keys.add(Integer.parseInt(k.getAsJsonObject().get("id").getAsString()));
            }
            if (!keys.contains(join)) continue;
            for (int arm : keys) {
                HostData.Point p = s.points.get(String.valueOf(arm));
                if (p != null && (arm == join + 10 || ((join & 0xff) == 1 && (arm & 0xff) > 10 && (arm & 0xff) < 19))) p.value = 0x30;
            }
        }
    }

    /** A scene order (its id is a scene's): the scene's logics set the points it names. */
    static void runScene(HostData.Sys s, String id) {
        com.google.gson.JsonObject scene = s.scenes.get(id);
        if (scene != null && scene.has("nameen")) record(s, "0b", "0b", "Scene " + scene.get("nameen").getAsString());
        try {
            com.google.gson.JsonElement logics = scene == null ? null : scene.get("logics");
            if (logics != null && logics.isJsonPrimitive()) logics = com.google.gson.JsonParser.parseString(logics.getAsString());
            if (logics != null && logics.isJsonArray()) {
                for (com.google.gson.JsonElement e : logics.getAsJsonArray()) {
                    com.google.gson.JsonObject a = e.getAsJsonObject();
                    HostData.Point p = a.has("id") ? s.points.get(a.get("id").getAsString()) : null;
                    if (p != null && a.has("value")) {
                        p.value = Integer.parseInt(a.get("value").getAsString(), 16);
                        changed.add(p);
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // a scene the app saved in a form this stand-in doesn't act on
        }
    }

    /** What the controller did, as its log keeps it: time, source code, type code, text (per system). */
    private static final Map<HostData.Sys, List<String[]>> logs = new WeakHashMap<>();
    /** Records one log page holds. */
    static final int LOG_PAGE = 10;

    static List<String[]> log(HostData.Sys s) {
        return logs.computeIfAbsent(s, k -> {
            List<String[]> l = new ArrayList<>();
            l.add(new String[]{String.valueOf(System.currentTimeMillis()), "12", "00", "Controller started"});
            return l;
        });
    }

    static synchronized void record(HostData.Sys s, String source, String type, String text) {
        log(s).add(new String[]{String.valueOf(System.currentTimeMillis()), source, type, text});
    }

    /**
     * One page (from 1) of the log, newest first, of the records from a source and of a type (00: any): one
     * "yyMMdd HH:mm:ss" + text record a line, the last without its newline (and spaces to the end of its
     * cipher block); "no.such.logs" past the end.
     */
    static synchronized String logPage(HostData.Sys s, int page, String source, String type) {
        List<String[]> picked = new ArrayList<>();
        List<String[]> all = log(s);
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] r = all.get(i);
            if ((source.equals("00") || source.equals(r[1])) && (type.equals("00") || type.equals(r[2]))) picked.add(r);
        }
        SimpleDateFormat stamp = new SimpleDateFormat("yyMMdd HH:mm:ss", Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = (page - 1) * LOG_PAGE; i >= 0 && i < Math.min(picked.size(), page * LOG_PAGE); i++) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(stamp.format(new Date(Long.parseLong(picked.get(i)[0])))).append(picked.get(i)[3]);
        }
        if (sb.length() == 0) sb.append(stamp.format(new Date())).append("no.such.logs");
        while ((sb.toString().getBytes(StandardCharsets.UTF_8).length + 4) % 8 != 0) sb.append(' '); // fills the last cipher block
        return sb.toString();
    }

    /** Each controller's network settings as set-IP reads them: DHCP flag, IP, mask, gateway, DNS 1, DNS 2 (21 bytes hex). */
    private static final Map<HostData.Controller, String> networks = new WeakHashMap<>();

    /**
     * The answer to a set-IP frame: a read (point type f1) gets the controller's settings; a write (f2: mode + the
     * 20 address bytes after the 4-byte length) is kept and answered with them; "E0" + text refuses a write.
     */
    static synchronized String network(String frame) {
        String cid = String.valueOf(Long.parseLong(frame.substring(16, 24), 16));
        HostData.Sys sys = HostData.systemByController(cid);
        HostData.Controller c = null;
        if (sys != null) for (HostData.Controller x : sys.controllers) if (x.controllersid.equals(cid)) c = x;
        String ip = ipHex(address());
        String now = networks.getOrDefault(c, "00" + ip + "ffffff00" + ip.substring(0, 6) + "01" + ip.substring(0, 6) + "01" + "00000000");
        if (frame.substring(30, 32).equals("f2")) {
            String set = frame.substring(48);
            if (set.length() != 42 || !(set.startsWith("00") || set.startsWith("01"))) {
                byte[] text = "Invalid address".getBytes(StandardCharsets.US_ASCII);
                return "e0" + hex(text, 0, text.length);
            }
            now = set;
            if (c != null) networks.put(c, now);
        }
        return now;
    }

    static String ipHex(String ip) {
        StringBuilder sb = new StringBuilder();
        for (String part : ip.split("\\.")) sb.append(hex2(Integer.parseInt(part)));
        return sb.toString();
    }

    static String hex2(int v) {
        return String.format("%02x", v & 0xff);
    }

    static String pad8(String s) {
        while (s.length() < 8) s = "0" + s;
        return s;
    }

    public static String encrypt(String key, String plainHex) {
        try {
            byte[] plain = bytes(plainHex);
            byte[] padded = new byte[(plain.length + 7) / 8 * 8];
            System.arraycopy(plain, 0, padded, 0, plain.length);
            Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "Blowfish"));
            byte[] out = c.doFinal(padded);
            return hex(out, 0, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(String key, String cipherHex) {
        try {
            byte[] in = bytes(cipherHex);
            if (in.length == 0 || in.length % 8 != 0) return null;
            Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "Blowfish"));
            return c.doFinal(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len; i++) sb.append(String.format("%02x", b[i] & 0xff));
        return sb.toString();
    }

    public static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Sends frames to the app a second after the reply, as a bridge reports a light only once it found or added it. */
    static void later(List<String> frames) {
        SocketAddress to = app;
        if (frames.isEmpty() || to == null) return;
        for (String f : frames) out(socket, to, f, 1000);
    }

    /** Sends an unsolicited state frame (81/82/86) with byte 19 = 00 to the app, which acks it. */
    public static void push(SocketAddress app, String frame) throws Exception {
        out(socket, app, frame, 0);
    }

    /** Puts a frame on the wire to the app, leaving delay ms from now. */
    static void out(DatagramSocket s, SocketAddress to, String frame, long delay) {
        byte[] b = bytes(frame);
        wire.schedule(() -> {
            try {
                s.send(new DatagramPacket(b, b.length, to));
            } catch (Exception e) {
                if (!s.isClosed()) e.printStackTrace();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * A frame of the controller's own, as when a wall key, sensor or alarm acts: order (81 state,
     * 83 JSON state, EF alarm, 86 page request, ...), join number and point type in hex, content
     * in hex, sealed as the app reads it (EE/EF/D0 with the device key, the others with the key
     * of the app's last frame), to the controller and group of the app's last frame. A state (81)
     * of a known point is kept as its value. Returns the frame sent, or null before the app has
     * sent any frame.
     */
    public static synchronized String send(String order, String join, String type, String content) throws Exception {
        order = order.toLowerCase(Locale.ROOT);
        String last = null;
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0 && last == null; i--) {
                String f = log.get(i);
                if (f.startsWith("ed") && f.length() > 48 && !f.substring(38, 40).equals("cc")) last = f;
            }
        }
        if (last == null || app == null) return null;
        String cid = String.valueOf(Long.parseLong(last.substring(16, 24), 16));
        HostData.Sys s = HostData.systemByController(cid);
        if (s == null) return null;
        String key = PREFIXES[0] + HostData.xorCode(s);
        String cipher = last.substring(48, Math.min(last.length(), 48 + 2 * (int) Long.parseLong(last.substring(40, 48), 16)));
        for (String k : keys(s, cid)) {
            byte[] plain = decrypt(k, cipher);
            if (plain == null || plain.length < 4) continue;
            int len = ((plain[0] & 0xff) << 24) | ((plain[1] & 0xff) << 16) | ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
            int tail = plain.length - 4 - len;
            if (len >= 0 && tail >= 0 && tail <= 8) {
                key = k;
                break;
            }
        }
        if (order.equals("ee") || order.equals("ef") || order.equals("d0")) key = devicePrefix() + idcode(s, cid);
        while (join.length() < 6) join = "0" + join;
        String request = "ed" + last.substring(2, 4) + order + last.substring(6, 24) + join.toLowerCase(Locale.ROOT)
                + type.toLowerCase(Locale.ROOT) + "000000";
        String out = frame(request, order, "00", key, content.toLowerCase(Locale.ROOT), false);
        if (order.equals("81") && content.length() >= 2) {
            synchronized (HostData.class) {
                HostData.Point p = s.points.get(String.valueOf(Integer.parseInt(join, 16)));
                if (p != null) p.value = Integer.parseInt(content.substring(0, 2), 16);
            }
        }
        push(app, out);
        return out;
    }
}
