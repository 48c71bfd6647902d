/*
 * Stand-in for the cloud service (sign-in, systems, UI files, scenes, names, weather, logs,
 * firmware, debug projects, pay orders): HTTP POST /api/query.aspx, /api/service.aspx,
 * /api/debug.aspx and /api/ai.aspx with the form fields and tokens (MD5 of the pipe-joined text)
 * that the app sends. Replies use the app's envelopes: {"response":{"args":{"result":...}},"data":...}
 * and, on debug.aspx, {"code","msg","data"}. It holds the accounts and systems of HostData, hands a
 * system out as the zipped UI file that parseUIRes reads, and keeps what the app saves. Pay orders
 * stay unpaid. No auth beyond the app's own token checks. It also stands in for the number
 * verification service of the one-key login (POST /v1/web/loginTokenVerify {loginToken} -> phone).
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudHost {
    /**
     * handle is given to the server as its callback, so the start, stop and port methods below
     * only wrap this one server.
     */
    private static final Sockets.Http http = new Sockets.Http(CloudHost::handle);
    /** Option lists (background music, security sounds) as SonosBean reads them. */
    static final String LIST = "{\"cn\":[{\"id\":\"1\",\"name\":\"曲目一\"},{\"id\":\"2\",\"name\":\"曲目二\"}],"
            + "\"en\":[{\"id\":\"1\",\"name\":\"Track one\"},{\"id\":\"2\",\"name\":\"Track two\"}]}";
    /** Entries of the cloud log a getlogs page holds. */
    static final int LOG_PAGE = 10;
    /**
     * Used in this class only by getinvitecode, to draw six-digit access codes.
     */
    static final java.util.Random random = new java.util.Random();
    /** Controllers switched to debug mode (switchmode); a project download puts them back online. */
    static final Map<String, Boolean> debugMode = new HashMap<>();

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
        try {
            Map<String, String> f = params(ex);
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            // getuifile must be tested before the general query.aspx branch, since both share the
            // path. uiZip returns a JSON error envelope instead of a zip when the system or token
            // is wrong. A zip begins with the bytes "PK", so only a body whose first byte is 'P'
            // is sent as application/zip, and an error keeps the JSON type.
            if (path.endsWith("/api/query.aspx") && "getuifile".equals(f.get("cmd"))) {
                body = uiZip(f);
                type = body.length > 0 && body[0] == 'P' ? "application/zip" : type;
            } else if (path.endsWith("/api/query.aspx")) {
                body = query(f).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/api/service.aspx")) {
                body = service(f).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/api/debug.aspx")) {
                body = debug(f).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/api/ai.aspx")) {
                body = ai(f).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/v1/web/loginTokenVerify")) {
                body = verifyToken(f).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/list.txt")) {
                body = LIST.getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                // Wallpaper and preview URLs from photos land here, so every picture they name is
                // made on demand rather than stored.
                body = picture(path);
                type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
            } else {
                // Any other path gets a small HTML page with status 200 instead of a 404.
                body = ("<html><body>stand-in page " + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        } catch (Exception e) {
            // A length of -1 makes sendResponseHeaders send the 500 status with no body.
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            // Closing in finally ends the exchange on both the success and the error path.
            ex.close();
        }
    }

    /**
     * Query-string fields are read first and body fields are put afterwards, so a body field
     * replaces a query field of the same name. The body is read in one of three forms: a JSON
     * object, multipart form data, or a URL-encoded form. A whitespace-only body adds nothing.
     */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, f);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(b);
        }
        String body = b.toString(StandardCharsets.UTF_8.name()).trim();
        // Primitive JSON values are kept as their string form, and nested ones as JSON text. For
        // example, {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (body.contains("Content-Disposition")) {
            // Splitting on the disposition prefix leaves the field name up to the first quote. The
            // value starts after the blank line and runs up to the next "\r\n--" boundary. The
            // preamble before the first part has no quote or blank line, so it is skipped.
            for (String part : body.split("Content-Disposition: form-data; name=\"")) {
                int q1 = part.indexOf('"');
                int v = part.indexOf("\r\n\r\n");
                if (q1 < 0 || v < 0) continue;
                String value = part.substring(v + 4);
                int end = value.indexOf("\r\n--");
                f.put(part.substring(0, q1), end < 0 ? value : value.substring(0, end));
            }
        } else if (!body.isEmpty()) {
            form(body, f);
        }
        return f;
    }

    static void form(String s, Map<String, String> f) throws IOException {
        // A pair with no '=' or with an empty key ('=' at index 0) is dropped. URLDecoder turns
        // '+' into a space, and a repeated key keeps its last value.
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---- envelopes

    static String q(String result, JsonObject args, JsonElement data) {
        // Writes result into args, so an args object passed in is changed and also carries result.
        // For example, q("pass", null, null) gives
        // {"response":{"args":{"result":"pass"}},"data":{}}.
        JsonObject root = new JsonObject();
        JsonObject response = new JsonObject();
        JsonObject a = args == null ? new JsonObject() : args;
        a.addProperty("result", result);
        response.add("args", a);
        root.add("response", response);
        root.add("data", data == null ? new JsonObject() : data);
        return root.toString();
    }

    static String d(String code, String msg, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        // A null data becomes an empty array here, unlike q, which uses an empty object.
        root.add("data", data == null ? new JsonArray() : data);
        return root.toString();
    }

    static boolean md5Equals(String token, String text) {
        // The comparison ignores case, so an upper-case or lower-case digest both pass, and a
        // missing token always fails.
        return token != null && (token.equalsIgnoreCase(HostData.md5(text)));
    }

    /** True when the token is the MD5 of one of the texts the code signs for this system. */
    static boolean systemToken(Map<String, String> f, HostData.Sys s) {
        // Three signed texts are accepted. For cmd getscene, sn S1 and idcode ab, the first is
        // "cmd=getscene|sn=S1|idcode=ab". The second adds the operation field and writes "null"
        // when none was sent. The third upper-cases the idcode.
        String cmd = f.get("cmd");
        String token = f.get("token");
        String[] texts = {
                "cmd=" + cmd + "|sn=" + s.sn + "|idcode=" + s.idcode,
                "cmd=" + cmd + "|operation=" + f.get("operation") + "|sn=" + s.sn + "|idcode=" + s.idcode,
                "cmd=" + cmd + "|sn=" + s.sn + "|idcode=" + s.idcode.toUpperCase(Locale.ROOT)};
        for (String t : texts) if (md5Equals(token, t)) return true;
        return false;
    }

    static String lanIp() {
        return ControllerHost.address();
    }

    /** The server rows: ip is the cloud's UDP relay (the stand-in controller), debug the web host. */
    static JsonArray servers() {
        return HostData.list(HostData.row("sid", "1", "name", "stand-in", "type", "http", "url", "", "ip", lanIp(), "debug", "127.0.0.1:" + port()));
    }

    /** The picture library (listphoto): classes, zones and pictures served by this host. */
    static JsonObject photos() {
        // The base URL uses this host's port, so the app fetches the pictures back through
        // handle's .png branch.
        String base = "http://127.0.0.1:" + port();
        JsonObject photo = new JsonObject();
        JsonArray classes = new JsonArray();
        JsonArray zones = new JsonArray();
        JsonArray list = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("id", "1");
        c.addProperty("name", "客厅");
        classes.add(c);
        zones.add(c);
        // wallpapers are numbered above 100: the picture grid (PictureChooseAdapter) fetches only those
        for (int i = 1; i <= 2; i++) {
            // With i = 1 and 2 the names are 101 and 102, giving /phone/bg/101.png as the
            // wallpaper and /phone/101.png as the preview.
            list.add(HostData.row("id", String.valueOf(i), "name", String.valueOf(100 + i), "classid", "1", "zoneid", "1",
                    "url", base + "/phone/bg/" + (100 + i) + ".png", "preview", base + "/phone/" + (100 + i) + ".png"));
        }
        photo.add("classlist", classes);
        photo.add("zoneslist", zones);
        photo.add("photoslist", list);
        return photo;
    }

    /** A small picture of one plain colour, its own by its name: a preview, its wallpaper and its night variant ("b") alike, dark enough for the white texts over it. */
    static byte[] picture(String path) throws IOException {
        // The directory, the extension and a trailing "b" are removed, so 101.png, bg/101.png and
        // 101b.png all share the name "101" and so the same colour.
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("b?\\.(png|jpg)$", "");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // The hue comes from the name's hash. "101" hashes to 48626, times 137 gives 6661762, and
        // floorMod by 360 gives 322, so the hue is 322/360. floorMod keeps the hue non-negative
        // even when the product overflows to a negative int. The fixed saturation 0.6 and
        // brightness 0.45 keep every colour dark.
        int rgb = java.awt.Color.HSBtoRGB(Math.floorMod(name.hashCode() * 137, 360) / 360f, 0.6f, 0.45f);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, path.endsWith(".jpg") ? "jpg" : "png", b);
        return b.toByteArray();
    }

    static HostData.Sys system(Map<String, String> f) {
        return HostData.systemBySnOrController(f.get("sn"), f.get("controllersid"));
    }

    // ---- /api/query.aspx

    static synchronized String query(Map<String, String> f) {
        String cmd = f.getOrDefault("cmd", "");
        JsonObject args = new JsonObject();
        // This first switch handles the commands that need no system. Any other command breaks out
        // to the system lookup further down.
        switch (cmd) {
            case "login":
                return login(f);
            case "activate": {
                HostData.Sys s = HostData.systems.get(f.get("sn"));
                HostData.Account a = HostData.accounts.get(f.get("user"));
                if (s == null || a == null) return q("not find", args, null);
                // The app signs "cmd=activate|sn=<sn>|pass=<password digest>", and the digest is
                // accepted in lower or upper case.
                boolean ok = md5Equals(f.get("token"), "cmd=activate|sn=" + s.sn + "|pass=" + a.passMd5())
                        || md5Equals(f.get("token"), "cmd=activate|sn=" + s.sn + "|pass=" + a.passMd5().toUpperCase(Locale.ROOT));
                if (!ok) return q("fail", args, null);
                // The sn is added only once, so activating again does not duplicate the system in
                // the account's list.
                if (!a.sns.contains(s.sn)) a.sns.add(s.sn);
                if (f.get("name") != null && !f.get("name").isEmpty()) s.name = f.get("name");
                JsonArray rows = new JsonArray();
                rows.add(HostData.systemRow(s, a, lanIp()));
                args.add("mysystems", rows);
                return q("pass", args, null);
            }
            case "getservers": {
                // The envelope is parsed back so that "servers" can sit at the top level beside
                // response and data; logoff and listphoto do the same.
                JsonObject root = JsonParser.parseString(q("pass", args, null)).getAsJsonObject();
                root.add("servers", servers());
                return root.toString();
            }
            case "getdemo": {
                String cid = f.get("controllersid");
                HostData.Sys s = HostData.systemByController(cid == null ? "" : cid);
                if (s == null) return q("not find", args, null);
                // The token signs only the controller id. On success the UI file is returned bare,
                // without the q envelope.
                if (!md5Equals(f.get("token"), "cmd=getdemo|controllersid=" + cid)) return q("fail", args, null);
                return HostData.uiFile(s, servers()).toString();
            }
            case "getcode":
                return q("pass", args, null);
            case "signin": {
                // A missing user name or an existing account gives "fail".
                if (f.get("user") == null || HostData.accounts.containsKey(f.get("user"))) return q("fail", args, null);
                HostData.Account a = new HostData.Account();
                a.user = f.get("user");
                a.passMd5 = f.getOrDefault("pass", "");
                // The id counts from the number of accounts, so with two accounts the new one gets
                // "1003".
                a.usersid = String.valueOf(1000 + HostData.accounts.size() + 1);
                HostData.accounts.put(a.user, a);
                return q("pass", args, null);
            }
            case "setpass": {
                HostData.Account a = HostData.accounts.get(f.getOrDefault("username", ""));
                if (a == null) return q("not find", args, null);
                // The pass field is stored as sent, as the digest; when it is absent, the current
                // digest is kept.
                a.passMd5 = f.getOrDefault("pass", a.passMd5());
                return q("pass", args, null);
            }
            case "logoff": {
                HostData.accounts.remove(f.get("user"));
                JsonObject root = JsonParser.parseString(q("pass", args, null)).getAsJsonObject();
                root.add("servers", servers());
                return root.toString();
            }
            case "listphoto": {
                JsonObject root = JsonParser.parseString(q("pass", args, null)).getAsJsonObject();
                root.add("photo", photos());
                return root.toString();
            }
            case "sharesystems": {
                HostData.Sys s = HostData.systems.get(f.getOrDefault("sn", ""));
                HostData.Account a = null;
                // The account is found by usersid, and if several accounts match, the last one
                // wins. The role for this system is taken from the actor field, or else falls back
                // to the account's own actor.
                for (HostData.Account x : HostData.accounts.values()) if (x.usersid.equals(f.get("usersid"))) a = x;
                if (s == null || a == null) return q("not find", args, null);
                if (!a.sns.contains(s.sn)) a.sns.add(s.sn);
                a.actors.put(s.sn, f.getOrDefault("actor", a.actor));
                JsonArray rows = new JsonArray();
                rows.add(HostData.systemRow(s, a, lanIp()));
                args.add("mysystems", rows);
                return q("pass", args, null);
            }
            case "remotelist": {
                JsonArray prices = new JsonArray();
                // discount: the percentage of the price to pay (100 = no reduction); the shortest first,
                // as the pay screen takes the first row for its starting 30 days
                String[][] rows = {{"30", "一个月", "One month", "10", "100"}, {"365", "一年", "One year", "99", "100"}};
                for (String[] r : rows) prices.add(HostData.row("days", r[0], "name", r[1], "nameen", r[2], "price", r[3], "discount", r[4]));
                return q("pass", args, prices);
            }
            case "notification":
                return q("pass", args, null);
            case "getversionlog": {
                JsonObject log = HostData.row("id", "1", "version", "1.0", "date", "2026-01-01", "url", "");
                JsonArray logs = new JsonArray();
                // Only page 1 holds the one entry, so a client paging further gets an empty list.
                if ("1".equals(f.getOrDefault("page", "1"))) logs.add(log);
                JsonObject data = new JsonObject();
                data.add("log", logs);
                return q("pass", args, data);
            }
            default:
                break;
        }
        // Every remaining command, including unknown ones, needs a known system and otherwise
        // answers "not find".
        HostData.Sys s = system(f);
        if (s == null) return q("not find", args, null);
        // These five commands need a system token. getinvitecode checks its token separately and
        // updatebin checks its own signed text, while the other commands pass without a token.
        boolean strict = cmd.equals("getscene") || cmd.equals("savescene") || cmd.equals("deletescene") || cmd.equals("getdata") || cmd.equals("updatelogic");
        if (strict && !systemToken(f, s)) return q("fail", args, null);
        JsonObject data = new JsonObject();
        switch (cmd) {
            case "getscene": {
                // With "edit" the scene must already exist. Any other operation draws a new id
                // from nextSceneId, while the returned content still comes from sceneid when one
                // is given and known.
                String op = f.getOrDefault("operation", "edit");
                String id = f.get("sceneid");
                JsonObject scene = id == null ? null : s.scenes.get(id);
                if (op.equals("edit") && scene == null) return q("not find", args, null);
                if (!op.equals("edit")) id = String.valueOf(s.nextSceneId++);
                data.addProperty("sceneid", id);
                // The scene goes out as a JSON string inside data, not as a nested object.
                data.addProperty("scenes", scene == null ? "{}" : scene.toString());
                // a linkage rule comes under its type (SceneData reads data.timer / data.link)
                String type = f.getOrDefault("scenetype", "");
                if (type.equals("timer") || type.equals("link")) data.addProperty(type, scene == null ? "{}" : scene.toString());
                return q("pass", args, data);
            }
            case "savescene": {
                // The id is taken from scenesid, then sceneid, then id. When none is given or the
                // value is empty, a new id is allocated.
                String id = f.getOrDefault("scenesid", f.getOrDefault("sceneid", f.get("id")));
                if (id == null || id.isEmpty()) id = String.valueOf(s.nextSceneId++);
                JsonObject scene = new JsonObject();
                try {
                    // Invalid JSON, or JSON that is not an object, leaves the scene empty, and the
                    // defaults below fill it in.
                    JsonElement logic = JsonParser.parseString(f.getOrDefault("logic", "{}"));
                    if (logic.isJsonObject()) scene = logic.getAsJsonObject();
                } catch (Exception ignored) {
                }
                JsonObject old = s.scenes.get(id);
                // A request that carries only working switches the stored scene on or off. The
                // stored object is changed in place and keeps all its other fields.
                if (old != null && f.containsKey("working") && !f.containsKey("logic")) {
                    scene = old;
                    scene.addProperty("working", f.get("working"));
                }
                scene.addProperty("id", id);
                // A name or logics already in the logic is kept. The defaults are "scene <id>" and
                // the string "[]".
                if (!scene.has("name")) scene.addProperty("name", f.getOrDefault("name", "scene " + id));
                if (!scene.has("logics")) scene.addProperty("logics", "[]");
                if (f.containsKey("scenetype")) scene.addProperty("scenetype", f.get("scenetype"));
                s.scenes.put(id, scene);
                HostData.log(s, null, "保存场景 " + scene.get("name").getAsString());
                data.addProperty("id", id);
                data.addProperty("sceneid", id);
                return q("pass", args, data);
            }
            case "deletescene":
                // Deleting an unknown id still answers pass, and only an actual removal writes a
                // log entry.
                if (s.scenes.remove(f.getOrDefault("scenesid", f.getOrDefault("sceneid", f.get("id")))) != null) HostData.log(s, null, "删除场景");
                return q("pass", args, null);
            case "getname": {
                HostData.Point p = s.points.get(f.get("deviceid"));
                if (p == null) return q("not find", args, null);
                // channel falls back to "0". did falls back to "1" for points in the "digitals"
                // category and to "2" for any other category.
                return q("pass", args, HostData.row("name", p.name, "nameen", p.nameen, "list", "", "set_id", "0", "set_ch", "0", "set_enable", "0",
                        "channel", p.channel != null ? p.channel : "0", "did", p.did != null ? p.did : p.category.equals("digitals") ? "1" : "2"));
            }
            case "updatename": {
                // Points are looked up by joinnumber. An unknown point, or a field that was not
                // sent, changes nothing, and the reply is still pass.
                HostData.Point p = s.points.get(f.get("joinnumber"));
                if (p != null && f.get("name") != null) p.name = f.get("name");
                if (p != null && f.get("nameen") != null) p.nameen = f.get("nameen");
                return q("pass", args, null);
            }
            case "getinvitecode": {
                // the speaker access of the system: "get" opens it with a code, "update" makes a new code,
                // "unbound" frees the code from its speaker, "delete" closes the access
                String op = f.getOrDefault("operation", "query");
                if (!systemToken(f, s)) return q("fail", args, null);
                // "get" creates a code only when none exists, and "update" replaces one only when
                // one already exists. A new code is a six-digit number from 100000 to 999999 and
                // always resets binding to "0".
                if ((op.equals("get") && s.invitecode == null) || (op.equals("update") && s.invitecode != null)) {
                    String code;
                    // Drawing again until the number differs from the old code means "update"
                    // always yields a new code.
                    do code = String.valueOf(100000 + random.nextInt(900000)); while (code.equals(s.invitecode));
                    s.invitecode = code;
                    s.binding = "0";
                }
                if (op.equals("unbound")) s.binding = "0";
                // "delete" clears only the code and leaves binding as it was.
                if (op.equals("delete")) s.invitecode = null;
                // With no code, data stays an empty object, which is how the app sees access as
                // closed.
                if (s.invitecode != null) {
                    data = HostData.row("controllersid", s.controllersid, "clientsid", s.clientsid, "binding", s.binding, "opened", "1",
                            "invitecode", s.invitecode);
                }
                return q("pass", args, data);
            }
            case "getcity": {
                // the cities whose name holds the text typed (or is held in it), named in the language asked for
                String typed = f.getOrDefault("city", "").trim();
                JsonArray cities = new JsonArray();
                for (String[] c : CITIES) {
                    // An empty search matches every city, because every name contains "". A city
                    // also matches when the typed text contains its Chinese name, or when its
                    // English name contains the text ignoring case. lang "1" returns the English
                    // names.
                    if (c[1].contains(typed) || (!typed.isEmpty() && typed.contains(c[1])) || c[2].toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) {
                        cities.add(HostData.row("cityid", c[0], "areaname", "1".equals(f.get("lang")) ? c[2] : c[1]));
                    }
                }
                return q(cities.size() > 0 ? "pass" : "not find", args, cities);
            }
            case "setcity":
                // Only cityids from CITIES are accepted, so the log line below can always read the
                // city's name.
                if (city(f.get("cityid")) == null) return q("not find", args, null);
                s.cityid = f.get("cityid");
                HostData.log(s, null, "天气城市 " + city(s.cityid)[1]);
                return q("pass", args, null);
            case "savesetting":
                // Both settings are stored as raw strings, and a field that was not sent is stored
                // as null.
                s.settings.put("system", f.get("system"));
                s.settings.put("person", f.get("person"));
                HostData.log(s, null, "上传个人设置");
                return q("pass", args, null);
            case "savefav":
                // Favourites are kept per client, and the system's own clientsid is used when none
                // is sent. This command answers "ok" rather than "pass".
                if (f.get("fav") != null) s.favorites.put(f.getOrDefault("clientsid", s.clientsid), f.get("fav"));
                return q("ok", args, null);
            case "getdata":
                return q("pass", args, HostData.row("access_token", CameraHost.TOKEN, "expires_in", String.valueOf(System.currentTimeMillis() + 7L * 24 * 3600 * 1000),
                        "bought_ch", "2", "bought_date", "2099-12-31"));
            case "getprogrammer": {
                HostData.Account p = HostData.programmerOf(s);
                if (p == null) return q("not find", args, null);
                args.add("programmerinfo", HostData.row("name", p.user, "tel", p.phone));
                return q("pass", args, null);
            }
            case "getlogs": {
                // newest first, LOG_PAGE a page; a page past the last is empty
                int page = Math.max(1, Integer.parseInt(f.getOrDefault("pagenum", "1")));
                JsonArray logs = new JsonArray();
                for (int i = s.logs.size() - 1 - (page - 1) * LOG_PAGE, n = 0; i >= 0 && n < LOG_PAGE; i--, n++) {
                    logs.add(HostData.row("content", s.logs.get(i)[0], "addtime", s.logs.get(i)[1]));
                }
                args.add("logsinfo", logs);
                return q("pass", args, null);
            }
            case "getupdate": {
                JsonArray builds = new JsonArray();
                for (String[] b : HostData.FIRMWARE) builds.add(HostData.row("model", b[0], "id", b[1], "name", b[2]));
                args.add("version", builds);
                return q("pass", args, null);
            }
            case "updatebin":
                // Each firmware row is matched by id. The idcode comes from the controller with
                // the given sn, or else from the system. The token must sign
                // "cmd=updatebin|sn=<sn>|idcode=<idcode>".
                for (String[] b : HostData.FIRMWARE) {
                    HostData.Controller c = HostData.controllerBySn(f.getOrDefault("sn", ""));
                    String idcode = c != null ? c.idcode : s.idcode;
                    if (b[1].equals(f.get("id")) && md5Equals(f.get("token"), "cmd=updatebin|sn=" + f.get("sn") + "|idcode=" + idcode)) {
                        // The core version is the build name up to its first dot, so "3.2.1"
                        // becomes "3". getcoreversion reports this value afterwards.
                        s.coreVersion = b[2].substring(0, b[2].indexOf('.'));
                        HostData.log(s, null, "固件更新 " + b[0] + " " + b[2]);
                        return q("pass", args, null);
                    }
                }
                return q("fail", args, null);
            case "getcoreversion":
                return q("pass", args, new com.google.gson.JsonPrimitive(s.coreVersion));
            default:
                // Unknown commands of a known system answer pass with empty data.
                return q("pass", args, data);
        }
    }

    /** A voice speaker takes the access code of a system (the speaker's own service calls this): binding "1". */
    public static synchronized boolean speakerBinds(String invitecode) {
        // The first system holding the code gets binding "1". A null or unknown code changes
        // nothing and returns false.
        for (HostData.Sys s : HostData.systems.values()) {
            if (invitecode != null && invitecode.equals(s.invitecode)) {
                s.binding = "1";
                return true;
            }
        }
        return false;
    }

    /** The fixed password the app signs a local-number login (type 4) with. */
    static final String LOCAL_NUMBER_PASSWORD = "YOUR_LOCAL_NUMBER_PASSWORD";

    static String login(Map<String, String> f) {
        JsonObject args = new JsonObject();
        String user = f.getOrDefault("user", "");
        // Type 4 finds the account by phone number and signs with the MD5 of the fixed password
        // instead of the account's own digest.
        boolean byNumber = "4".equals(f.get("type"));
        HostData.Account a = byNumber ? HostData.accountByPhone(user) : HostData.accounts.get(user);
        args.addProperty("usersid", a == null ? "" : a.usersid);
        args.addProperty("user", user);
        args.addProperty("pushmessage", "1");
        args.add("mysystems", new JsonArray());
        JsonObject root;
        // An unknown user gets "not find" with an empty usersid. A wrong token gets "fail" with
        // the usersid but no systems. Both replies still carry the server list.
        if (a == null) {
            root = JsonParser.parseString(q("not find", args, null)).getAsJsonObject();
        } else {
            String p = byNumber ? HostData.md5(LOCAL_NUMBER_PASSWORD) : a.passMd5();
            boolean ok = md5Equals(f.get("token"), "cmd=login|user=" + user + "|pass=" + p)
                    || md5Equals(f.get("token"), "cmd=login|user=" + user + "|pass=" + p.toUpperCase(Locale.ROOT));
            if (ok) {
                // The device token of the last successful login replaces any earlier one.
                a.devicetoken = f.get("devicetoken");
                JsonArray rows = new JsonArray();
                for (String sn : a.sns) {
                    HostData.Sys s = HostData.systems.get(sn);
                    // Systems that are listed on the account but no longer in HostData.systems are
                    // skipped.
                    if (s != null) rows.add(HostData.systemRow(s, a, lanIp()));
                }
                args.add("mysystems", rows);
            }
            root = JsonParser.parseString(q(ok ? "pass" : "fail", args, null)).getAsJsonObject();
        }
        root.add("servers", servers());
        return root.toString();
    }

    /** The number-verification service: the one-key login token ("JV" + Base64 of the number) back to the number. */
    static String verifyToken(Map<String, String> f) {
        JsonObject o = new JsonObject();
        String token = f.getOrDefault("loginToken", "");
        String phone = "";
        try {
            // Only a token starting with "JV" is decoded, using the URL-safe Base64 alphabet. An
            // invalid encoding is caught and leaves the phone empty, which the reply reports as
            // code 8001.
            if (token.startsWith("JV")) phone = new String(java.util.Base64.getUrlDecoder().decode(token.substring(2)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
        }
        o.addProperty("id", System.currentTimeMillis());
        o.addProperty("code", phone.isEmpty() ? 8001 : 8000);
        o.addProperty("content", phone.isEmpty() ? "get phone fail" : "get phone success");
        if (!phone.isEmpty()) o.addProperty("phone", phone);
        return o.toString();
    }

    static byte[] uiZip(Map<String, String> f) throws IOException {
        HostData.Sys s = system(f);
        // The error cases return JSON bytes rather than a zip. handle tells the two apart by the
        // first byte.
        if (s == null) return q("not find", new JsonObject(), null).getBytes(StandardCharsets.UTF_8);
        if (!systemToken(f, s)) return q("fail", new JsonObject(), null).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            // The archive holds a single entry named "ui" containing the UI file JSON.
            z.putNextEntry(new ZipEntry("ui"));
            z.write(HostData.uiFile(s, servers()).toString().getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---- /api/service.aspx (weather)

    /**
     * The cities the cloud knows (getcity, setcity, getweather) and the weather in each: cityid, name, English name,
     * latitude, longitude, temperature, high, low, weather, in English, icon code, humidity, wind, in English.
     */
    static final String[][] CITIES = {
            {"101010100", "北京", "Beijing", "39.90", "116.40", "3", "8", "-4", "晴", "Sunny", "0", "30", "北风", "North"},
            {"101020100", "上海", "Shanghai", "31.23", "121.47", "12", "15", "8", "多云", "Cloudy", "1", "65", "东风", "East"},
            {"101200101", "武汉", "Wuhan", "30.59", "114.30", "22", "26", "18", "晴", "Sunny", "0", "50", "东风", "East"},
            {"101280601", "深圳", "Shenzhen", "22.54", "114.06", "25", "28", "21", "阴", "Overcast", "2", "80", "南风", "South"}};

    static String[] city(String cityid) {
        // This is a linear search of the table. A null or unknown id gives null.
        for (String[] c : CITIES) if (c[0].equals(cityid)) return c;
        return null;
    }

    /**
     * The city a weather request asks for: a system's (the request carries its citycode) by its cityid, else the
     * citycode; the phone's by the table city nearest to Latitude/Longitude, else by its city name, else by the cityid.
     */
    static String[] weatherCity(Map<String, String> f) {
        // A citycode counts as a cityid here. A request that carries citycode and names a known
        // city returns that city at once.
        String[] named = city(f.get("cityid"));
        if (named == null) named = city(f.get("citycode"));
        if (f.containsKey("citycode") && named != null) return named;
        String[] near = named;
        try {
            // When both coordinates parse, the nearest city by squared degree distance replaces
            // the named one; for example, 30.6, 114.3 gives Wuhan. A missing or bad value makes
            // parseDouble throw, so the search falls back to the city name. In that search the
            // last matching row wins, and with no match the named city is kept.
            double lat = Double.parseDouble(f.getOrDefault("Latitude", "")), lon = Double.parseDouble(f.getOrDefault("Longitude", ""));
            double best = Double.MAX_VALUE;
            for (String[] c : CITIES) {
                double d = Math.pow(lat - Double.parseDouble(c[3]), 2) + Math.pow(lon - Double.parseDouble(c[4]), 2);
                if (d < best) {
                    best = d;
                    near = c;
                }
            }
        } catch (NumberFormatException e) {
            String name = f.getOrDefault("city", "");
            for (String[] c : CITIES) if (!name.isEmpty() && (name.contains(c[1]) || name.toLowerCase(Locale.ROOT).contains(c[2].toLowerCase(Locale.ROOT)))) near = c;
        }
        return near;
    }

    static String service(Map<String, String> f) {
        String[] c = weatherCity(f);
        if (c == null) return q("not find", HostData.row("weathercache", ""), null); // parseWeather reads weathercache before the result
        int temp = Integer.parseInt(c[5]), high = Integer.parseInt(c[6]), low = Integer.parseInt(c[7]);
        JsonObject w = new JsonObject();
        // The city name is English for lang "en", unlike getcity, which uses "1". The date, sun
        // and moon times, and air values are fixed.
        String[][] fields = {{"city", "en".equals(f.get("lang")) ? c[2] : c[1]}, {"date", "2026-01-01"}, {"week", "星期四"}, {"weeken", "Thursday"},
                {"weather", c[8]}, {"weatheren", c[9]}, {"temp", c[5]}, {"temphigh", c[6]}, {"templow", c[7]},
                {"img", c[10]}, {"humidity", c[11]}, {"pressure", "1013"}, {"winddirect", c[12]}, {"winddirecten", c[13]},
                {"windpower", "2级"}, {"updatetime", "2026-01-01 08:00:00"}, {"qpf", "0.0"}, {"pop", "0"},
                {"feeltemp", c[5]}, {"uvi", "2"}, {"uviinfo", "弱"}, {"uviinfoen", "Low"}, {"moonphase", "满月"}, {"moonphaseen", "Full moon"},
                {"sunrise", "06:30"}, {"sunset", "18:00"}, {"moonrise", "18:30"}, {"moonset", "06:00"}};
        for (String[] kv : fields) w.addProperty(kv[0], kv[1]);
        JsonObject aqi = new JsonObject();
        String[][] aq = {{"aqi", "40"}, {"quality", "优"}, {"qualityen", "Good"}, {"pm25", "20"}, {"pm10", "30"},
                {"so2", "5"}, {"no2", "10"}, {"co", "0.5"}, {"o3", "60"}, {"rank", "1"}};
        for (String[] kv : aq) aqi.addProperty(kv[0], kv[1]);
        w.add("aqi", aqi);
        JsonArray hourly = new JsonArray();
        JsonArray daily = new JsonArray();
        String[] weeks = {"星期四", "星期五", "星期六", "星期日", "星期一", "星期二", "星期三"};
        String[] weeksEn = {"Thursday", "Friday", "Saturday", "Sunday", "Monday", "Tuesday", "Wednesday"};
        // Seven hours from 08:00 step the temperature from temp-2 up to temp+4. The daily high and
        // low shift by -1, 0 and +1 in turn, so a high of 8 gives 7, 8, 9, 7, 8, 9, 7.
        for (int i = 0; i < 7; i++) {
            hourly.add(HostData.row("hour", String.format("%02d:00", 8 + i), "time", String.format("%02d:00", 8 + i), "temp", String.valueOf(temp - 2 + i),
                    "weather", c[8], "img", c[10], "pop", "10"));
            // The same object serves as both the day and the night forecast.
            JsonObject dn = HostData.row("weather", c[8], "weatheren", c[9], "temphigh", String.valueOf(high + i % 3 - 1), "templow", String.valueOf(low + i % 3 - 1), "img", c[10]);
            daily.add(HostData.row("date", String.format("2026-01-%02d", i + 1), "week", weeks[i], "weeken", weeksEn[i], "pop", "10",
                    "sunrise", "06:30", "sunset", "18:00", "day", dn, "night", dn));
        }
        w.add("hourly", hourly);
        w.add("daily", daily);
        JsonObject cache = new JsonObject();
        cache.add("result", w);
        JsonObject args = new JsonObject();
        // The whole forecast is also sent as a string, wrapped as {"result":...}, under
        // weathercache, beside the plain object in data.
        args.addProperty("weathercache", cache.toString());
        return q("pass", args, w);
    }

    // ---- /api/ai.aspx (voice control)

    static String ai(Map<String, String> f) {
        JsonObject clients = new JsonObject();
        // The reply only echoes the text with a fixed prefix and an empty device list. It also
        // puts clients both inside data and at the top level.
        String text = f.getOrDefault("text", "");
        clients.addProperty("text", text);
        clients.addProperty("message", "好的，" + text);
        clients.add("list", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("clients", clients);
        JsonObject root = JsonParser.parseString(q("pass", null, data)).getAsJsonObject();
        root.add("clients", clients);
        return root.toString();
    }

    // ---- /api/debug.aspx

    /** The KNX driver entries as the cloud keeps them: each numbered by its driver (sequencedriverid 11-26), which the settings screen sorts them by. */
    static String knxEntries(String connections) {
        // Only array-valued kinds are walked. Every entry with a driverid gets the same value as
        // sequencedriverid. Connections that are not a JSON object make the parse throw.
        JsonObject c = JsonParser.parseString(connections).getAsJsonObject();
        for (Map.Entry<String, JsonElement> kind : c.entrySet()) {
            if (!kind.getValue().isJsonArray()) continue;
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("driverid")) d.addProperty("sequencedriverid", d.get("driverid").getAsString());
            }
        }
        return c.toString();
    }

    static synchronized String debug(Map<String, String> f) {
        String cmd = f.getOrDefault("cmd", "");
        String op = f.getOrDefault("operation", "");
        HostData.Sys s = system(f);
        switch (cmd) {
            case "logincheck": {
                HostData.Account a = HostData.accounts.get(f.get("username"));
                // The app sends the stored digest itself as the password, so it is compared
                // directly, ignoring case.
                if (a == null || !a.passMd5().equalsIgnoreCase(f.getOrDefault("password", ""))) return d("1", "fail", null);
                JsonObject data = new JsonObject();
                JsonArray status = new JsonArray();
                java.util.List<HostData.Controller> controllers = new java.util.ArrayList<>();
                // With no system found from sn or controllersid, the controllers of every system
                // on the account are listed.
                if (s != null) controllers.addAll(s.controllers);
                else for (String sn : a.sns) controllers.addAll(HostData.systems.get(sn).controllers);
                String mode = "ONLINE";
                for (HostData.Controller c : controllers) {
                    JsonObject o = new JsonObject();
                    // A controller is DEBUG only after switchmode and ONLINE otherwise. debugmodel
                    // reports the requested controller, and ONLINE when that controller is not in
                    // the list.
                    String m = Boolean.TRUE.equals(debugMode.get(c.controllersid)) ? "DEBUG" : "ONLINE";
                    o.addProperty(c.controllersid, m);
                    status.add(o);
                    if (c.controllersid.equals(f.get("controllersid"))) mode = m;
                }
                data.add("status", status);
                data.addProperty("debugmodel", mode);
                data.addProperty("controllersid", f.getOrDefault("controllersid", ""));
                // Exactly one of the keys "deb" or "onl" is present, depending on the mode.
                data.addProperty(mode.equals("DEBUG") ? "deb" : "onl", mode.equals("DEBUG") ? "调试模式" : "在线");
                data.add("controllersprojects", DebugApi.projectsOf(f.getOrDefault("controllersid", ""), false));
                return d("0", "pass", data);
            }
            case "switchmode": {
                if (s == null) return d("1", "controller not found", null);
                // Every controller of the system is marked, not only the one in the request.
                for (HostData.Controller c : s.controllers) debugMode.put(c.controllersid, true);
                return d("0", "pass", null);
            }
            case "order": {
                if (op.equals("paymentcheck")) {
                    // "0": a project of the controller is not paid for (the app opens the orders); "3": all paid or free
                    if (s == null) return d("1", "controller not found", null);
                    return d(DebugApi.unpaidProjects(s.controllersid).size() > 0 ? "0" : "3", "pass", null);
                }
                // Payment never succeeds, so orders always stay unpaid.
                if (op.equals("paytransactions")) return d("1", "unpaid", null);
                JsonArray orders = new JsonArray();
                // There is one order per unpaid project, numbered "P" plus the project id,
                // followed by one remote-access order. Other operations, or an unknown system,
                // give an empty list.
                if (op.equals("orderlist") && s != null) {
                    for (JsonObject p : DebugApi.unpaidProjects(s.controllersid)) {
                        String id = p.get("id").getAsString();
                        orders.add(HostData.row("transactionnumber", "", "transactionstime", "", "paymenttime", "", "paynote", "", "contents", "project " + p.get("name").getAsString(),
                                "totalprice", p.get("price").getAsString(), "outtradeno", "P" + id, "createtime", p.get("createTime").getAsString(), "paid", "0", "tradetype", "1"));
                    }
                    orders.add(HostData.row("transactionnumber", "", "transactionstime", "", "paymenttime", "", "paynote", "", "contents", "remote access 30 days",
                            "totalprice", "10", "outtradeno", "T" + s.controllersid + "0001", "createtime", "2026-01-01 00:00:00", "paid", "0", "tradetype", "2"));
                }
                return d("0", "pass", orders);
            }
            case "getconnection": {
                JsonObject data = new JsonObject();
                // A missing interfaceid counts as 3500 (DALI). Any other value reads the stored
                // KNX text, or "{}" when none is stored.
                boolean dali = f.getOrDefault("interfaceid", "3500").equals("3500");
                data.addProperty("connections", s == null ? "{}" : dali ? HostData.daliConnections(s) : s.knxConnections == null ? "{}" : s.knxConnections);
                data.addProperty("dali_version", "2");
                return d("0", "pass", data);
            }
            case "updatedriver":
            case "updatedalidriver":
            case "updateknxdriver":
                if (s != null && f.get("connections") != null) {
                    // KNX is chosen by the command name or by interfaceid 3600, and anything else
                    // is stored as DALI. KNX text is passed through knxEntries first.
                    if (cmd.equals("updateknxdriver") || "3600".equals(f.get("interfaceid"))) s.knxConnections = knxEntries(f.get("connections"));
                    else s.daliConnections = f.get("connections");
                }
                return d("0", "pass", null);
            case "project":
            case "driver":
            case "zone":
            case "client":
                return DebugApi.answer(f);
            default:
                // The code is "1" only when a non-empty controllersid was sent and no system was
                // found; every other case answers "0".
                return d(s == null && f.containsKey("controllersid") && !f.get("controllersid").isEmpty() ? "1" : "0", "pass", new JsonArray());
        }
    }
}
