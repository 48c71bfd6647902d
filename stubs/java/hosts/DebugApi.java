/*
 * Part of the cloud stand-in (CloudHost): the cloud debug tool on /api/debug.aspx, commands
 * project, driver, zone, client and driver replacecontroller, answered {"code","msg","data"} from
 * the projects, drivers, rooms and clients it keeps per controller (a made-up project per system
 * at start, one template). What the app saves (projects, backups, drivers, properties, rooms,
 * classes, device names, room limits, clients) is kept and handed back.
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DebugApi {
    /** Projects by id; each holds ProjectBean fields and, under "_" keys, its drivers, zone and backups. */
    static final Map<String, JsonObject> projects = new LinkedHashMap<>();
    /** App clients (accounts on a controller) by controllersid. */
    static final Map<String, JsonArray> clients = new LinkedHashMap<>();
    static int nextId = 5001;

    /** Made-up projects and clients for the systems of HostData (again after HostData.reset()). */
    public static synchronized void reset() {
        projects.clear();
        clients.clear();
        nextId = 5001;
        for (HostData.Sys s : HostData.systems.values()) {
            JsonObject p = project(s.controllersid, s.name, "0");
            if (!s.projectPrice.equals("0")) { // the system's own project is priced and not yet paid for
                p.addProperty("price", s.projectPrice);
                p.addProperty("discprice", s.projectPrice);
                p.addProperty("paid", "0");
            }
            p.add("_zone", zone(s));
            JsonArray cs = new JsonArray();
            for (HostData.Account a : HostData.accounts.values()) { // the accounts on the system, with their role
                if (a.sns.contains(s.sn)) cs.add(client(String.valueOf(cs.size() + 1), s.controllersid, s.clientsid, a.user, a.actor, ""));
            }
            clients.put(s.controllersid, cs);
        }
        JsonObject t = project("0", "两室一厅模板", "1");
        t.addProperty("templatenote", "Living room, bedroom, lights");
        HostData.Sys first = HostData.systems.values().iterator().next();
        t.add("_zone", zone(first));
    }

    static JsonObject project(String controllersid, String name, String template) {
        String id = String.valueOf(nextId++);
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray drivers = new JsonArray();
        HostData.Sys s = HostData.systemByController(controllersid);
        if (s != null) for (HostData.Controller c : s.controllers) drivers.add(controllerDrivers(s, c.controllersid, c.sid));
        JsonObject p = HostData.row("id", id, "name", name, "createTime", createTime, "classid", "1", "shareid", "0", "istemplets", template,
                "final", "0", "debug", "0", "status", "0", "paid", "1", "price", "0", "discprice", "0", "pricetype", "0", "templatenote", "",
                "usersid", "1001", "_controllersid", controllersid, "_driver", drivers, "_backups", new JsonArray());
        projects.put(id, p);
        return p;
    }

    /** DebugBean.DataBean of one controller: its DALI interface with the DALI driver (dimmers). */
    static JsonObject controllerDrivers(HostData.Sys s, String controllersid, String sid) {
        JsonArray list = new JsonArray();
        if (s != null) {
            list.add(HostData.row("cloudriversid", String.valueOf(nextId++), "driverid", "7809", "interfaceid", "3500", "name", "DALI 网关",
                    "nameen", "DALI gateway", "icon", "", "address", "0", "ch", "0", "connections", JsonParser.parseString(HostData.daliConnections(s))));
        }
        JsonObject port = HostData.row("icon", "", "name", "DALI", "max", "64", "enable", "1", "listid", "dali", "list", list);
        JsonObject dali = HostData.row("name", "DALI", "interfaceid", "3500", "enable", "1", "list", HostData.row("dali", port));
        return HostData.row("controllersid", controllersid, "sid", sid, "groupinfo", s == null ? "1" : s.groupid, "icon", "",
                "currentdrivers", "1", "interfaces", HostData.row("dali", dali));
    }

    /** DebugBean.ZoneBean of a system: its rooms and classes and the Light/Blind/Security subpages. */
    static JsonObject zone(HostData.Sys s) {
        JsonObject zone = new JsonObject();
        JsonArray zones = new JsonArray();
        JsonArray classes = new JsonArray();
        classes.add(HostData.row("name", "灯光", "subpageid", "1", "models", "Light", "classesid", "1", "zoneid", "1", "items", new JsonArray()));
        zones.add(HostData.row("zoneid", "1", "name", "客厅", "classes", classes));
        zone.add("zones", zones);
        JsonObject subpages = new JsonObject();
        JsonArray light = new JsonArray();
        JsonObject page = new JsonObject();
        page.addProperty("name", "灯光");
        page.addProperty("subpageid", "1");
        JsonArray digitals = new JsonArray();
        for (HostData.Point p : s.points.values()) {
            if (p.subpageid != null) continue; // the lights only
            digitals.add(HostData.row("id", p.id, "zoneid", "1", "name", p.name, "subpageid", "1", "type", p.category.equals("digitals") ? "01" : "02",
                    "models", "Light"));
        }
        page.add("digitals", digitals);
        light.add(page);
        subpages.add("Light", light);
        subpages.add("Blind", new JsonArray());
        subpages.add("Security", new JsonArray());
        zone.add("subpages", subpages);
        return zone;
    }

    static JsonObject client(String id, String controllersid, String clientsid, String username, String role, String remarks) {
        return HostData.row("id", id, "clientsid", clientsid, "controllersid", controllersid, "name", username, "username", username,
                "clientmodel", "android", "actor", role, "remarks", remarks, "lang", "cn", "push", "1", "connection", "0");
    }

    /** A project as ProjectBean reads it (without the kept parts). */
    static JsonObject bean(JsonObject p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** The projects of a controller, newest first (the app takes the first as the one just made). */
    static synchronized JsonArray projectsOf(String controllersid, boolean templates) {
        if (projects.isEmpty()) reset();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : projects.values()) {
            boolean t = p.get("istemplets").getAsString().equals("1");
            if (t == templates && (templates || p.get("_controllersid").getAsString().equals(controllersid))) list.add(0, bean(p));
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** The controller's projects not yet paid for (pay orders stay unpaid unless a test pays them). */
    static synchronized List<JsonObject> unpaidProjects(String controllersid) {
        if (projects.isEmpty()) reset();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : projects.values()) {
            if (p.get("_controllersid").getAsString().equals(controllersid) && p.get("paid").getAsString().equals("0")) list.add(p);
        }
        return list;
    }

    static JsonObject debugBean(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("driver", p.get("_driver"));
        o.add("zone", p.get("_zone"));
        return o;
    }

    static JsonArray zonesOf(JsonObject p) {
        return p.getAsJsonObject("_zone").getAsJsonArray("zones");
    }

    static JsonObject zoneById(JsonObject p, String zoneid) {
        for (JsonElement e : zonesOf(p)) if (e.getAsJsonObject().get("zoneid").getAsString().equals(zoneid)) return e.getAsJsonObject();
        return null;
    }

    static JsonElement parse(String s, JsonElement dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String ok(JsonElement data) {
        return CloudHost.d("0", "success", data);
    }

    static String fail(String msg) {
        return CloudHost.d("1", msg, null);
    }

    public static synchronized String answer(Map<String, String> f) {
        if (projects.isEmpty()) reset();
        String cmd = f.getOrDefault("cmd", "");
        String op = f.getOrDefault("operation", "");
        String cid = f.getOrDefault("controllersid", "");
        HostData.Sys s = HostData.systemBySnOrController(f.get("sn"), cid);
        if (s == null && !(cmd.equals("driver") && op.equals("replacecontroller"))) return fail("controller not found");
        if (s != null && !CloudHost.systemToken(f, s)) return fail("token error");
        JsonObject p = projects.get(f.getOrDefault("id", ""));
        switch (cmd) {
            case "project":
                return project(f, op, s, cid, p);
            case "driver":
                return driver(f, op, s, p);
            case "zone":
                return zone(f, op, s, p);
            case "client":
                return client(f, op, cid);
            default:
                return fail("unknown cmd");
        }
    }

    static String project(Map<String, String> f, String op, HostData.Sys s, String cid, JsonObject p) {
        JsonObject data = new JsonObject();
        switch (op) {
            case "create": {
                JsonObject n = project(cid, f.getOrDefault("name", "project"), "0");
                n.add("_zone", zone(s));
                data.add("controllersprojects", projectsOf(cid, false));
                return ok(data);
            }
            case "templateprojects":
                data.add("templateprojects", projectsOf(cid, true));
                return ok(data);
            case "addtempleteproject": {
                if (p == null) return fail("project not found");
                JsonObject n = project(cid, f.getOrDefault("name", p.get("name").getAsString()), "0");
                n.add("_zone", p.get("_zone").deepCopy());
                data.add("controllersprojects", projectsOf(cid, false));
                return ok(data);
            }
            default:
                break;
        }
        if (p == null) return fail("project not found");
        JsonArray backups = p.getAsJsonArray("_backups");
        switch (op) {
            case "edit":
                return ok(debugBean(p));
            case "download":
                // the controller takes the project and runs again, out of debug mode
                for (HostData.Controller c : s.controllers) CloudHost.debugMode.put(c.controllersid, false);
                p.addProperty("status", "1");
                return ok(data);
            case "verify":
                p.addProperty("final", "1");
                return ok(data);
            case "delete":
                projects.remove(p.get("id").getAsString());
                data.add("controllersprojects", projectsOf(cid, false));
                return ok(data);
            case "template":
                p.addProperty("_template" + f.getOrDefault("templatetype", ""), f.getOrDefault("data", ""));
                return ok(data);
            case "backup": {
                JsonObject b = new JsonObject();
                b.addProperty("name", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                b.add("_zone", p.get("_zone").deepCopy());
                b.add("_driver", p.get("_driver").deepCopy());
                backups.add(b);
                return ok(data);
            }
            case "getbackup":
                return ok(backupNames(backups));
            case "setbackup":
                for (JsonElement e : backups) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("name").getAsString().equals(f.get("name"))) {
                        p.add("_zone", b.get("_zone").deepCopy());
                        p.add("_driver", b.get("_driver").deepCopy());
                        return ok(data);
                    }
                }
                return fail("backup not found");
            case "deletebackup":
                for (int i = backups.size() - 1; i >= 0; i--) {
                    if (backups.get(i).getAsJsonObject().get("name").getAsString().equals(f.get("name"))) backups.remove(i);
                }
                return ok(backupNames(backups));
            default:
                return fail("unknown operation");
        }
    }

    static JsonArray backupNames(JsonArray backups) {
        JsonArray a = new JsonArray();
        for (JsonElement e : backups) {
            JsonObject o = new JsonObject();
            o.add("name", e.getAsJsonObject().get("name"));
            a.add(o);
        }
        return a;
    }

    /** The DALI gateway driver, the one driver of the catalogue. */
    static JsonObject product() {
        return HostData.row("id", "7809", "name", "DALI 网关", "drivername", "DALI gateway", "productmodel", "DALI-GW",
                "createdtime", "2026-01-01 00:00:00", "certified", "1", "paid", "1", "price", "0", "discprice", "0", "pricetype", "0");
    }

    static JsonArray defaultProperties() {
        JsonArray a = new JsonArray();
        String[][] rows = {{"1", "bus", "DALI bus", "1,2", "1", "select", "1"}, {"2", "fade", "fade time", "", "", "text", "0"}};
        for (String[] r : rows) {
            a.add(HostData.row("index", r[0], "name", r[1], "note", r[2], "option", r[3], "select", r[4], "type", r[5], "value", r[6]));
        }
        return a;
    }

    /** The DALI port list of a controller in a project (created when missing). */
    static JsonArray port(JsonObject p, String controllersid) {
        for (JsonElement e : p.getAsJsonArray("_driver")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("controllersid").getAsString().equals(controllersid)) {
                return d.getAsJsonObject("interfaces").getAsJsonObject("dali").getAsJsonObject("list").getAsJsonObject("dali").getAsJsonArray("list");
            }
        }
        return null;
    }

    static String driver(Map<String, String> f, String op, HostData.Sys s, JsonObject p) {
        JsonObject data = new JsonObject();
        switch (op) {
            case "query": {
                JsonArray drivers = new JsonArray();
                String name = f.getOrDefault("drivername", "");
                if (name.isEmpty() || "DALI 网关 DALI gateway".contains(name)) drivers.add(product());
                data.add("drivers", drivers);
                return ok(data);
            }
            case "getclass": {
                JsonArray brands = new JsonArray();
                brands.add(HostData.row("id", "1", "name", "照明", "manufacturers", HostData.list(HostData.row("id", "1", "name", "DALI"))));
                return ok(brands);
            }
            case "replacecontroller": {
                String old = f.getOrDefault("originalcontrollersid", "");
                HostData.Sys sys = HostData.systemByController(old);
                if (sys == null) return fail("controller not found");
                String now = f.getOrDefault("controllersid", old);
                for (HostData.Controller c : sys.controllers) if (c.controllersid.equals(old)) c.controllersid = now;
                if (sys.controllersid.equals(old)) sys.controllersid = now;
                for (JsonObject pr : projects.values()) {
                    if (pr.get("_controllersid").getAsString().equals(old)) pr.addProperty("_controllersid", now);
                }
                HostData.Account a = HostData.accounts.get(f.getOrDefault("user", ""));
                JsonArray rows = new JsonArray();
                if (a != null) for (String sn : a.sns) {
                    HostData.Sys x = HostData.systems.get(sn);
                    if (x != null) rows.add(HostData.systemRow(x, a, CloudHost.lanIp()));
                }
                data.add("Mysystems", rows);
                return ok(data);
            }
            default:
                break;
        }
        if (p == null) return fail("project not found");
        String controller = f.getOrDefault("selectcontrollerid", s.controllersid);
        JsonArray list = port(p, controller);
        switch (op) {
            case "getproperty": {
                JsonElement props = p.has("_properties" + controller) ? p.get("_properties" + controller) : defaultProperties();
                data.add("properties", props);
                data.addProperty("drivername", p.has("_drivername" + controller) ? p.get("_drivername" + controller).getAsString() : "DALI 网关");
                // the driver's help page (shown from the parameter page), served by this host
                data.addProperty("url", "http://127.0.0.1:" + CloudHost.port() + "/help/driver_" + f.getOrDefault("driverid", "7809") + ".htm");
                return ok(data);
            }
            case "saveproperty":
                p.add("_properties" + controller, parse(f.get("properties"), defaultProperties()));
                if (f.get("drivername") != null) p.addProperty("_drivername" + controller, f.get("drivername"));
                return ok(data);
            case "add": {
                if (list == null) return fail("controller not in project");
                JsonObject d = HostData.row("cloudriversid", String.valueOf(nextId++), "driverid", f.getOrDefault("driverid", "7809"),
                        "interfaceid", f.getOrDefault("interfaceid", "3500"), "name", f.getOrDefault("drivername", "DALI 网关"),
                        "nameen", f.getOrDefault("drivername", "DALI gateway"), "icon", "", "address", String.valueOf(list.size()), "ch", "0",
                        "connections", JsonParser.parseString(HostData.daliConnections(s)));
                list.add(d);
                JsonArray a = new JsonArray();
                a.add(d);
                return ok(a);
            }
            case "delete":
                if ("2".equals(f.get("type")) && list != null) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getAsJsonObject().get("cloudriversid").getAsString().equals(f.get("cloudriversid"))) list.remove(i);
                    }
                } else {
                    JsonArray drivers = p.getAsJsonArray("_driver");
                    for (int i = drivers.size() - 1; i >= 0; i--) {
                        if (drivers.get(i).getAsJsonObject().get("controllersid").getAsString().equals(controller)) drivers.remove(i);
                    }
                }
                return ok(debugBean(p));
            case "addcontroller": {
                String add = f.getOrDefault("addcontrollersid", "");
                if (add.isEmpty()) return fail("no controller");
                if (port(p, add) == null) p.getAsJsonArray("_driver").add(controllerDrivers(null, add, String.valueOf(p.getAsJsonArray("_driver").size() + 1)));
                return ok(debugBean(p));
            }
            default:
                return fail("unknown operation");
        }
    }

    /** The devices of a class kind as DeviceTypeBean reads them: the project's DALI dimmers for lights. */
    static JsonObject devices(HostData.Sys s, String classid) {
        JsonArray list = new JsonArray();
        JsonElement conn = JsonParser.parseString(HostData.daliConnections(s));
        JsonArray dimmers = conn.isJsonObject() && conn.getAsJsonObject().has("dimmer") ? conn.getAsJsonObject().getAsJsonArray("dimmer") : new JsonArray();
        for (JsonElement e : dimmers) {
            JsonObject d = e.getAsJsonObject();
            list.add(HostData.row("selected", "0", "name", d.has("name") ? d.get("name").getAsString() : "",
                    "command", d.has("command") ? d.get("command").getAsString() : "", "classid", classid, "models", "Light",
                    "did", d.has("did") ? d.get("did").getAsString() : "62", "classcn", "调光", "classen", "DIMMER", "driverid", "7809", "sid", "1",
                    "seq", d.has("seq") ? d.get("seq").getAsString() : "1", "interfaceid", "3500", "interfacesName", "DALI",
                    "channel", d.has("channel") ? d.get("channel").getAsString() : "0", "beused", "0"));
        }
        JsonObject data = new JsonObject();
        if (classid.equals("11") || classid.equals("7")) {
            data.add("dimmer", list);
            data.add("relay", new JsonArray());
        } else if (classid.equals("1")) {
            data.add("device", new JsonArray());
            data.add("volume", new JsonArray());
        } else if (classid.equals("18")) {
            data.add("24hour", new JsonArray());
            data.add("device", new JsonArray());
            data.add("away", new JsonArray());
        } else {
            data.add("device", new JsonArray());
        }
        return data;
    }

    /** The zone operations on a project (the BLE system's ...v2 ones are answered plainly). */
    static final java.util.Set<String> PROJECT_ZONE_OPS = new java.util.HashSet<>(java.util.Arrays.asList("addroom", "deleteroom",
            "getdevice", "appenddevice", "add", "appendsave", "deleteclass", "deletedevice", "editedevice", "move", "sort", "clientsroomslimits"));

    static String zone(Map<String, String> f, String op, HostData.Sys s, JsonObject p) {
        String base = "http://127.0.0.1:" + CloudHost.port();
        if (op.equals("getroom")) {
            JsonObject data = new JsonObject();
            JsonArray rooms = new JsonArray();
            String[][] names = {{"1", "客厅"}, {"2", "卧室"}, {"3", "厨房"}};
            for (String[] r : names) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r[0]);
                o.addProperty("name", r[1]);
                rooms.add(o);
            }
            JsonArray images = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("url", "/zones/00" + i + ".png");
                images.add(o);
            }
            data.add("rooms", rooms);
            data.add("images", images);
            // the app puts its server setting (hosts.server / hosts.api) in front
            data.addProperty("serverurl", "/images");
            return ok(data);
        }
        if (op.equals("getclass")) {
            JsonArray a = new JsonArray();
            String[][] classes = {{"1", "影音"}, {"2", "空调"}, {"5", "窗帘"}, {"11", "灯光"}, {"18", "安防"}};
            for (String[] c : classes) {
                JsonObject o = new JsonObject();
                o.addProperty("classid", c[0]);
                o.addProperty("name", c[1]);
                a.add(o);
            }
            return ok(a);
        }
        if (op.equals("getroomv2")) return zone(f, "getroom", s, p);
        if (BLE_ZONE_OPS.contains(op)) return bleZone(f, op, s);
        if (!PROJECT_ZONE_OPS.contains(op)) return CloudHost.d("0", "pass", new JsonArray());
        if (p == null) return fail("project not found");
        JsonObject zone = p.getAsJsonObject("_zone");
        JsonArray zones = zonesOf(p);
        JsonObject z = zoneById(p, f.getOrDefault("zoneid", ""));
        switch (op) {
            case "addroom": {
                int max = 0;
                for (JsonElement e : zones) max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("zoneid").getAsString()));
                JsonObject n = new JsonObject();
                n.addProperty("zoneid", String.valueOf(max + 1));
                n.addProperty("name", f.getOrDefault("name", ""));
                n.addProperty("pic", f.getOrDefault("pic", ""));
                n.add("classes", new JsonArray());
                zones.add(n);
                return ok(zone);
            }
            case "deleteroom":
                if (z != null) zones.remove(z);
                return ok(zone);
            case "getdevice":
            case "appenddevice":
                return ok(devices(s, f.getOrDefault("classid", "")));
            case "add":
            case "appendsave": {
                if (z == null) return fail("zone not found");
                JsonArray classes = z.getAsJsonArray("classes");
                String subpageid = f.get("subpageid");
                JsonObject c = null;
                for (JsonElement e : classes) if (subpageid != null && e.getAsJsonObject().get("subpageid").getAsString().equals(subpageid)) c = e.getAsJsonObject();
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("subpageid", String.valueOf(nextId++));
                    c.addProperty("classesid", f.getOrDefault("classid", ""));
                    c.addProperty("zoneid", z.get("zoneid").getAsString());
                    c.add("items", new JsonArray());
                    classes.add(c);
                }
                c.addProperty("name", f.getOrDefault("name", c.has("name") ? c.get("name").getAsString() : ""));
                String classid = f.getOrDefault("classid", "");
                c.addProperty("models", f.getOrDefault("models", classid.equals("11") || classid.equals("7") ? "Light" : classid.equals("5") ? "Blind" : classid.equals("18") ? "Security" : "Other"));
                c.add("_devices", parse(f.get("data"), new JsonObject()));
                return ok(zone);
            }
            case "deleteclass":
                if (z != null) {
                    JsonArray classes = z.getAsJsonArray("classes");
                    for (int i = classes.size() - 1; i >= 0; i--) {
                        if (classes.get(i).getAsJsonObject().get("subpageid").getAsString().equals(f.get("subpageid"))) classes.remove(i);
                    }
                }
                return ok(zone);
            case "deletedevice":
            case "editedevice": {
                String deviceid = f.getOrDefault("deviceid", "");
                for (Map.Entry<String, JsonElement> g : zone.getAsJsonObject("subpages").entrySet()) {
                    for (JsonElement pe : g.getValue().getAsJsonArray()) {
                        JsonArray digitals = pe.getAsJsonObject().getAsJsonArray("digitals");
                        if (digitals == null) continue;
                        for (int i = digitals.size() - 1; i >= 0; i--) {
                            JsonObject d = digitals.get(i).getAsJsonObject();
                            if (!d.get("id").getAsString().equals(deviceid)) continue;
                            if (op.equals("deletedevice")) digitals.remove(i);
                            else d.addProperty("name", f.getOrDefault("newdevicename", d.get("name").getAsString()));
                        }
                    }
                }
                HostData.Point point = s.points.get(deviceid);
                if (point != null && op.equals("editedevice") && f.get("newdevicename") != null) point.name = f.get("newdevicename");
                return ok(zone);
            }
            case "move": {
                JsonElement moved = parse(f.get("data"), null);
                if (moved != null && moved.isJsonObject() && moved.getAsJsonObject().has("zones")) zone.add("zones", moved.getAsJsonObject().get("zones"));
                return ok(zone);
            }
            case "sort": {
                JsonElement sorted = parse(f.get("data"), null);
                if (sorted != null && sorted.isJsonArray()) {
                    for (Map.Entry<String, JsonElement> g : zone.getAsJsonObject("subpages").entrySet()) {
                        for (JsonElement pe : g.getValue().getAsJsonArray()) {
                            if (pe.getAsJsonObject().get("subpageid").getAsString().equals(f.get("subpageid"))) pe.getAsJsonObject().add("digitals", sorted);
                        }
                    }
                }
                return ok(zone);
            }
            case "clientsroomslimits": {
                if ("1".equals(f.get("type"))) {
                    if (z != null && z.has("_limits")) return ok(z.get("_limits"));
                    JsonArray limits = new JsonArray();
                    JsonObject l = new JsonObject();
                    JsonArray lc = new JsonArray();
                    for (JsonElement e : clients.getOrDefault(s.controllersid, new JsonArray())) {
                        JsonObject c = new JsonObject();
                        c.addProperty("seq", e.getAsJsonObject().get("clientsid").getAsString());
                        c.addProperty("username", e.getAsJsonObject().get("username").getAsString());
                        lc.add(c);
                    }
                    l.add("listclients", lc);
                    limits.add(l);
                    return ok(limits);
                }
                if (z != null) z.add("_limits", parse(f.get("data"), new JsonArray()));
                return ok(zone);
            }
            default:
                return fail("unknown operation");
        }
    }

    static final java.util.Set<String> BLE_ZONE_OPS = new java.util.HashSet<>(java.util.Arrays.asList("getdevicesv2", "addroomv2",
            "updatezone", "deletev2", "addclassv2", "updateclassname", "devicesmovev2", "updatedevicesv2", "editedevicev2"));
    /** The BLE system of each system (sn): its rooms with their classes, and its devices by kind. */
    static final Map<String, JsonObject> ble = new LinkedHashMap<>();

    static JsonObject bleOf(HostData.Sys s) {
        return ble.computeIfAbsent(s.sn, k -> {
            JsonObject b = new JsonObject();
            JsonArray zones = new JsonArray();
            JsonArray classes = new JsonArray();
            classes.add(bleClass("灯光", "1", "11", "1", "Light"));
            zones.add(HostData.row("zoneid", "1", "name", "客厅", "pic", "/zones/001.png", "icon", "zone_living", "classes", classes));
            b.add("zones", zones);
            JsonObject c = new JsonObject();
            for (String kind : new String[]{"relay", "dimmer", "key-in", "din"}) c.add(kind, new JsonArray());
            b.add("connections", c);
            b.addProperty("next", 100);
            return b;
        });
    }

    static JsonObject bleClass(String name, String subpageid, String classesid, String zoneid, String models) {
        return HostData.row("name", name, "subpageid", subpageid, "classesid", classesid, "zoneid", zoneid, "models", models);
    }

    static int bleNext(JsonObject b) {
        int n = b.get("next").getAsInt();
        b.addProperty("next", n + 1);
        return n;
    }

    static boolean same(JsonObject o, String key, String value) {
        return value != null && o.has(key) && o.get(key).getAsString().equals(value);
    }

    /** BLE system rooms, classes and devices: getdevicesv2 answers code "3", the others "0" with the rooms (devices for updatedevicesv2). */
    static String bleZone(Map<String, String> f, String op, HostData.Sys s) {
        JsonObject b = bleOf(s);
        JsonArray zones = b.getAsJsonArray("zones");
        JsonObject conn = b.getAsJsonObject("connections");
        String zoneid = f.get("zoneid");
        JsonObject z = null;
        for (JsonElement e : zones) if (same(e.getAsJsonObject(), "zoneid", zoneid)) z = e.getAsJsonObject();
        switch (op) {
            case "getdevicesv2": {
                JsonObject data = new JsonObject();
                data.add("zones", zones);
                data.add("connections", conn);
                return CloudHost.d("3", "success", data);
            }
            case "addroomv2": {
                JsonObject n = new JsonObject();
                n.addProperty("zoneid", String.valueOf(bleNext(b)));
                n.addProperty("name", f.getOrDefault("name", ""));
                n.addProperty("pic", f.getOrDefault("pic", ""));
                n.addProperty("icon", f.getOrDefault("icon", ""));
                n.add("classes", new JsonArray());
                zones.add(n);
                break;
            }
            case "updatezone":
                if (z != null) for (String k : new String[]{"name", "pic", "icon"}) if (f.get(k) != null) z.addProperty(k, f.get(k));
                break;
            case "addclassv2":
                if (z != null) z.getAsJsonArray("classes").add(bleClass(f.getOrDefault("name", ""), String.valueOf(bleNext(b)),
                        f.getOrDefault("classesid", ""), zoneid, f.getOrDefault("models", "Light")));
                break;
            case "updateclassname":
                if (z != null) for (JsonElement e : z.getAsJsonArray("classes")) {
                    if (same(e.getAsJsonObject(), "subpageid", f.get("subpageid"))) e.getAsJsonObject().addProperty("name", f.getOrDefault("currentname", f.getOrDefault("name", "")));
                }
                break;
            case "deletev2": {
                String deviceid = f.getOrDefault("deviceid", "");
                String subpageid = f.getOrDefault("subpageid", "");
                if (!deviceid.isEmpty() && !deviceid.equals("0")) {
                    for (Map.Entry<String, JsonElement> k : conn.entrySet()) {
                        JsonArray list = k.getValue().getAsJsonArray();
                        for (int i = list.size() - 1; i >= 0; i--) if (same(list.get(i).getAsJsonObject(), "id", deviceid)) list.remove(i);
                    }
                } else if (!subpageid.isEmpty() && !subpageid.equals("0")) {
                    if (z != null) {
                        JsonArray classes = z.getAsJsonArray("classes");
                        for (int i = classes.size() - 1; i >= 0; i--) if (same(classes.get(i).getAsJsonObject(), "subpageid", subpageid)) classes.remove(i);
                    }
                } else if (z != null) {
                    zones.remove(z);
                }
                break;
            }
            case "updatedevicesv2": {
                JsonElement in = parse(f.get("connections"), new JsonObject());
                if (in.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> k : in.getAsJsonObject().entrySet()) {
                        if (!k.getValue().isJsonArray()) continue;
                        String kind = k.getKey().equals("key_in") ? "key-in" : k.getKey();
                        if (!conn.has(kind)) conn.add(kind, new JsonArray());
                        JsonArray list = conn.getAsJsonArray(kind);
                        for (JsonElement e : k.getValue().getAsJsonArray()) {
                            JsonObject d = e.getAsJsonObject();
                            if (zoneid != null && !zoneid.isEmpty()) d.addProperty("zoneid", Integer.parseInt(zoneid));
                            if (!d.has("id") || d.get("id").getAsInt() == 0) d.addProperty("id", bleNext(b));
                            for (int i = list.size() - 1; i >= 0; i--) {
                                JsonObject o = list.get(i).getAsJsonObject();
                                if (same(o, "channel", d.has("channel") ? d.get("channel").getAsString() : null) && same(o, "did", d.has("did") ? d.get("did").getAsString() : null)) list.remove(i);
                            }
                            list.add(d);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("connections", conn);
                return ok(data);
            }
            case "editedevicev2":
            case "devicesmovev2": {
                List<JsonObject> moved = new ArrayList<>();
                JsonElement list = parse(f.get("data"), new JsonArray());
                if (list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) moved.add(e.getAsJsonObject());
                for (Map.Entry<String, JsonElement> k : conn.entrySet()) {
                    for (JsonElement e : k.getValue().getAsJsonArray()) {
                        JsonObject d = e.getAsJsonObject();
                        if (op.equals("editedevicev2")) {
                            // the app shows a BLE device by its classcn and renames it there
                            if (same(d, "id", f.get("deviceid"))) d.addProperty("classcn", f.getOrDefault("newdevicename", ""));
                            continue;
                        }
                        for (JsonObject m : moved) {
                            if (same(d, "id", m.has("id") ? m.get("id").getAsString() : null) && f.get("afterzoneid") != null) {
                                d.addProperty("zoneid", Integer.parseInt(f.get("afterzoneid")));
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        JsonObject data = new JsonObject();
        data.add("zones", zones);
        return ok(data);
    }

    static String client(Map<String, String> f, String op, String cid) {
        JsonArray list = clients.computeIfAbsent(cid, k -> new JsonArray());
        switch (op) {
            case "query":
                break;
            case "add": {
                int max = 0;
                for (JsonElement e : list) max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("clientsid").getAsString()));
                String id = String.valueOf(nextId++);
                list.add(client(id, cid, String.valueOf(max + 1), f.getOrDefault("username", ""), f.getOrDefault("role", "1"), f.getOrDefault("remarks", "")));
                break;
            }
            case "save":
            case "delete":
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject c = list.get(i).getAsJsonObject();
                    if (!c.get("id").getAsString().equals(f.get("id"))) continue;
                    if (op.equals("delete")) {
                        list.remove(i);
                    } else {
                        if (f.get("role") != null) c.addProperty("actor", f.get("role"));
                        if (f.get("remarks") != null) c.addProperty("remarks", f.get("remarks"));
                        if (f.get("sysname") != null) c.addProperty("name", f.get("sysname"));
                    }
                }
                break;
            default:
                return fail("unknown operation");
        }
        JsonObject data = new JsonObject();
        data.add("clients", list);
        return ok(data);
    }
}
