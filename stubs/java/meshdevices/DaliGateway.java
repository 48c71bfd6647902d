// Stand-in for the UART-DALI gateway in a mesh node and the DALI gear on its bus (MT-27): answers the
// mesh frames 0xE8 that com.lorralix.telinkblemeshlib.MeshCommand.UartDali builds (param = type,
// user data = DALI address, code, up to seven values) with 0xE9 frames as UartDaliManager reads them
// (param 0x5A, tag, DALI address, data), from each gear's own state: level, limits, fade, groups,
// colour, power-on and failure states and 16 scenes. Gear starts without a short address; a
// discovery gives the next free ones.
package meshdevices;

import java.util.ArrayList;
import java.util.List;

public class DaliGateway {

    /** One DALI gear. type: 0 DT6, 1 DT8 XY, 2 DT8 CCT, 3 DT8 RGBWAF (rgbwa: with amber). */
    public static class Gear {
        public int address = -1;
        public final int type;
        public final boolean amber;
        /** [level, colour...]: CCT kelvin; x, y; r, g, b, w, a. 255 / 0xFFFF mean "mask". */
        public int[] actual;
        public int lastLevel = 254;
        public int minLevel = 1;
        public int maxLevel = 254;
        public int fadeTime = 0;
        public int fadeRate = 7;
        public int groups = 0;
        public int warmest = 2700;
        public int coolest = 6500;
        public int physicalWarmest = 2000;
        public int physicalCoolest = 8000;
        public int[] powerOn;
        public int[] failure;
        public final int[][] scenes = new int[16][];

        public Gear(int type, boolean amber) {
            this.type = type;
            this.amber = amber;
            actual = state(254, 4000, 20000, 255);
            powerOn = state(254, 0xFFFF, 0xFFFF, 255);
            failure = state(254, 0xFFFF, 0xFFFF, 255);
            for (int i = 0; i < 16; i++) {
                scenes[i] = state(255, 0xFFFF, 0xFFFF, 255);
            }
        }

        private int[] state(int level, int cct, int xy, int colour) {
            switch (type) {
                case 1: return new int[]{level, xy, xy};
                case 2: return new int[]{level, cct};
                case 3: return new int[]{level, colour, colour, colour, colour, colour};
                default: return new int[]{level};
            }
        }

        /** The bytes of a state: level, then CCT or x and y big-endian, or r g b w a. */
        byte[] bytes(int[] s) {
            byte[] b = new byte[type == 3 ? 6 : type == 1 ? 5 : type == 2 ? 3 : 1];
            b[0] = (byte) s[0];
            for (int i = 1, k = 1; i < s.length; i++) {
                if (type == 3) {
                    b[k++] = (byte) s[i];
                } else {
                    b[k++] = (byte) (s[i] >> 8);
                    b[k++] = (byte) s[i];
                }
            }
            return b;
        }

        /** A state read from the bytes sent: level, then colour as in bytes(). */
        int[] read(byte[] v, int from) {
            int[] s = new int[actual.length];
            s[0] = v[from] & 0xFF;
            for (int i = 1, k = from + 1; i < s.length; i++) {
                if (type == 3) {
                    s[i] = v[k++] & 0xFF;
                } else {
                    s[i] = ((v[k] & 0xFF) << 8) | (v[k + 1] & 0xFF);
                    k += 2;
                }
            }
            return s;
        }

        boolean matches(int dali) {
            return dali == 0xFF || dali == address || (dali >= 0x40 && dali < 0x50 && (groups & (1 << (dali - 0x40))) != 0);
        }
    }

    public final List<Gear> bus = new ArrayList<>();
    private boolean discovering;

    /** A gateway with a DT6 dimmer, a DT8 CCT, a DT8 XY and a DT8 RGBWA light on its bus. */
    public static DaliGateway withGear() {
        DaliGateway gateway = new DaliGateway();
        gateway.bus.add(new Gear(0, false));
        gateway.bus.add(new Gear(2, false));
        gateway.bus.add(new Gear(1, false));
        gateway.bus.add(new Gear(3, true));
        return gateway;
    }

    /** 5A, tag, DALI address (the reason for 0xAF, discovery end), data. */
    private static byte[] reply(int tag, int dali, byte... data) {
        byte[] r = new byte[10];
        r[0] = 0x5A;
        r[1] = (byte) tag;
        r[2] = (byte) dali;
        System.arraycopy(data, 0, r, 3, Math.min(7, data.length));
        return r;
    }

    /** The replies to one command payload (param + user data). */
    List<byte[]> answer(byte[] p) {
        int type = p[0] & 0xFF;
        int dali = p[1] & 0xFF;
        int code = p[2] & 0xFF;
        byte[] v = java.util.Arrays.copyOfRange(p, 3, 10);
        List<byte[]> out = new ArrayList<>();
        if (type == 7) {
            discover(code, out);
            return out;
        }
        if (type == 8) {
            if (discovering) {
                discovering = false;
                out.add(reply(0xAF, 1));
            } else {
                out.add(reply(0x80, dali, (byte) type, (byte) code));
            }
            return out;
        }
        List<Gear> hit = new ArrayList<>();
        for (Gear g : bus) {
            if (g.address >= 0 && g.matches(dali)) {
                hit.add(g);
            }
        }
        if (hit.isEmpty()) {
            out.add(reply(0x81, dali, (byte) type, (byte) code, (byte) 1));
            return out;
        }
        if (type == 3) {
            Gear g = hit.get(0);
            byte[] r = query(g, code, v);
            out.add(r == null ? reply(0x81, dali, (byte) type, (byte) code, (byte) 2) : r);
            return out;
        }
        for (Gear g : hit) {
            if (type == 2) {
                control(g, code, v);
            } else if (type == 1) {
                config(g, code, v);
            } else if (type >= 4 && type <= 6 && g.type == 3) {
                int[] s = g.read(v, 0);
                if (type == 4 && code < 16) g.scenes[code] = s;
                if (type == 5) g.failure = s;
                if (type == 6) g.powerOn = s;
            }
        }
        out.add(reply(0x80, dali, (byte) type, (byte) code));
        return out;
    }

    /** Mode 0x00 addresses all gear again from 0; 0xFF only gear without a short address. */
    private void discover(int mode, List<byte[]> out) {
        discovering = true;
        int next = 0;
        for (Gear g : bus) {
            if (mode == 0) {
                g.address = -1;
            } else if (g.address >= next) {
                next = g.address + 1;
            }
        }
        for (Gear g : bus) {
            if (g.address < 0 && discovering) {
                g.address = next++;
                byte[] r = reply(0xA0 + g.type, g.address);
                if (g.type == 3) {
                    r[9] = (byte) (g.amber ? 0xC0 : 0x80);
                }
                out.add(r);
            }
        }
        if (discovering) {
            discovering = false;
            out.add(reply(0xAF, 0));
        }
    }

    private static void control(Gear g, int code, byte[] v) {
        int[] s = g.actual;
        switch (code) {
            case 0x00:
                if (s[0] > 0) g.lastLevel = s[0];
                s[0] = 0;
                break;
            case 0x0A:
                s[0] = g.lastLevel;
                break;
            case 0xFE: {
                int level = v[0] & 0xFF;
                if (level == 255) break;
                s[0] = level == 0 ? 0 : Math.min(g.maxLevel, Math.max(g.minLevel, level));
                if (s[0] > 0) g.lastLevel = s[0];
                break;
            }
            case 0x10: {
                int[] scene = g.scenes[v[0] & 0x0F];
                if (scene[0] != 255) {
                    for (int i = 0; i < s.length; i++) {
                        if (scene[i] != (i == 0 || g.type == 3 ? 255 : 0xFFFF)) s[i] = scene[i];
                    }
                }
                break;
            }
            case 0xE7:
                if (g.type == 2) s[1] = ((v[0] & 0xFF) << 8) | (v[1] & 0xFF);
                break;
            case 0xE0:
                if (g.type == 1) {
                    s[1] = ((v[0] & 0xFF) << 8) | (v[1] & 0xFF);
                    s[2] = ((v[2] & 0xFF) << 8) | (v[3] & 0xFF);
                }
                break;
            case 0xEB:
                if (g.type == 3) {
                    for (int i = 1; i <= 5; i++) s[i] = v[i - 1] & 0xFF;
                }
                break;
            default:
                break;
        }
    }

    private static void config(Gear g, int code, byte[] v) {
        int a = v[0] & 0xFF;
        int word = (a << 8) | (v[1] & 0xFF);
        switch (code) {
            case 0x01: g.maxLevel = a; break;
            case 0x02: g.minLevel = a; break;
            case 0x03: if (g.type == 0) g.failure = g.read(v, 0); break;
            case 0x04: if (g.type == 0) g.powerOn = g.read(v, 0); break;
            case 0x05: g.fadeTime = a & 0x0F; break;
            case 0x06: g.fadeRate = a & 0x0F; break;
            case 0x08: g.groups |= 1 << (a & 0x0F); break;
            case 0x09: g.groups &= ~(1 << (a & 0x0F)); break;
            case 0x0E: if (g.type == 0) g.scenes[a & 0x0F] = g.read(v, 1); break;
            case 0x21: g.coolest = word; break;
            case 0x22: g.warmest = word; break;
            case 0x23: g.physicalCoolest = word; break;
            case 0x24: g.physicalWarmest = word; break;
            case 0x30: if (g.type == 1) g.powerOn = g.read(v, 0); break;
            case 0x31: if (g.type == 2) g.powerOn = g.read(v, 0); break;
            case 0x32: if (g.type == 1) g.failure = g.read(v, 0); break;
            case 0x33: if (g.type == 2) g.failure = g.read(v, 0); break;
            case 0x34: if (g.type == 1) g.scenes[a & 0x0F] = g.read(v, 1); break;
            case 0x35: if (g.type == 2) g.scenes[a & 0x0F] = g.read(v, 1); break;
            default: break;
        }
    }

    /** The answer to a query, or null for a query the gear doesn't know. */
    private static byte[] query(Gear g, int code, byte[] v) {
        int d = g.address;
        switch (code) {
            case 0x30: return reply(0x30 + g.type, d, g.bytes(g.actual));
            case 0x34: return reply(0x34 + g.type, d, g.bytes(g.powerOn));
            case 0x38: return reply(0x38 + g.type, d, g.bytes(g.failure));
            case 0x3C: return reply(0x3C + g.type, d, g.bytes(g.scenes[v[0] & 0x0F]));
            case 0x0E: return reply(0x0E, d, (byte) g.maxLevel);
            case 0x0F: return reply(0x0F, d, (byte) g.minLevel);
            case 0x10: return reply(0x10, d, (byte) ((g.fadeTime << 4) | g.fadeRate));
            case 0x11: return reply(0x11, d, (byte) g.groups);
            case 0x12: return reply(0x12, d, (byte) (g.groups >> 8));
            case 0x16: return g.type == 2 ? reply(0x16, d, (byte) (g.coolest >> 8), (byte) g.coolest) : null;
            case 0x18: return g.type == 2 ? reply(0x18, d, (byte) (g.warmest >> 8), (byte) g.warmest) : null;
            case 0x17: return g.type == 2 ? reply(0x17, d, (byte) (g.physicalCoolest >> 8), (byte) g.physicalCoolest) : null;
            case 0x19: return g.type == 2 ? reply(0x19, d, (byte) (g.physicalWarmest >> 8), (byte) g.physicalWarmest) : null;
            default: return null;
        }
    }
}
