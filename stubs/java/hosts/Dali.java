/*
 * Stand-in for the DALI bus behind the LAN controller (order 70 / reply F0): five lights at short
 * addresses 00-04 (04 a relay) in groups 0 and 1. Requests are "DD AA OPOP params" (bus, address 00-3F, group
 * 40-4F or 50 for all, op); replies "DD AA <op1> 02 <op2> data"; "F0F0 ..." are the controller's
 * own search/group functions. Each fitting keeps what the app writes to it (limits, power-on and
 * failure levels, fade, colour range, scene levels, its memory bank with the name), has a long
 * address and versions of its own that go with it to a new short address, and answers
 * queries from that; a search walks the 64 short addresses and reports its progress to the polls;
 * a query to an address where no fitting answers gets the controller's error report (f0e1).
 */
package hosts;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

class Dali {
    static final int LIGHTS = 5;
    /** How long a search takes to walk the 64 short addresses. */
    static final long SEARCH_MS = 64 * 40;

    /** What one fitting keeps besides its level and groups (HostData.Sys): hex as the bus carries it. */
    static class Fitting {
        String type, channels = "1";
        /** Its own, kept when it moves: long address (3 bytes as E0C2 gives them), DALI version (E001), hardware and firmware versions (B003). */
        final String longAddress, daliVersion = "01", versions;
        String max = "fe", min = "01", powerOn = "fe", failure = "fe", fade = "00", fadeExt = "00";
        /** Colour temperature (K, low byte first) now and its range; colour channels R G B W A F. */
        String ct = "a00f", ctMin = "8c0a", ctMax = "6419", colour = "000000000000";
        /** Memory bank 0 (name or the tool's info) as last written. */
        byte[] memory = new byte[0];
        /** Level (+ colour) stored for scenes 0-15. */
        String[] scenes = new String[16];

        Fitting(String type, String longAddress, String versions) {
            this.type = type;
            this.longAddress = longAddress;
            this.versions = versions;
            for (int i = 0; i < 16; i++) scenes[i] = scene("00");
        }

        /** A scene value as this fitting stores it: the level, then its colour part. */
        String scene(String level) {
            if (type.equals("08")) return level + ct;
            if (type.equals("09") || type.equals("0a")) return level + colour.substring(0, 6);
            return level;
        }
    }

    /** The fittings of each system's bus by short address; a search in progress (its start, 0 for none). */
    static class Bus {
        final Map<String, Fitting> fittings = new LinkedHashMap<>();
        long searchStart;
        /** How many fittings came onto the bus: each new one gets a long address and versions of its own. */
        int made;

        Fitting made(String type) {
            int n = made++;
            return new Fitting(type, String.format("0a0b%02x", n), String.format("0100%02x%02x", 1 + n / 10, n % 10));
        }
    }

    private static final Map<HostData.Sys, Bus> buses = new WeakHashMap<>();

    /** The system's bus; on first use it gets the fittings HostData doesn't list, up to LIGHTS (in group 0). */
    static Bus bus(HostData.Sys s) {
        return buses.computeIfAbsent(s, k -> {
            for (int a = s.daliLevels.size(); a < LIGHTS; a++) {
                s.daliLevels.put(hex2(a), 0);
                s.daliGroups.put(hex2(a), 1);
            }
            Bus b = new Bus();
            for (String a : s.daliLevels.keySet()) b.fittings.put(a, b.made(type(a)));
            return b;
        });
    }

    /** The fitting at a short address on the bus (one put there since is new to the bus). */
    static Fitting fitting(HostData.Sys s, String addr) {
        Bus b = bus(s);
        return b.fittings.computeIfAbsent(addr, a -> b.made(type(a)));
    }

    static synchronized String answer(HostData.Sys s, String cmd) {
        cmd = cmd.toLowerCase(Locale.ROOT);
        if (cmd.length() < 8) return cmd;
        Map<String, Integer> levels = s.daliLevels;
        Map<String, Integer> groups = s.daliGroups;
        bus(s).fittings.keySet().retainAll(levels.keySet()); // fittings taken off the bus
        String bus = cmd.substring(0, 2);
        String addr = cmd.substring(2, 4);
        String op1 = cmd.substring(4, 6);
        String op2 = cmd.substring(6, 8);
        String par = cmd.substring(8);
        if (addr.equals("f0")) {
            String base = bus + "f0" + op1 + "02" + op2;
            if (op1.equals("f0") && (op2.equals("00") || op2.equals("01") || op2.equals("02"))) {
                if (op2.equals("02")) readdress(s);
                bus(s).searchStart = System.currentTimeMillis();
                return bus + "f0f001" + "00" + "00";
            }
            if (op1.equals("f0") && op2.equals("fe")) {
                long start = bus(s).searchStart;
                long gone = System.currentTimeMillis() - start;
                if (start != 0 && gone < SEARCH_MS) {
                    // addresses walked so far (decimal) and the fittings found among them
                    long walked = gone * 64 / SEARCH_MS;
                    int found = 0;
                    for (String a : levels.keySet()) if (Integer.parseInt(a, 16) < walked) found++;
                    return bus + "f0f001" + String.format("%02d", walked) + hex2(found);
                }
                bus(s).searchStart = 0;
                StringBuilder sb = new StringBuilder(bus + "f0f002" + String.format("%02x", levels.size()));
                for (String a : levels.keySet()) sb.append(a).append(fitting(s, a).type).append(fitting(s, a).daliVersion.substring(1)).append(fitting(s, a).channels);
                return sb.toString();
            }
            if (op1.equals("f0") && op2.equals("ff")) {
                bus(s).searchStart = 0;
                return base;
            }
            if (op1.equals("f0") && op2.equals("04") && par.length() >= 2) {
                // the group's members and their common device type (ff: none or mixed)
                StringBuilder members = new StringBuilder();
                String type = null, channels = null;
                for (String a : targets(s, par.startsWith("50") ? "50" : hex2(0x40 + Integer.parseInt(par.substring(0, 2), 16)))) {
                    members.append(a);
                    Fitting f = fitting(s, a);
                    type = type == null || type.equals(f.type) ? f.type : "ff";
                    channels = channels == null || channels.equals(f.channels) ? f.channels : "f";
                }
                String kind = type == null || type.equals("ff") ? "ffff" : type + "1" + channels;
                return bus + "f0f004" + par.substring(0, 2) + kind + members;
            }
            if (op1.equals("f0") && op2.equals("07") && par.length() >= 2) {
                int g = Integer.parseInt(par.substring(0, 2), 16);
                for (Map.Entry<String, Integer> e : groups.entrySet()) e.setValue(e.getValue() & ~(1 << g));
                for (int i = 2; i + 2 <= par.length(); i += 2) {
                    String a = par.substring(i, i + 2);
                    if (groups.containsKey(a)) groups.put(a, groups.get(a) | (1 << g));
                }
                return bus + "f0f007";
            }
            if (op1.equals("f0") && op2.equals("03") && par.length() >= 4) {
                // new short address (FF: none) for the light at the old one
                move(s, par.substring(0, 2), par.startsWith("ff", 2) ? null : par.substring(2, 4));
                return bus + "f0f003";
            }
            if (op1.equals("f0") && op2.equals("06") && par.length() >= 2) {
                int g = Integer.parseInt(par.substring(0, 2), 16);
                for (Map.Entry<String, Integer> e : groups.entrySet()) e.setValue(e.getValue() & ~(1 << g));
                return bus + "f0f006";
            }
            return base;
        }
        List<String> hit = targets(s, addr);
        String reply = bus + addr + op1 + "02" + op2;
        if (op1.equals("c0")) {
            for (String a : hit) {
                Fitting f = fitting(s, a);
                int level = -1;
                if (op2.equals("00") && par.length() >= 2) level = arc(f, Integer.parseInt(par.substring(0, 2), 16));
                if (op2.equals("06")) level = 0;
                if (op2.equals("07")) level = Integer.parseInt(f.max, 16);
                if (op2.equals("01") && par.length() >= 4) f.ct = par.substring(0, 4);
                if (op2.equals("04") && par.length() >= 2) {
                    level = arc(f, Integer.parseInt(par.substring(0, 2), 16));
                    f.colour = (par.substring(2) + "000000000000").substring(0, 12);
                }
                if (op2.equals("05") && par.length() >= 2) {
                    String v = f.scenes[Integer.parseInt(par.substring(0, 2), 16) & 0x0f];
                    if (!v.startsWith("ff")) level = Integer.parseInt(v.substring(0, 2), 16);
                }
                if (level >= 0) levels.put(a, level);
            }
            return reply;
        }
        if (hit.isEmpty() && (op1.equals("e0") || op1.equals("b0"))) {
            byte[] text = ("No answer from DALI address " + addr).getBytes(StandardCharsets.US_ASCII);
            return bus + "f0e1" + "02" + "01" + ControllerHost.hex(text, 0, text.length);
        }
        String one = hit.isEmpty() ? addr : hit.get(0);
        Fitting f = fitting(s, one);
        int lv = levels.getOrDefault(one, 0);
        if (op1.equals("e0")) {
            switch (op2) {
                case "01": return reply + f.type + "0" + f.channels + f.daliVersion;
                case "90": return reply + (lv > 0 ? "04" : "00");
                case "9e": return reply + hex2(lv) + f.ct;
                case "9f": return reply + hex2(lv) + f.colour;
                case "a0": return reply + hex2(lv);
                case "a1": return reply + f.max;
                case "a2": return reply + f.min;
                case "a3": return reply + (par.length() >= 2 ? par.substring(0, 2) : f.type) + f.powerOn;
                case "a4": return reply + (par.length() >= 2 ? par.substring(0, 2) : f.type) + f.failure;
                case "a5": return reply + f.fade;
                case "a8": return reply + f.fadeExt;
                case "c0": {
                    int m = groups.getOrDefault(one, 0);
                    return reply + String.format("%02x%02x", m & 0xff, (m >> 8) & 0xff);
                }
                case "c2": return reply + f.longAddress;
                case "d0": return reply + f.ctMin;
                case "d1": return reply + f.ctMax;
                default:
                    if (op2.startsWith("b")) {
                        return reply + (par.length() >= 2 ? par.substring(0, 2) : f.type) + f.scenes[Integer.parseInt(op2.substring(1), 16)];
                    }
                    return reply;
            }
        }
        if (op1.equals("b0")) {
            switch (op2) {
                case "01": return reply + gtin(f) + "0000" + f.longAddress + "000000";
                case "02": return reply + gtin(f);
                case "03": return reply + f.versions;
                case "04": {
                    // read LL bytes of memory bank 0 from offset OO: OO LL <bytes>
                    int off = par.length() >= 2 ? Integer.parseInt(par.substring(0, 2), 16) : 0;
                    int n = par.length() >= 4 ? Integer.parseInt(par.substring(2, 4), 16) : 0;
                    int from = Math.min(off, f.memory.length), to = Math.min(off + n, f.memory.length);
                    return reply + hex2(off) + hex2(to - from) + ControllerHost.hex(f.memory, from, to - from);
                }
                case "05": {
                    // write to memory bank 0 at offset OO: LL <bytes>
                    if (par.length() >= 4) {
                        byte[] data = ControllerHost.bytes(par.substring(4));
                        int n = Math.min(Integer.parseInt(par.substring(2, 4), 16), data.length);
                        int off = Integer.parseInt(par.substring(0, 2), 16);
                        byte[] memory = new byte[Math.max(f.memory.length, off + n)];
                        System.arraycopy(f.memory, 0, memory, 0, f.memory.length);
                        System.arraycopy(data, 0, memory, off, n);
                        for (String a : hit) fitting(s, a).memory = memory;
                        return reply + hex2(off) + hex2(n);
                    }
                    return reply;
                }
                default: return reply;
            }
        }
        if (op1.equals("d0")) {
            for (String a : hit) {
                Fitting t = fitting(s, a);
                String v2 = par.length() >= 2 ? par.substring(0, 2) : "";
                switch (op2) {
                    case "a1": if (!v2.isEmpty()) t.max = v2; break;
                    case "a2": if (!v2.isEmpty()) t.min = v2; break;
                    case "a3": if (par.length() >= 4) t.powerOn = par.substring(2, 4); break;
                    case "a4": if (par.length() >= 4) t.failure = par.substring(2, 4); break;
                    case "a5": if (!v2.isEmpty()) t.fade = v2; break;
                    case "a8": if (!v2.isEmpty()) t.fadeExt = v2; break;
                    case "d0": if (par.length() >= 4) t.ctMin = par.substring(0, 4); break;
                    case "d1": if (par.length() >= 4) t.ctMax = par.substring(0, 4); break;
                    case "c0":
                        if (par.length() >= 4) groups.put(a, Integer.parseInt(par.substring(2, 4) + par.substring(0, 2), 16));
                        break;
                    case "20": // reset: factory settings, no groups, full level
                        bus(s).fittings.put(a, new Fitting(t.type, t.longAddress, t.versions));
                        groups.put(a, 0);
                        levels.put(a, 254);
                        break;
                    default:
                        if (op2.startsWith("b") && par.length() >= 4) t.scenes[Integer.parseInt(op2.substring(1), 16)] = par.substring(2);
                }
            }
            return reply;
        }
        return reply;
    }

    /** The short addresses a command to an address reaches: the fitting there, a group's members or all. */
    static List<String> targets(HostData.Sys s, String addr) {
        int a = Integer.parseInt(addr, 16);
        List<String> out = new ArrayList<>();
        for (String e : s.daliLevels.keySet()) {
            int ea = Integer.parseInt(e, 16);
            if (a == 0x50 || ea == a || (a >= 0x40 && a < 0x50 && (s.daliGroups.getOrDefault(e, 0) & (1 << (a - 0x40))) != 0)) out.add(e);
        }
        return out;
    }

    /** An arc power level as the fitting takes it: 0 is off, others are held within min..max. */
    static int arc(Fitting f, int level) {
        if (level == 0 || level == 0xff) return level == 0 ? 0 : -1;
        return Math.max(Integer.parseInt(f.min, 16), Math.min(Integer.parseInt(f.max, 16), level));
    }

    /** The fitting at one short address moves to another (null: it loses its address and leaves the list). */
    static void move(HostData.Sys s, String from, String to) {
        Fitting f = s.daliLevels.containsKey(from) ? fitting(s, from) : null;
        Integer lv = s.daliLevels.remove(from), gm = s.daliGroups.remove(from);
        bus(s).fittings.remove(from);
        if (lv != null && to != null) {
            s.daliLevels.put(to, lv);
            s.daliGroups.put(to, gm);
            if (f != null) bus(s).fittings.put(to, f);
        }
    }

    /** Re-addressing: the fittings take the short addresses 00, 01, ... in the order they answer. */
    static void readdress(HostData.Sys s) {
        Map<String, Integer> levels = new LinkedHashMap<>(s.daliLevels), groups = new LinkedHashMap<>(s.daliGroups);
        Map<String, Fitting> fittings = new LinkedHashMap<>();
        for (String a : levels.keySet()) fittings.put(a, fitting(s, a));
        s.daliLevels.clear();
        s.daliGroups.clear();
        bus(s).fittings.clear();
        int n = 0;
        for (String a : levels.keySet()) {
            String to = hex2(n++);
            s.daliLevels.put(to, levels.get(a));
            s.daliGroups.put(to, groups.getOrDefault(a, 0));
            bus(s).fittings.put(to, fittings.get(a));
        }
    }

    /** The GTIN the fitting's driver reports (the vendor's decoders by device type). */
    static String gtin(Fitting f) {
        switch (f.type) {
            case "07": return "06579a27cb35";
            case "08": return "06579a27cb3b";
            case "09":
            case "0a": return "06579a27cb79";
            default: return "06579a27cb80";
        }
    }

    static String hex2(int v) {
        return String.format("%02x", v & 0xff);
    }

    /** Device type of a fitting: 04 is a relay (07), the others are dimmers (06). */
    static String type(String addr) {
        return addr.equals("04") ? "07" : "06";
    }
}
