/*
 * Stand-in for the DALI bus behind the LAN controller (order 70 / reply F0): five lights at short
 * addresses 00-04 (04 a relay) in groups 0 and 1. Requests are "DD AA OPOP params" (bus, address 00-3F, group
 * 40-4F or 50 for all, op); replies "DD AA <op1> 02 <op2> data"; "F0F0 ..." are the controller's
 * own search/group functions.
 */
package hosts;

import java.util.Locale;
import java.util.Map;

class Dali {
    static final int LIGHTS = 5;

    static String answer(HostData.Sys s, String cmd) {
        cmd = cmd.toLowerCase(Locale.ROOT);
        if (cmd.length() < 8) return cmd;
        Map<String, Integer> levels = s.daliLevels;
        Map<String, Integer> groups = s.daliGroups;
        for (int a = levels.size(); a < LIGHTS; a++) {
            levels.put(String.format("%02x", a), 0);
            groups.put(String.format("%02x", a), 1);
        }
        String bus = cmd.substring(0, 2);
        String addr = cmd.substring(2, 4);
        String op1 = cmd.substring(4, 6);
        String op2 = cmd.substring(6, 8);
        String par = cmd.substring(8);
        if (addr.equals("f0")) {
            String base = bus + "f0" + op1 + "02" + op2;
            if (op1.equals("f0") && (op2.equals("fe") || op2.equals("00") || op2.equals("01") || op2.equals("02"))) {
                StringBuilder sb = new StringBuilder(bus + "f0f002" + String.format("%02x", levels.size()));
                for (String a : levels.keySet()) sb.append(a).append(type(a)).append("01");
                return sb.toString();
            }
            if (op1.equals("f0") && op2.equals("04") && par.length() >= 2) {
                int g = Integer.parseInt(par.substring(0, 2), 16);
                StringBuilder members = new StringBuilder();
                int n = 0;
                for (Map.Entry<String, Integer> e : groups.entrySet()) {
                    if ((e.getValue() & (1 << g)) != 0) {
                        members.append(e.getKey());
                        n++;
                    }
                }
                return bus + "f0f004" + par.substring(0, 2) + String.format("%02x", n) + "0f" + members;
            }
            if (op1.equals("f0") && op2.equals("07") && par.length() >= 2) {
                int g = Integer.parseInt(par.substring(0, 2), 16);
                for (int i = 2; i + 2 <= par.length(); i += 2) {
                    String a = par.substring(i, i + 2);
                    if (groups.containsKey(a)) groups.put(a, groups.get(a) | (1 << g));
                }
                return bus + "f0f007";
            }
            if (op1.equals("f0") && op2.equals("03") && par.length() >= 4) {
                // new short address (FF: none) for the light at the old one
                Integer lv = levels.remove(par.substring(0, 2)), gm = groups.remove(par.substring(0, 2));
                if (lv != null && !par.startsWith("ff", 2)) {
                    levels.put(par.substring(2, 4), lv);
                    groups.put(par.substring(2, 4), gm);
                }
                return bus + "f0f003";
            }
            if (op1.equals("f0") && op2.equals("06") && par.length() >= 2) {
                int g = Integer.parseInt(par.substring(0, 2), 16);
                for (Map.Entry<String, Integer> e : groups.entrySet()) e.setValue(e.getValue() & ~(1 << g));
                return bus + "f0f006";
            }
            return base;
        }
        int a = Integer.parseInt(addr, 16);
        String reply = bus + addr + op1 + "02" + op2;
        if (op1.equals("c0")) {
            int level = -1;
            if (op2.equals("00") && par.length() >= 2) level = Integer.parseInt(par.substring(0, 2), 16);
            if (op2.equals("06")) level = 0;
            if (op2.equals("07")) level = 254;
            if (level >= 0) {
                for (Map.Entry<String, Integer> e : levels.entrySet()) {
                    int ea = Integer.parseInt(e.getKey(), 16);
                    boolean hit = a == 0x50 || ea == a || (a >= 0x40 && a < 0x50 && (groups.get(e.getKey()) & (1 << (a - 0x40))) != 0);
                    if (hit) e.setValue(level);
                }
            }
            return reply;
        }
        Integer level = levels.get(addr);
        int lv = level == null ? 0 : level;
        if (op1.equals("e0")) {
            switch (op2) {
                case "01": return reply + type(addr) + "0101";
                case "90": return reply + (lv > 0 ? "04" : "00");
                case "9e": return reply + String.format("%02x", lv) + "a00f";
                case "9f": return reply + String.format("%02x", lv) + "ffffff000000";
                case "a0": return reply + String.format("%02x", lv);
                case "a1": return reply + "fe";
                case "a2": return reply + "01";
                case "a3":
                case "a4": return reply + "06fe";
                case "a5": return reply + "00";
                case "a8": return reply + "00";
                case "c0": {
                    int m = groups.get(addr) == null ? 0 : groups.get(addr);
                    return reply + String.format("%02x%02x", m & 0xff, (m >> 8) & 0xff);
                }
                case "c2": return reply + "0a0b" + addr;
                case "d0": return reply + "9a01";
                case "d1": return reply + "4c1d";
                default:
                    if (op2.startsWith("b")) return reply + "00" + String.format("%02x", lv);
                    return reply;
            }
        }
        if (op1.equals("b0")) {
            switch (op2) {
                case "01": return reply + "00112233445566778899aabbccddeeff";
                case "02": return reply + "06579a27cb3b";
                case "03": return reply + "01000100";
                case "04": return reply + "0000" + "4c69676874";
                default: return reply;
            }
        }
        if (op1.equals("d0")) {
            if (op2.equals("c0") && par.length() >= 4) {
                groups.put(addr, Integer.parseInt(par.substring(2, 4) + par.substring(0, 2), 16));
            }
            return reply;
        }
        return reply;
    }

    /** Device type of a fitting: 04 is a relay (07), the others are dimmers (06). */
    static String type(String addr) {
        return addr.equals("04") ? "07" : "06";
    }
}
