/*
 * Part of the stand-in LAN controller (ControllerHost): the BLE bridge behind order 71. Frames
 * are hex: sid (1 byte) + version 01 + seq + cmd + length (2 bytes, low byte first) + payload.
 * The bridge (address 0100) finds one new light when searched, adds lights at the address the
 * app picks, switches them, answers their state and keeps their group memberships.
 */
package hosts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleBridge {
    static final String BRIDGE = "0100";
    /** pid (2 bytes) + MAC (6 bytes) + 1 byte of the light the search finds. */
    static final String FOUND = "0001" + "a1b2c3d4e5f6" + "00";

    static class Light {
        boolean on;
        List<String> groups = new ArrayList<>();
    }

    /** Lights by system sn and address (2 bytes, low byte first as the app writes it). */
    static final Map<String, Map<String, Light>> lights = new LinkedHashMap<>();

    /** Frames the bridge sends a while after its reply (device report, add result; ControllerHost.later). */
    static final List<String> pushes = new ArrayList<>();

    static String frame(String head, String cmd, String payload) {
        int n = payload.length() / 2;
        return head + cmd + String.format("%02x%02x", n & 0xff, (n >> 8) & 0xff) + payload;
    }

    /** The reply content for one bridge frame from the app. */
    static synchronized String answer(HostData.Sys s, String content) {
        content = content.toLowerCase();
        if (content.length() < 12) return "00";
        String head = content.substring(0, 6);
        String cmd = content.substring(6, 8);
        String payload = content.substring(12);
        String addr = payload.length() >= 4 ? payload.substring(0, 4) : BRIDGE;
        Map<String, Light> mine = lights.computeIfAbsent(s.sn, k -> new LinkedHashMap<>());
        switch (cmd) {
            case "02":
                return frame(head, "02", BRIDGE + "0000a0b0c0d0e0f0");
            case "01":
                return frame(head, "01", BRIDGE + "00");
            case "03":
                pushes.add(frame(head, "10", FOUND));
                return frame(head, "03", BRIDGE + "00");
            case "11":
                mine.putIfAbsent(addr, new Light());
                pushes.add(frame(head, "12", addr + "00"));
                return frame(head, "11", addr + "00");
            case "20": {
                Light l = mine.computeIfAbsent(addr, k -> new Light());
                return frame(head, "22", addr + "020101" + "0001" + (l.on ? "01" : "00"));
            }
            case "21": {
                Light l = mine.computeIfAbsent(addr, k -> new Light());
                l.on = payload.endsWith("01");
                return frame(head, "21", addr + "00");
            }
            case "19": {
                // start index (1 byte) and count: the groups from that index on
                Light l = mine.computeIfAbsent(addr, k -> new Light());
                int start = payload.length() >= 8 ? Integer.parseInt(payload.substring(4, 6), 16) : 1;
                StringBuilder sb = new StringBuilder(addr + "00" + payload.substring(4, Math.min(8, payload.length())));
                while (sb.length() < 10) sb.append('0');
                for (int i = start - 1; i < Math.min(start + 3, l.groups.size()); i++) sb.append(l.groups.get(i));
                return frame(head, "1d", sb.toString());
            }
            case "16":
            case "17": {
                Light l = mine.computeIfAbsent(addr, k -> new Light());
                for (int i = 4; i + 4 <= payload.length(); i += 4) {
                    String g = payload.substring(i, i + 4);
                    if (cmd.equals("16") && !l.groups.contains(g)) l.groups.add(g);
                    if (cmd.equals("17")) l.groups.remove(g);
                }
                return frame(head, cmd, addr + "00");
            }
            case "13":
                mine.remove(addr);
                return frame(head, "13", addr + "00");
            default:
                // 04 (report confirmed), 12 (add confirmed) and others: status ok
                return frame(head, cmd, addr + "00");
        }
    }
}
