/*
 * Stand-in data shared by the stand-in hosts: the accounts of the cloud service and their
 * systems (controllers, rooms, devices, scenes), and the device points that the stand-in LAN
 * controller holds. Not the vendor's data: a small home made up for runs and tests. The demo
 * account is an ordinary user of the demo home; the test account is the installer of the test
 * flat, whose study holds every kind of room item the control screen draws.
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostData {

    public static class Account {
        public String user, pass, usersid, passMd5, phone;
        /** The role on its systems as the system row carries it: above 5 an installer (6 admin, 8 super admin). */
        public String actor = "1";
        /** The role on a system as the share code it was added with gives it, by sn (sharesystems). */
        public Map<String, String> actors = new LinkedHashMap<>();
        /** The push registration id the app last signed in with (where the cloud sends pushes). */
        public String devicetoken;

        /** MD5 of the password as the app sends it (signin/setpass send only that). */
        public String passMd5() {
            return passMd5 != null ? passMd5 : md5(pass);
        }
        public List<String> sns = new ArrayList<>();
    }

    public static class Controller {
        public String sid, controllersid, sn, idcode;
    }

    /** One point of a controller: id is the decimal join number, category digitals/analogs. */
    public static class Point {
        public String id, category, name, nameen;
        /** The page of a point that is not one of the living room's lights (null: a light of subpage 11). */
        public String subpageid;
        /** Set for a DALI light only: its device type (did) and its short address on the bus (Dali). */
        public String did, channel;
        public int value;
    }

    public static class Sys {
        public String sn, name, clientsid, groupid, controllersid, idcode, guid = "guid-demo", vision = "1", logicvision = "1";
        public List<Controller> controllers = new ArrayList<>();
        public Map<String, Point> points = new LinkedHashMap<>();
        public Map<String, JsonObject> scenes = new LinkedHashMap<>();
        public Map<String, Integer> daliLevels = new LinkedHashMap<>();
        public Map<String, Integer> daliGroups = new LinkedHashMap<>();
        public Map<String, String> favorites = new LinkedHashMap<>();
        /** The settings the app saved (savesetting): "system" and "person" JSON as sent. */
        public Map<String, String> settings = new LinkedHashMap<>();
        /** DALI driver connections (DaliDeviceBean JSON) as the app last saved them. */
        public String daliConnections, knxConnections;
        public int nextSceneId = 66100;
        /** The account of the installer who programmed the system (getprogrammer). */
        public String programmer = "test";
        /** The price of the controller's project (0 free): a priced one stays unpaid until a test pays it. */
        public String projectPrice = "0";
        /** The major part of the controller's firmware version (getcoreversion; updatebin sets it). */
        public String coreVersion = "2";
        /** The cloud's log of the system, oldest first: {content, addtime}. */
        public List<String[]> logs = new ArrayList<>();
        /** The voice speaker access (getinvitecode): the code while access is open, and whether a speaker took it. */
        public String invitecode, binding = "0";
        /** Every kind of room item the control screen draws (a second room), for the installer's system. */
        public boolean allKinds;
        /** The city of its weather (CloudHost.CITIES; setcity changes it): Wuhan, where the systems stand. */
        public String cityid = "101200101";
    }

    /** The firmware builds the cloud offers (getupdate): model, id, name. */
    public static final String[][] FIRMWARE = {{"ZV-C1", "1", "1.4.2"}, {"ZV-C1", "2", "2.0.3"}, {"ZV-C1", "3", "3.1.0"}};

    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Sys> systems = new LinkedHashMap<>();

    static {
        reset();
    }

    /** Puts back the made-up accounts and systems (tests call it between runs). */
    public static synchronized void reset() {
        accounts.clear();
        systems.clear();
        addSystem("ZV10001", "Demo home", "300", "1", "1001", "1a2b3c4d");
        // sn chars 4-5 "12": the installer screens (CommonPresentDebugActivity) offer DALI and KNX for it;
        // the system's sn is its first controller's sn, as the app takes it
        addSystem("ZV20120101", "Test flat", "301", "2", "2001", "5e6f7a8b");
        systems.get("ZV20120101").projectPrice = "200";
        systems.get("ZV20120101").allKinds = true;
        addAccount("demo", "123456", "1001", "ZV10001").phone = "13800138000";
        Account installer = addAccount("test", "123456", "1002", "ZV20120101");
        installer.phone = "13900139000";
        installer.actor = "8";
        synchronized (DebugApi.class) {
            DebugApi.projects.clear(); // made again from these systems on the next debug request
            DebugApi.ble.clear();
        }
        CloudHost.debugMode.clear();
        Music.states.clear();
        BleBridge.lights.clear();
    }

    static Account addAccount(String user, String pass, String usersid, String sn) {
        Account a = new Account();
        a.user = user;
        a.pass = pass;
        a.usersid = usersid;
        a.sns.add(sn);
        accounts.put(user, a);
        return a;
    }

    /** The account whose phone number is the given one (local-number login). */
    public static synchronized Account accountByPhone(String phone) {
        for (Account a : accounts.values()) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    static void addSystem(String sn, String name, String clientsid, String groupid, String controllersid, String idcode) {
        Sys s = new Sys();
        s.sn = sn;
        s.name = name;
        s.clientsid = clientsid;
        s.groupid = groupid;
        s.controllersid = controllersid;
        s.idcode = idcode;
        Controller c = new Controller();
        c.sid = "1";
        c.controllersid = controllersid;
        c.sn = sn;
        c.idcode = idcode;
        s.controllers.add(c);
        // join numbers 0x01xxxx belong to the controller with sid 1
        point(s, "65537", "digitals", "吊灯", "Ceiling light");
        point(s, "65538", "digitals", "壁灯", "Wall lamp");
        point(s, "65793", "analogs", "调光灯", "Dimmer");
        point(s, "65794", "analogs", "DALI调光", "DALI dimmer");
        s.points.get("65794").did = "62"; // a DALI dimmer at short address 01
        s.points.get("65794").channel = "1";
        for (int a = 0; a < 3; a++) {
            s.daliLevels.put(String.format("%02x", a), 0);
            s.daliGroups.put(String.format("%02x", a), a < 2 ? 1 : 2);
        }
        s.scenes.put("66049", row("id", "66049", "name", "全开", "nameen", "All on", "zoneid", "0", "working", "1",
                "logics", JsonParser.parseString("[{\"name\":\"吊灯\",\"id\":\"65537\",\"value\":\"30\"},{\"name\":\"壁灯\",\"id\":\"65538\",\"value\":\"30\"}]")));
        s.scenes.put("66050", row("id", "66050", "name", "全关", "nameen", "All off", "zoneid", "0", "working", "1",
                "logics", JsonParser.parseString("[{\"name\":\"吊灯\",\"id\":\"65537\",\"value\":\"31\"},{\"name\":\"壁灯\",\"id\":\"65538\",\"value\":\"31\"}]")));
        // a scene of the living room and an automation there (scenetype: the Scene page group it is listed in)
        s.scenes.put("66051", JsonParser.parseString("{\"id\":\"66051\",\"name\":\"阅读\",\"nameen\":\"Reading\",\"zoneid\":\"1\",\"working\":\"1\","
                + "\"scenetype\":\"diys\",\"logics\":[{\"name\":\"壁灯\",\"id\":\"65538\",\"value\":\"30\"}]}").getAsJsonObject());
        s.scenes.put("66052", JsonParser.parseString("{\"id\":\"66052\",\"name\":\"回家\",\"nameen\":\"Coming home\",\"zoneid\":\"1\",\"working\":1,"
                + "\"scenetype\":\"Trigger\",\"logics\":[{\"object\":\"010001010000000100000001\",\"value\":\"30\",\"command\":\"01\",\"name\":\"吊灯\"}]}").getAsJsonObject());
        // linkage rules (model Linkage): a timer and a real-time rule, both switching the ceiling light on
        String logic = "[{\"object\":\"010001010000000100000001\",\"sleep\":0,\"sliderValue\":0,\"min\":0,\"max\":100,\"value\":\"31\",\"type\":0,\"action\":0,\"name\":\"吊灯\",\"command\":\"01\"}]";
        s.scenes.put("66090", JsonParser.parseString("{\"timerid\":66090,\"zoneid\":0,\"working\":1,\"name\":\"起床\",\"nameen\":\"Wake up\",\"time\":\"07:00\",\"timetype\":\"time\","
                + "\"repeat\":\"1,2,3,4,5\",\"repeattype\":\"week\",\"repeatname\":\"\",\"islunar\":0,\"linkage_type\":0,\"action\":0,\"go_type\":1,\"go_id\":65537,"
                + "\"go_name\":\"吊灯\",\"go_nameen\":\"Ceiling light\",\"go_value\":\"31\",\"logics\":" + logic + ",\"id\":\"66090\",\"scenetype\":\"timer\"}").getAsJsonObject());
        s.scenes.put("66091", JsonParser.parseString("{\"linkid\":66091,\"zoneid\":0,\"working\":1,\"if_type\":1,\"if_id\":65538,\"if_name\":\"壁灯\",\"if_nameen\":\"Wall lamp\","
                + "\"if_value\":\"31\",\"linkage_type\":1,\"action\":0,\"go_type\":1,\"go_id\":65537,\"go_name\":\"吊灯\",\"go_nameen\":\"Ceiling light\",\"go_value\":\"31\","
                + "\"logics\":" + logic + ",\"id\":\"66091\",\"scenetype\":\"link\"}").getAsJsonObject());
        // the float ball's favourites of the system's client: the ceiling light and the scene "All on"
        s.favorites.put(clientsid, "[{\"cid\":\"1\",\"name\":\"灯光\",\"nameen\":\"light\",\"list\":[{\"cid\":\"1\",\"type\":\"1\",\"id\":\"65537\",\"name\":\"吊灯\",\"nameen\":\"Ceiling light\"}]},"
                + "{\"cid\":\"6\",\"name\":\"情景\",\"nameen\":\"scene\",\"list\":[{\"cid\":\"1\",\"type\":\"1\",\"id\":\"66049\",\"name\":\"全开\",\"nameen\":\"All on\"}]}]");
        log(s, "2026-01-01T00:00:00", "系统激活 " + sn);
        systems.put(sn, s);
    }

    /** Adds an entry to the system's cloud log (now, unless a time is given). */
    static void log(Sys s, String addtime, String content) {
        s.logs.add(new String[]{content, addtime != null ? addtime : new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date())});
    }

    /** The connections of the five DALI dimmers at short addresses 0-4 (DaliDeviceBean JSON). */
    public static String daliConnections(Sys s) {
        if (s.daliConnections != null) return s.daliConnections;
        JsonArray dimmers = new JsonArray();
        for (int a = 0; a < 5; a++) {
            dimmers.add(row("name", "调光" + (a + 1), "classcn", "调光", "classen", "DIMMER", "seq", a + 1, "command", String.format("DIMMER%02d", a),
                    "channel", String.valueOf(a), "did", "62", "dali_level", 0, "beused", 1, "sid", 1, "driverid", "7809", "info", "", "uuid", ""));
        }
        JsonObject c = new JsonObject();
        c.add("dimmer", dimmers);
        c.add("relay", new JsonArray());
        return c.toString();
    }

    static void point(Sys s, String id, String category, String name, String nameen) {
        Point p = new Point();
        p.id = id;
        p.category = category;
        p.name = name;
        p.nameen = nameen;
        p.value = category.equals("digitals") ? 0x31 : 0;
        s.points.put(id, p);
    }

    public static synchronized Sys systemByController(String controllersid) {
        for (Sys s : systems.values()) {
            for (Controller c : s.controllers) {
                if (c.controllersid.equals(controllersid)) return s;
            }
        }
        return null;
    }

    public static synchronized Sys systemBySnOrController(String sn, String controllersid) {
        if (sn != null && systems.containsKey(sn)) return systems.get(sn);
        if (sn != null && controllerBySn(sn) != null) return systemByController(controllerBySn(sn).controllersid);
        return controllersid == null ? null : systemByController(controllersid);
    }

    /** The controller with this sn (the firmware screens send a controller's own sn). */
    public static synchronized Controller controllerBySn(String sn) {
        for (Sys s : systems.values()) for (Controller c : s.controllers) if (c.sn.equals(sn)) return c;
        return null;
    }

    /** The XOR of all the controllers' idcodes as the code prints it: 8 lowercase hex digits. */
    public static String xorCode(Sys s) {
        BigInteger r = BigInteger.ZERO;
        for (Controller c : s.controllers) r = r.xor(new BigInteger(c.idcode, 16));
        String hex = Long.toHexString(Long.parseLong(r.toString()));
        while (hex.length() < 8) hex = "0" + hex;
        return hex;
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system row of the login/activate reply (mysystems[]). */
    public static JsonObject systemRow(Sys s, Account a, String lanIp) {
        JsonArray cs = new JsonArray();
        for (Controller c : s.controllers) cs.add(row("sid", c.sid, "controllersid", c.controllersid, "sn", c.sn, "idcode", c.idcode, "ip", lanIp));
        return row("name", s.name, "ip", lanIp, "user", a.user, "sn", s.sn, "ports", "7695", "actor", a.actors.getOrDefault(s.sn, a.actor), "mac", "02:00:00:00:00:01",
                "osversion", "1.0", "appversion", "1.0", "boottime", "2026-01-01 00:00:00", "bindingtime", "2026-01-01 00:00:00",
                "themes", "default", "stylesheets", "default", "usersid", a.usersid, "controllersid", s.controllersid, "clientsid", s.clientsid,
                "idcode", s.idcode, "guid", s.guid, "vision", s.vision, "logicvision", s.logicvision, "citycode", s.cityid, "cityid", s.cityid,
                "longitude", "114.30", "latitude", "30.59", "remoteexpirydate", "2099-12-31", "projectname", s.name, "programmer", programmerOf(s) != null ? programmerOf(s).phone : "",
                "timezone", "8", "group", row("groupid", s.groupid, "controllers", cs));
    }

    /** The account of the system's installer. */
    public static Account programmerOf(Sys s) {
        return accounts.get(s.programmer);
    }

    /** The UI file as parseUIRes reads it (response, ui, logic, guid, vision, servers, group). */
    public static synchronized JsonObject uiFile(Sys s, JsonArray servers) {
        JsonObject root = new JsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("controllersid", s.controllersid);
        response.addProperty("cliensid", s.clientsid);
        JsonObject args = new JsonObject();
        args.addProperty("result", "pass");
        response.add("args", args);
        root.add("response", response);

        JsonObject ui = new JsonObject();
        JsonObject pages = new JsonObject();
        JsonObject main = new JsonObject();
        JsonArray zones = new JsonArray();
        JsonObject zone = row("zoneid", "1", "name", "客厅", "nameen", "Living room", "icon", "zone_living", "pic", "living.jpg");
        JsonArray classes = new JsonArray();
        classes.add(page("15", "场景", "Scenes", "Scene", "10")); // the room's scenes class comes first (left out of the trigger list)
        classes.add(row("classesid", "11", "name", "灯光", "nameen", "Lights", "models", "Light", "subpageid", "11", "icon", "light", "zoneid", "1",
                "display", "true", "items", list(row("name", "灯光", "nameen", "Lights", "models", "Light", "subpageid", "1", "pic", "light.png",
                        "icon", "light", "roomid", "1", "zoneid", "1", "classitemid", "11", "interfaceid", "0", "driverid", "0"))));
        // music, posters and cameras (class "14" shows in the function bar, not in the room)
        JsonObject music = item("背景音乐", "Background music", "MediaService", "41", "40");
        music.addProperty("driverid", "6331"); // a Sonos zone: the player offers the Sonos app
        classes.add(page("2", "音乐", "Music", "MediaService", "40", music)); // class 2: the grid's music picker reads it
        classes.add(page("6", "海报", "Posters", "PosterService", "50", item("海报墙", "Poster wall", "PosterService", "51", "50")));
        JsonObject cloudCameras = item("云摄像头", "Cloud cameras", "Streaming", "71", "70");
        cloudCameras.addProperty("driverid", "78"); // the camera cloud's driver: its live view shows the help and the camera app
        classes.add(page("14", "摄像头", "Cameras", "Camera", "70", cloudCameras, item("门口摄像头", "Door camera", "Streaming", "72", "70")));
        // a DIY panel (subpage 31): its buttons are the DIY digitals whose zoneid is the panel's subpage
        classes.add(page("16", "面板", "Panel", "DIY", "30", item("自定义面板", "Custom panel", "DIY", "31", "30")));
        zone.add("classes", classes);
        zones.add(zone);
        if (s.allKinds) zones.add(study());
        main.add("zones", zones);
        if (!s.favorites.isEmpty()) {
            JsonArray favorites = new JsonArray();
            for (Map.Entry<String, String> e : s.favorites.entrySet()) {
                JsonObject fav = new JsonObject();
                fav.addProperty("clientsid", e.getKey());
                fav.add("fav", JsonParser.parseString(e.getValue()));
                favorites.add(fav);
            }
            main.add("favorites", favorites);
        }
        pages.add("main", main);
        JsonObject setting = new JsonObject();
        JsonObject system = new JsonObject();
        system.addProperty("local_run_mode", "false");
        // what the app saved last (savesetting) comes back: the system JSON and the client's person JSON
        setting.add("system", s.settings.get("system") != null ? JsonParser.parseString(s.settings.get("system")) : system);
        JsonArray person = new JsonArray();
        if (s.settings.get("person") != null) person.add(JsonParser.parseString(s.settings.get("person")));
        setting.add("person", person);
        pages.add("setting", setting);
        ui.add("pages", pages);

        JsonObject subpages = new JsonObject();
        JsonArray light = new JsonArray();
        JsonObject lightPage = new JsonObject();
        JsonArray digitals = new JsonArray();
        JsonArray analogs = new JsonArray();
        for (Point p : s.points.values()) {
            if (p.subpageid != null) continue;
            // subpage 11: the lights class page of the room lists the points of its subpage
            JsonObject d = row("id", p.id, "type", "01", "subpageid", "11", "zoneid", "1", "zonename", "客厅", "name", p.name, "nameen", p.nameen,
                    "icon", "light", "did", p.did != null ? p.did : p.category.equals("digitals") ? "1" : "2");
            if (p.channel != null) d.addProperty("channel", p.channel);
            if (p.category.equals("analogs")) {
                d.addProperty("min", "0");
                d.addProperty("max", "100");
                d.addProperty("step", "1");
                d.addProperty("unit", "%");
                analogs.add(d);
            } else {
                digitals.add(d);
            }
        }
        lightPage.add("digitals", digitals);
        lightPage.add("analogs", analogs);
        // a colour (RGB) light: its channels are analogs of their own under the light
        JsonObject rgb = point("65800", "02", "11", "彩灯", "Colour light");
        JsonArray channels = new JsonArray();
        String[] rgbNames = {"R", "G", "B"};
        for (int c = 0; c < 3; c++) {
            JsonObject ch = point(String.valueOf(65801 + c), "02", "11", rgbNames[c], rgbNames[c]);
            ch.addProperty("min", "0");
            ch.addProperty("max", "255");
            channels.add(ch);
        }
        rgb.add("analogs", channels);
        lightPage.add("rgb", list(rgb));
        light.add(lightPage);
        subpages.add("Light", light);
        JsonArray scene = new JsonArray();
        JsonObject scenePage = new JsonObject();
        JsonObject globals = new JsonObject();
        JsonArray sceneDigitals = new JsonArray();
        for (JsonObject sc : s.scenes.values()) {
            if (linkage(sc) != null) continue;
            String group = sc.has("scenetype") ? sc.get("scenetype").getAsString() : "";
            if (!group.equals("diys") && !group.equals("systems") && !group.equals("Trigger")) group = "globals";
            if (!group.equals("globals") && !scenePage.has(group)) {
                JsonObject g = new JsonObject();
                g.add("digitals", new JsonArray());
                scenePage.add(group, g);
            }
            // type as a plain number: favourites (person fav) keep it as an int and are matched back as its text
            JsonObject d = row("id", sc.get("id").getAsString(), "type", "1", "zoneid", sc.has("zoneid") ? sc.get("zoneid").getAsString() : "1",
                    "name", sc.get("name").getAsString(), "nameen", sc.has("nameen") ? sc.get("nameen").getAsString() : sc.get("name").getAsString(),
                    "icon", "scene", "pic", "scene.jpg");
            (group.equals("globals") ? sceneDigitals : scenePage.getAsJsonObject(group).getAsJsonArray("digitals")).add(d);
        }
        globals.add("digitals", sceneDigitals);
        scenePage.add("globals", globals);
        scene.add(scenePage);
        subpages.add("Scene", scene);
        // music: two serial points (player, room) and their volumes on the same join numbers; posters: one serial point
        JsonObject media = new JsonObject();
        media.add("serials", list(point("65569", "03", "41", "音乐", "Music"), point("65570", "03", "41", "音乐2", "Music 2")));
        media.add("analogs", list(volume(point("65569", "02", "41", "音量", "Volume")), volume(point("65570", "02", "41", "音量2", "Volume 2"))));
        subpages.add("MediaService", list(media));
        JsonObject poster = new JsonObject();
        poster.add("serials", list(point("65573", "03", "51", "海报", "Posters")));
        if (s.allKinds) {
            poster.add("digitals", keys(0x010c00, "51", "1", POSTER_KEYS)); // the remote keys of PosterTwoFragment
            kept(s, list(poster));
        }
        subpages.add("PosterService", list(poster));
        JsonObject panel = new JsonObject();
        JsonObject button = point("65545", "01", "31", "回家", "Home");
        button.addProperty("zoneid", "31");
        panel.add("digitals", list(button));
        subpages.add("DIY", list(panel));
        // cameras: 71 the camera cloud (authorised through Q getdata; two presets), 72 a LAN camera (RTSP) with
        // PTZ points (low byte 1 up .. 7 zoom out) and two presets (low byte 11, 12)
        JsonObject cloud = new JsonObject();
        JsonObject cloudProperty = camera("71", "", "", "", "", "1");
        cloudProperty.addProperty("preset", "1"); // the first camera's presets are the points of this page (item 1)
        cloudProperty.addProperty("appkey", CameraHost.APP_KEY); // the editors offer a camera page only with its key and secret
        cloudProperty.addProperty("secret", "standin-secret");
        cloud.add("property", cloudProperty);
        if (s.allKinds) studySubpages(s, subpages);
        cloud.add("digitals", list(point(String.valueOf(0x01040b), "01", "71", "预置位1", "Preset 1"), point(String.valueOf(0x01040c), "01", "71", "预置位2", "Preset 2")));
        JsonObject lan = new JsonObject();
        lan.add("property", camera("72", "admin", "admin", "127.0.0.1", "8554", "0"));
        JsonArray ptz = new JsonArray();
        String[][] keys = {{"1", "上", "Up"}, {"2", "下", "Down"}, {"3", "左", "Left"}, {"4", "右", "Right"}, {"5", "停", "Stop"},
                {"6", "放大", "Zoom in"}, {"7", "缩小", "Zoom out"}, {"11", "预置位1", "Preset 1"}, {"12", "预置位2", "Preset 2"}};
        for (String[] k : keys) ptz.add(point(String.valueOf(0x010300 + Integer.parseInt(k[0])), "01", "72", k[1], k[2]));
        lan.add("digitals", ptz);
        subpages.add("Streaming", list(cloud, lan));
        // linkage rules (subpage 75): timer and link entries as the rule editor saves them
        JsonObject rules = new JsonObject();
        JsonArray timers = new JsonArray();
        JsonArray links = new JsonArray();
        for (JsonObject sc : s.scenes.values()) {
            if ("timer".equals(linkage(sc))) timers.add(sc);
            if ("link".equals(linkage(sc))) links.add(sc);
        }
        rules.add("timer", timers);
        rules.add("link", links);
        subpages.add("Linkage", list(rules));
        ui.add("subpages", subpages);
        root.add("ui", ui);

        JsonObject logic = new JsonObject();
        JsonObject joinnumbers = new JsonObject();
        joinnumbers.add("analogs", new JsonArray());
        logic.add("joinnumbers", joinnumbers);
        JsonArray scenes = new JsonArray();
        for (JsonObject sc : s.scenes.values()) if (linkage(sc) == null) scenes.add(sc);
        logic.add("scenes", scenes);
        root.add("logic", logic);

        root.addProperty("guid", s.guid);
        root.addProperty("vision", s.vision);
        root.addProperty("logicvision", s.logicvision);
        root.add("servers", servers);
        JsonArray cs = new JsonArray();
        for (Controller c : s.controllers) cs.add(row("sid", c.sid, "controllersid", c.controllersid, "sn", c.sn, "idcode", c.idcode, "groupinfo", s.groupid));
        root.add("group", row("groupid", s.groupid, "controllers", cs));
        return root;
    }
    /** Remote keys by the low byte of their join number (PlayerOneFragment / PosterTwoFragment key numbers). */
    static final String[][] POSTER_KEYS = {{"16", "静音", "Mute"}, {"17", "音量-", "Volume -"}, {"18", "音量+", "Volume +"}, {"1", "上", "Up"},
            {"3", "左", "Left"}, {"5", "确定", "OK"}, {"4", "右", "Right"}, {"2", "下", "Down"}, {"15", "主页", "Home"}, {"35", "返回", "Return"},
            {"54", "红", "Red"}, {"51", "1", "1"}, {"52", "2", "2"}, {"53", "3", "3"}};

    /** The study (room 2): climate, security system, blinds, remotes (class 5) and the intercom. */
    static JsonObject study() {
        JsonObject zone = row("zoneid", "2", "name", "书房", "nameen", "Study", "icon", "zone_study", "pic", "study.jpg");
        JsonArray classes = new JsonArray();
        classes.add(studyPage("3", "空调", "Climate", "Thermostat", "80", studyItem("温控器", "Thermostat", "Thermostat", "81", "80"),
                studyItem("空调", "Air conditioner", "Hvac", "82", "80"), studyItem("新风", "Fresh air", "FreshAir", "83", "80")));
        classes.add(studyPage("18", "安防系统", "Security system", "SecuritySystem", "84", studyItem("安防", "Alarm", "SecuritySystem", "85", "84")));
        classes.add(studyPage("12", "窗帘", "Blinds", "Blind", "21"));
        JsonObject player = studyItem("播放器", "Player", "Player", "91", "90");
        player.addProperty("interfaceid", "400"); // keys through an infrared interface: learnable, synced to the panel
        classes.add(studyPage("5", "遥控器", "Remotes", "Custom", "90", player, studyItem("调光调色", "Dynamic light", "Dyanmic", "210", "90")));
        classes.add(studyPage("14", "对讲", "Intercom", "SIP", "86", studyItem("门口机", "Door station", "SIP", "87", "86")));
        zone.add("classes", classes);
        return zone;
    }

    static JsonObject studyPage(String classesid, String name, String nameen, String models, String subpageid, JsonObject... items) {
        JsonObject c = page(classesid, name, nameen, models, subpageid, items);
        c.addProperty("zoneid", "2");
        return c;
    }

    static JsonObject studyItem(String name, String nameen, String models, String subpageid, String classitemid) {
        JsonObject i = item(name, nameen, models, subpageid, classitemid);
        i.addProperty("roomid", "2");
        i.addProperty("zoneid", "2");
        return i;
    }

    /** A point of the study's pages: join number base + low, its page and (for analogs) its range. */
    static JsonObject studyPoint(int join, String type, String subpageid, String name, String nameen, String min, String max) {
        JsonObject d = point(String.valueOf(join), type, subpageid, name, nameen);
        d.addProperty("zoneid", "2");
        d.addProperty("roomid", "2");
        d.addProperty("zonename", "书房");
        if (min != null) volume(d).addProperty("min", min);
        if (max != null) d.addProperty("max", max);
        return d;
    }

    /** Digitals for keys {low byte, name, nameen} of a page at join numbers base + low byte. */
    static JsonArray keys(int base, String subpageid, String zoneid, String[][] keys) {
        JsonArray a = new JsonArray();
        for (String[] k : keys) {
            JsonObject d = point(String.valueOf(base + Integer.parseInt(k[0])), "01", subpageid, k[1], k[2]);
            d.addProperty("zoneid", zoneid);
            if (zoneid.equals("2")) {
                d.addProperty("roomid", "2");
                d.addProperty("zonename", "书房");
            }
            a.add(d);
        }
        return a;
    }

    /** The study's pages: each point's role is the low byte of its join number, as the control screen reads it. */
    static void studySubpages(Sys s, JsonObject subpages) {
        // thermostat: low byte % 10 = 0 off, 1 on, 2 cool, 3 heat, 4 fan, 5 auto, 6-8 fan high/mid/low, 9 dry; setpoint and room temperature
        JsonObject thermostat = new JsonObject();
        thermostat.add("digitals", keys(0x010600, "81", "2", new String[][]{{"0", "关", "Off"}, {"1", "开", "On"}, {"2", "制冷", "Cool"}, {"3", "制热", "Heat"},
                {"4", "送风", "Fan"}, {"5", "自动", "Auto"}, {"6", "高速", "High"}, {"7", "中速", "Middle"}, {"8", "低速", "Low"}, {"9", "除湿", "Dry"}}));
        for (JsonElement d : thermostat.getAsJsonArray("digitals")) d.getAsJsonObject().addProperty("icon", "water");
        // analog type "1" a setpoint, "0" a reading (the page handler reads them so)
        thermostat.add("analogs", list(studyPoint(0x010611, "1", "81", "设定温度", "Setpoint", "16", "30"), studyPoint(0x010612, "0", "81", "室温", "Room temperature", "0", "50")));
        subpages.add("Thermostat", list(thermostat));
        // air conditioner: 0 off, 1 on, 3 heat; setpoint and room temperature (the page's first and second analog)
        JsonObject hvac = new JsonObject();
        hvac.add("digitals", keys(0x010700, "82", "2", new String[][]{{"0", "关", "Off"}, {"1", "开", "On"}, {"3", "制热", "Heat"}}));
        for (JsonElement d : hvac.getAsJsonArray("digitals")) d.getAsJsonObject().addProperty("icon", "/models/thermostat/hot.png"); // the room list cuts ".png" off a key's icon
        hvac.add("analogs", list(studyPoint(0x010711, "1", "82", "设定温度", "Setpoint", "16", "30"), studyPoint(0x010712, "0", "82", "室温", "Room temperature", "0", "50")));
        subpages.add("Hvac", list(hvac));
        // fresh air: 0 off, 1 on, 5 auto, 6-8 high/middle/low
        JsonObject fresh = new JsonObject();
        fresh.add("digitals", keys(0x010800, "83", "2", new String[][]{{"0", "关", "Off"}, {"1", "开", "On"}, {"5", "自动", "Auto"}, {"6", "高速", "High"},
                {"7", "中速", "Middle"}, {"8", "低速", "Low"}}));
        for (JsonElement d : fresh.getAsJsonArray("digitals")) d.getAsJsonObject().addProperty("icon", "/models/freshair/fan.png");
        subpages.add("FreshAir", list(fresh));
        // security system: 11-18 arm (all, zones), 1-8 disarm, 31-62 zone states (37: the alarm); its password and exit delay
        JsonObject security = new JsonObject();
        security.add("digitals", keys(0x010900, "85", "2", new String[][]{{"11", "全防", "Arm all"}, {"12", "书房布防", "Arm study"}, {"1", "全撤", "Disarm all"},
                {"2", "书房撤防", "Disarm study"}, {"31", "门磁", "Door contact"}, {"32", "红外", "Motion sensor"}, {"37", "报警", "Alarm"}}));
        security.add("properties", row("subpageid", "85", "password", "2580", "timer", "10", "serial", ""));
        subpages.add("SecuritySystem", list(security));
        // blinds: open (low byte 0-80), stop (81-160), close (161-225), grouped by roomid = the open key's low byte;
        // the position and the slat angle (command "angle", up to 180)
        JsonObject blind = new JsonObject();
        JsonArray blindKeys = keys(0x010a00, "21", "2", new String[][]{{"1", "窗帘开", "Blind open"}, {"81", "窗帘停", "Blind stop"}, {"161", "窗帘关", "Blind close"}});
        String[] commands = {"open", "stop", "close"};
        for (int i = 0; i < 3; i++) {
            blindKeys.get(i).getAsJsonObject().addProperty("command", commands[i]);
            blindKeys.get(i).getAsJsonObject().addProperty("roomid", "1");
        }
        blind.add("digitals", blindKeys);
        JsonObject angle = studyPoint(0x010a32, "02", "21", "叶片角度", "Slat angle", "0", "180");
        angle.addProperty("command", "angle");
        JsonObject position = studyPoint(0x010a31, "02", "21", "窗帘位置", "Blind position", "0", "100");
        position.addProperty("roomid", "1");
        angle.addProperty("roomid", "1");
        blind.add("analogs", list(position, angle));
        subpages.add("Blind", list(blind));
        // player: the remote keys and (analog low hex digit 1) its volume
        JsonObject player = new JsonObject();
        JsonArray playerKeys = keys(0x010b00, "91", "2", POSTER_KEYS);
        playerKeys.add(studyPoint(0x010b64, "01", "91", "信号源", "Input", null, null)); // a function key of the list
        player.add("digitals", playerKeys);
        player.add("analogs", list(studyPoint(0x010b71, "02", "91", "音量", "Volume", "0", "100")));
        subpages.add("Player", list(player));
        // dynamic light panel: scene buttons, brightness and colour temperature
        JsonObject dynamic = new JsonObject();
        dynamic.add("digitals", keys(0x010d00, "210", "2", new String[][]{{"1", "阅读", "Reading"}, {"2", "会客", "Guests"}, {"3", "影院", "Cinema"}}));
        dynamic.add("analogs", list(studyPoint(0x010d11, "02", "210", "亮度", "Brightness", "0", "100"), studyPoint(0x010d12, "02", "210", "色温", "Colour temperature", "2700", "6500")));
        subpages.add("Dyanmic", list(dynamic));
        // intercom: the door station's SIP address, port and unlocking type
        JsonObject sip = new JsonObject();
        sip.add("property", row("subpageid", "87", "sip_ip", "127.0.0.1", "port", "5060", "unlocking", "1", "note", "门口机"));
        subpages.add("SIP", list(sip));
        for (String page : new String[]{"Thermostat", "Hvac", "FreshAir", "SecuritySystem", "Blind", "Player", "Dyanmic"}) kept(s, subpages.getAsJsonArray(page));
    }

    /** The cloud and the controller keep the points of these pages: their names (getname/updatename) and values. */
    static void kept(Sys s, JsonArray pages) {
        for (JsonElement page : pages) {
            for (String category : new String[]{"digitals", "analogs"}) {
                if (!page.getAsJsonObject().has(category)) continue;
                for (JsonElement e : page.getAsJsonObject().getAsJsonArray(category)) {
                    JsonObject d = e.getAsJsonObject();
                    String id = d.get("id").getAsString();
                    if (!s.points.containsKey(id)) {
                        point(s, id, category, d.get("name").getAsString(), d.get("nameen").getAsString());
                        s.points.get(id).subpageid = d.get("subpageid").getAsString();
                        if (category.equals("digitals")) s.points.get(id).value = 0x30; // these pages read 31 as active (armed, mode on)
                    }
                    d.addProperty("name", s.points.get(id).name);
                    d.addProperty("nameen", s.points.get(id).nameen);
                }
            }
        }
    }

    /** "timer" or "link" for a linkage rule the cloud keeps among the scenes, null for a scene. */
    static String linkage(JsonObject sc) {
        String t = sc.has("scenetype") ? sc.get("scenetype").getAsString() : "";
        return t.equals("timer") || t.equals("link") ? t : null;
    }

    /** A JSON object of the given keys and values in turn (a value is a string, a number or JSON). */
    static JsonObject row(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else o.addProperty(key, (String) value);
        }
        return o;
    }

    static JsonArray list(JsonObject... os) {
        JsonArray a = new JsonArray();
        for (JsonObject o : os) a.add(o);
        return a;
    }

    /** A class of room 1 with its items. */
    static JsonObject page(String classesid, String name, String nameen, String models, String subpageid, JsonObject... items) {
        return row("classesid", classesid, "name", name, "nameen", nameen, "models", models, "subpageid", subpageid,
                "icon", "/class/" + models.toLowerCase() + ".png", "zoneid", "1", "display", "true", "items", list(items));
    }

    static JsonObject item(String name, String nameen, String models, String subpageid, String classitemid) {
        return row("name", name, "nameen", nameen, "models", models, "subpageid", subpageid, "pic", models.toLowerCase() + ".png",
                "icon", "/class/" + models.toLowerCase() + ".png", "roomid", "1", "zoneid", "1", "classitemid", classitemid,
                "interfaceid", "0", "driverid", "0");
    }

    /** A point of a model page (not one the controller keeps a value for). */
    static JsonObject point(String id, String type, String subpageid, String name, String nameen) {
        return row("id", id, "type", type, "subpageid", subpageid, "zoneid", "1", "roomid", "1", "zonename", "客厅", "name", name,
                "nameen", nameen, "icon", "");
    }

    static JsonObject volume(JsonObject d) {
        d.addProperty("min", "0");
        d.addProperty("max", "100");
        d.addProperty("step", "1");
        d.addProperty("unit", "");
        return d;
    }

    /** The property of a Streaming page: web_service 1 is the camera cloud, 0 a LAN camera. */
    static JsonObject camera(String subpageid, String user, String pass, String ip, String port, String web) {
        return row("subpageid", subpageid, "username", user, "password", pass, "ip_address", ip, "http_Port", "80", "rstp_Port", port,
                "channel", "1", "width", "1920", "height", "1080", "appkey", "", "secret", "", "web_service", web, "web_mode", web,
                "note", "", "preset", "");
    }
}
