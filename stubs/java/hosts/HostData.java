/*
 * Stand-in data shared by the stand-in hosts: the accounts of the cloud service and their
 * systems (controllers, rooms, devices, scenes), and the device points that the stand-in LAN
 * controller holds. Not the vendor's data: a small home made up for runs and tests.
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostData {

    public static class Account {
        public String user, pass, usersid, passMd5, phone;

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
        /** DALI driver connections (DaliDeviceBean JSON) as the app last saved them. */
        public String daliConnections, knxConnections;
        public int nextSceneId = 66100;
    }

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
        // sn chars 4-5 "12": the installer screens (CommonPresentDebugActivity) offer DALI and KNX for it
        addSystem("ZV201201", "Test flat", "301", "2", "2001", "5e6f7a8b");
        addAccount("demo", "123456", "1001", "ZV10001").phone = "13800138000";
        addAccount("test", "123456", "1002", "ZV201201").phone = "13900139000";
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
        for (int a = 0; a < 3; a++) {
            s.daliLevels.put(String.format("%02x", a), 0);
            s.daliGroups.put(String.format("%02x", a), a < 2 ? 1 : 2);
        }
        JsonObject on = new JsonObject();
        on.addProperty("id", "66049");
        on.addProperty("name", "全开");
        on.addProperty("nameen", "All on");
        on.addProperty("zoneid", "1");
        on.addProperty("working", "1");
        on.addProperty("logics", "[{\"id\":\"65537\",\"value\":\"30\"},{\"id\":\"65538\",\"value\":\"30\"}]");
        s.scenes.put("66049", on);
        JsonObject off = new JsonObject();
        off.addProperty("id", "66050");
        off.addProperty("name", "全关");
        off.addProperty("nameen", "All off");
        off.addProperty("zoneid", "1");
        off.addProperty("working", "1");
        off.addProperty("logics", "[{\"id\":\"65537\",\"value\":\"31\"},{\"id\":\"65538\",\"value\":\"31\"}]");
        s.scenes.put("66050", off);
        systems.put(sn, s);
    }

    /** The connections of the five DALI dimmers at short addresses 0-4 (DaliDeviceBean JSON). */
    public static String daliConnections(Sys s) {
        if (s.daliConnections != null) return s.daliConnections;
        JsonArray dimmers = new JsonArray();
        for (int a = 0; a < 5; a++) {
            JsonObject d = new JsonObject();
            d.addProperty("name", "调光" + (a + 1));
            d.addProperty("classcn", "调光");
            d.addProperty("classen", "DIMMER");
            d.addProperty("seq", a + 1);
            d.addProperty("command", String.format("DIMMER%02d", a));
            d.addProperty("channel", String.valueOf(a));
            d.addProperty("did", "62");
            d.addProperty("dali_level", 0);
            d.addProperty("beused", 1);
            d.addProperty("sid", 1);
            d.addProperty("driverid", "7809");
            d.addProperty("info", "");
            d.addProperty("uuid", "");
            dimmers.add(d);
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
        return controllersid == null ? null : systemByController(controllersid);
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
        JsonObject o = new JsonObject();
        o.addProperty("name", s.name);
        o.addProperty("ip", lanIp);
        o.addProperty("user", a.user);
        o.addProperty("sn", s.sn);
        o.addProperty("ports", "7695");
        o.addProperty("actor", "1");
        o.addProperty("mac", "02:00:00:00:00:01");
        o.addProperty("osversion", "1.0");
        o.addProperty("appversion", "1.0");
        o.addProperty("boottime", "2026-01-01 00:00:00");
        o.addProperty("bindingtime", "2026-01-01 00:00:00");
        o.addProperty("themes", "default");
        o.addProperty("stylesheets", "default");
        o.addProperty("usersid", a.usersid);
        o.addProperty("controllersid", s.controllersid);
        o.addProperty("clientsid", s.clientsid);
        o.addProperty("idcode", s.idcode);
        o.addProperty("guid", s.guid);
        o.addProperty("vision", s.vision);
        o.addProperty("logicvision", s.logicvision);
        o.addProperty("citycode", "101200101");
        o.addProperty("cityid", "1");
        o.addProperty("longitude", "114.30");
        o.addProperty("latitude", "30.59");
        o.addProperty("remoteexpirydate", "2099-12-31");
        o.addProperty("projectname", s.name);
        o.addProperty("programmer", "4000000000");
        o.addProperty("timezone", "8");
        JsonObject group = new JsonObject();
        group.addProperty("groupid", s.groupid);
        JsonArray cs = new JsonArray();
        for (Controller c : s.controllers) {
            JsonObject co = new JsonObject();
            co.addProperty("sid", c.sid);
            co.addProperty("controllersid", c.controllersid);
            co.addProperty("sn", c.sn);
            co.addProperty("idcode", c.idcode);
            co.addProperty("ip", lanIp);
            cs.add(co);
        }
        group.add("controllers", cs);
        o.add("group", group);
        return o;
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
        JsonObject zone = new JsonObject();
        zone.addProperty("zoneid", "1");
        zone.addProperty("name", "客厅");
        zone.addProperty("nameen", "Living room");
        zone.addProperty("icon", "zone_living");
        zone.addProperty("pic", "living.jpg");
        JsonArray classes = new JsonArray();
        JsonObject cls = new JsonObject();
        cls.addProperty("classesid", "11");
        cls.addProperty("name", "灯光");
        cls.addProperty("nameen", "Lights");
        cls.addProperty("models", "Light");
        cls.addProperty("subpageid", "11");
        cls.addProperty("icon", "light");
        cls.addProperty("zoneid", "1");
        cls.addProperty("display", "true");
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("name", "灯光");
        item.addProperty("nameen", "Lights");
        item.addProperty("models", "Light");
        item.addProperty("subpageid", "1");
        item.addProperty("pic", "light.png");
        item.addProperty("icon", "light");
        item.addProperty("roomid", "1");
        item.addProperty("zoneid", "1");
        item.addProperty("classitemid", "11");
        item.addProperty("interfaceid", "0");
        item.addProperty("driverid", "0");
        items.add(item);
        cls.add("items", items);
        classes.add(cls);
        zone.add("classes", classes);
        zones.add(zone);
        main.add("zones", zones);
        if (!s.favorites.isEmpty()) {
            JsonArray favorites = new JsonArray();
            for (Map.Entry<String, String> e : s.favorites.entrySet()) {
                JsonObject fav = new JsonObject();
                fav.addProperty("clientsid", e.getKey());
                fav.addProperty("fav", e.getValue());
                favorites.add(fav);
            }
            main.add("favorites", favorites);
        }
        pages.add("main", main);
        JsonObject setting = new JsonObject();
        JsonObject system = new JsonObject();
        system.addProperty("local_run_mode", "false");
        setting.add("system", system);
        setting.add("person", new JsonArray());
        pages.add("setting", setting);
        ui.add("pages", pages);

        JsonObject subpages = new JsonObject();
        JsonArray light = new JsonArray();
        JsonObject lightPage = new JsonObject();
        JsonArray digitals = new JsonArray();
        JsonArray analogs = new JsonArray();
        for (Point p : s.points.values()) {
            JsonObject d = new JsonObject();
            d.addProperty("id", p.id);
            d.addProperty("type", "01");
            d.addProperty("subpageid", "1");
            d.addProperty("zoneid", "1");
            d.addProperty("zonename", "客厅");
            d.addProperty("name", p.name);
            d.addProperty("nameen", p.nameen);
            d.addProperty("icon", "light");
            d.addProperty("did", p.category.equals("digitals") ? "1" : "2");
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
        light.add(lightPage);
        subpages.add("Light", light);
        JsonArray scene = new JsonArray();
        JsonObject scenePage = new JsonObject();
        JsonObject globals = new JsonObject();
        JsonArray sceneDigitals = new JsonArray();
        for (JsonObject sc : s.scenes.values()) {
            JsonObject d = new JsonObject();
            d.addProperty("id", sc.get("id").getAsString());
            d.addProperty("type", "01");
            d.addProperty("zoneid", sc.has("zoneid") ? sc.get("zoneid").getAsString() : "1");
            d.addProperty("name", sc.get("name").getAsString());
            d.addProperty("nameen", sc.has("nameen") ? sc.get("nameen").getAsString() : sc.get("name").getAsString());
            d.addProperty("icon", "scene");
            d.addProperty("pic", "scene.jpg");
            sceneDigitals.add(d);
        }
        globals.add("digitals", sceneDigitals);
        scenePage.add("globals", globals);
        scene.add(scenePage);
        subpages.add("Scene", scene);
        ui.add("subpages", subpages);
        root.add("ui", ui);

        JsonObject logic = new JsonObject();
        JsonObject joinnumbers = new JsonObject();
        joinnumbers.add("analogs", new JsonArray());
        logic.add("joinnumbers", joinnumbers);
        JsonArray scenes = new JsonArray();
        for (JsonObject sc : s.scenes.values()) scenes.add(sc);
        logic.add("scenes", scenes);
        root.add("logic", logic);

        root.addProperty("guid", s.guid);
        root.addProperty("vision", s.vision);
        root.addProperty("logicvision", s.logicvision);
        root.add("servers", servers);
        JsonObject group = new JsonObject();
        group.addProperty("groupid", s.groupid);
        JsonArray cs = new JsonArray();
        for (Controller c : s.controllers) {
            JsonObject co = new JsonObject();
            co.addProperty("sid", c.sid);
            co.addProperty("controllersid", c.controllersid);
            co.addProperty("sn", c.sn);
            co.addProperty("idcode", c.idcode);
            co.addProperty("groupinfo", s.groupid);
            cs.add(co);
        }
        group.add("controllers", cs);
        root.add("group", group);
        return root;
    }
}
