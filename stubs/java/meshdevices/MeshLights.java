// Stand-in for the Bluetooth mesh lights and bridge that the tool (com.lorralix.*) talks to: a few
// nodes that advertise, accept a GATT connection, check the login and answer the mesh commands as
// com.lorralix.telinkblemeshlib speaks them, some time later as over the air (the connection after
// CONNECT_MS, each GATT answer and notification after AIR_MS on the main looper's clock). The bridge
// carries a UART-DALI gateway (DaliGateway); each light keeps its natural-light plans. It sits
// behind Robolectric's Bluetooth shadows
// (ShadowBluetoothLeScanner, ShadowBluetoothDevice, ShadowBluetoothGatt), reached by reflection
// because Robolectric is not on the app's compile class path.
package meshdevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Plays a set of mesh nodes behind the Bluetooth shadows: add() builds each Node, routes its
 * device's GATT connections through intercept(), and calls advertise(), which rebuilds every
 * node's scan record from its current name, types and address. When the app connects, accept()
 * offers the mesh and device-information services and puts a Connection in front of the app's
 * callback, which delays each event on the main looper and acts on each write before passing it
 * on. A PAIR write must log in, with the node's own name and password, before COMMAND or OTA
 * writes take effect. A COMMAND frame's destination chooses the targets: 0 means the connected
 * node; 0xFFFF, an address, or a group id with its top bit set picks nodes sharing its name and
 * password. Its tag then changes their state and queues notification frames, each carrying a
 * node's address. All connections share the nodes list, so a rename, address change or reset shows
 * up in every later scan and connection.
 */
public class MeshLights extends GattDevices<MeshLights.Node> {

    static final UUID SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    static final UUID NOTIFY = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1911");
    static final UUID COMMAND = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    static final UUID OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913");
    static final UUID PAIR = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1914");
    static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    public static final String FACTORY_NAME = "Srm@7478@a";
    public static final String FACTORY_PASSWORD = "475869";

    /** How long a GATT connection takes to come up, and each answer over the air, in ms. */
    static final long CONNECT_MS = 300;
    static final long AIR_MS = 20;

    /** One mesh node. */
    public static class Node {
        public final String mac;
        public int address;
        public final int type1;
        public final int type2;
        public String name;
        public String password;
        public boolean on = true;
        public int brightness = 100;
        public int duration = 0;
        public final Set<Integer> groups = new TreeSet<>();
        /** The UART-DALI gateway in this node, if any. */
        public DaliGateway dali;
        /** Natural-light plans by mode (1-4): per hour {minute, brightness, cct}, null where unset. */
        public final Map<Integer, int[][]> naturalLight = new HashMap<>();
        /** The natural-light mode that runs, 0 for none. */
        public int naturalLightMode = 0;
        /** The firmware image last taken over OTA (packets of index + 16 bytes, index 0xFFFF ends it). */
        public byte[] otaImage;
        /** The firmware version it reads out: the one the last image received names ("V1.1"), V1.0 before any. */
        public String firmware = "V1.0";
        final java.io.ByteArrayOutputStream otaPackets = new java.io.ByteArrayOutputStream();
        final BluetoothDevice device;

        Node(String mac, int address, int type1, int type2, String name, String password) {
            this.mac = mac;
            this.address = address;
            this.type1 = type1;
            this.type2 = type2;
            this.name = name;
            this.password = password;
            this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        }

        byte[] macBytes() {
            byte[] bytes = new byte[6];
            String[] parts = mac.split(":");
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            }
            return bytes;
        }
    }

    private final List<Node> nodes = new ArrayList<>();

    /** As install(name, password) with the system properties mesh.name and mesh.password. */
    public static MeshLights install() {
        return install(System.getProperty("mesh.name", "home"), System.getProperty("mesh.password", "h0me"));
    }

    /**
     * Switches Bluetooth on and plays three lights (addresses 1-3) and a bridge (address 4) in the
     * network, plus one new light of the factory network.
     */
    public static MeshLights install(String name, String password) {
        MeshLights lights = new MeshLights();
        enable();
        lights.add("A4:C1:38:00:00:01", 1, 0x01, 0x02, name, password);
        lights.add("A4:C1:38:00:00:02", 2, 0x01, 0x02, name, password);
        lights.add("A4:C1:38:00:00:03", 3, 0x01, 0x01, name, password);
        lights.add("A4:C1:38:00:00:04", 4, 0x50, 0x01, name, password).dali = DaliGateway.withGear();
        lights.add("A4:C1:38:00:00:05", 0, 0x01, 0x02, FACTORY_NAME, FACTORY_PASSWORD);
        return lights;
    }

    public Node add(String mac, int address, int type1, int type2, String name, String password) {
        Node node = new Node(mac, address, type1, type2, name, password);
        nodes.add(node);
        intercept(node.device, node);
        advertise();
        return node;
    }

    /** The node goes back to the factory network and leaves its groups. */
    void reset(Node n) {
        n.name = FACTORY_NAME;
        n.password = FACTORY_PASSWORD;
        n.groups.clear();
        advertise();
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public Node node(int address) {
        for (Node node : nodes) {
            if (node.address == address) {
                return node;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------------------------------
    // Advertising: flags, the mesh name, and manufacturer data 0x0211 (meshUuid, type, address)
    // ----------------------------------------------------------------------------------------

    private static ScanResult scanResult(Node node) {
        byte[] name = node.name.getBytes(StandardCharsets.UTF_8);
        byte[] record = nameRecord(name, 10);
        int i = 5 + name.length;
        record[i++] = 9;
        record[i++] = (byte) 0xFF;
        record[i++] = 0x11;
        record[i++] = 0x02;
        record[i++] = 0x11;
        record[i++] = 0x02;
        record[i++] = (byte) node.type1;
        record[i++] = (byte) node.type2;
        record[i++] = (byte) node.address;
        record[i] = (byte) (node.address >> 8);
        return new ScanResult(node.device, ScanRecord.parseFromBytes(record), -50, 0);
    }

    /** The scanner hands these out at each start of a scan. */
    @SuppressWarnings("unchecked")
    void advertise() {
        try {
            Object scanner = shadow(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            Field field = scanner.getClass().getDeclaredField("scanResults");
            field.setAccessible(true);
            Set<ScanResult> results = (Set<ScanResult>) field.get(scanner);
            results.clear();
            for (Node node : nodes) {
                results.add(scanResult(node));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ----------------------------------------------------------------------------------------
    // GATT
    // ----------------------------------------------------------------------------------------

    @Override
    void accept(BluetoothGatt gatt, Node node) throws Exception {
        BluetoothGattService mesh = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int rw = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        int perm = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, perm);
        mesh.addCharacteristic(notify);
        mesh.addCharacteristic(new BluetoothGattCharacteristic(COMMAND, rw, perm));
        mesh.addCharacteristic(new BluetoothGattCharacteristic(OTA, rw, perm));
        mesh.addCharacteristic(new BluetoothGattCharacteristic(PAIR, rw, perm));
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic firmware = new BluetoothGattCharacteristic(FIRMWARE,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        firmware.setValue(node.firmware.getBytes(StandardCharsets.UTF_8));
        info.addCharacteristic(firmware);
        serve(gatt, new Connection(gatt, node, notify), notify, mesh, info);
    }

    /** One connection: sees each write of the app and answers before the app hears of it. */
    private class Connection extends Forward {
        private final BluetoothGatt gatt;
        private final Node node;
        private final BluetoothGattCharacteristic notify;
        private boolean isLogin = false;

        Connection(BluetoothGatt gatt, Node node, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.node = node;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.postDelayed(() -> super.onConnectionStateChange(g, status, newState),
                    newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED ? CONNECT_MS : AIR_MS);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.postDelayed(() -> super.onServicesDiscovered(g, status), AIR_MS);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.postDelayed(() -> super.onMtuChanged(g, mtu, status), AIR_MS);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            handler.postDelayed(() -> super.onCharacteristicRead(g, c, value, status), AIR_MS);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.postDelayed(() -> super.onCharacteristicRead(g, c, status), AIR_MS);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            if (PAIR.equals(c.getUuid())) {
                c.setValue(new byte[]{(byte) pair(value)});
            } else if (COMMAND.equals(c.getUuid()) && isLogin && value != null && value.length >= 20) {
                command(value);
            } else if (OTA.equals(c.getUuid()) && isLogin && value != null && value.length >= 2) {
                int index = (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
                if (index == 0xFFFF) {
                    node.otaImage = node.otaPackets.toByteArray();
                    java.util.regex.Matcher version = java.util.regex.Pattern.compile("V\\d+\\.\\d+")
                            .matcher(new String(node.otaImage, StandardCharsets.ISO_8859_1));
                    if (version.find()) {
                        node.firmware = version.group();
                    }
                } else {
                    if (index == 0) {
                        node.otaPackets.reset();
                    }
                    node.otaPackets.write(value, 2, value.length - 2);
                }
            }
            handler.postDelayed(() -> super.onCharacteristicWrite(g, c, status), AIR_MS);
        }

        private int pair(byte[] value) {
            String name = text(value, 1);
            String password = text(value, 17);
            if ((value[0] & 0xFF) == 0x0C) {
                isLogin = name.equals(node.name) && password.equals(node.password);
                return isLogin ? 0x0D : 0x0E;
            }
            if ((value[0] & 0xFF) == 0x04 && isLogin) {
                node.name = name;
                node.password = password;
                advertise();
                return 0x07;
            }
            return 0x0E;
        }

        private List<Node> targets(int dst) {
            List<Node> list = new ArrayList<>();
            for (Node n : nodes) {
                boolean inNetwork = n.name.equals(node.name) && n.password.equals(node.password);
                if (dst == 0 ? n == node : inNetwork && (dst == 0xFFFF || n.address == dst
                        || ((dst & 0x8000) != 0 && n.groups.contains(dst)))) {
                    list.add(n);
                }
            }
            return list;
        }

        private void command(byte[] frame) {
            int dst = (frame[5] & 0xFF) | ((frame[6] & 0xFF) << 8);
            int tag = frame[7] & 0xFF;
            byte[] p = Arrays.copyOfRange(frame, 10, 20);
            List<Node> targets = targets(dst);
            switch (tag) {
                case 0xD0:
                    for (Node n : targets) {
                        n.on = p[0] == 1;
                    }
                    status(targets);
                    break;
                case 0xD2:
                    for (Node n : targets) {
                        n.brightness = p[0] & 0xFF;
                        n.on = n.brightness > 0;
                    }
                    status(targets);
                    break;
                case 0xDA:
                    status(targets);
                    break;
                case 0xE0: {
                    int newAddress = (p[0] & 0xFF) | ((p[1] & 0xFF) << 8);
                    byte[] mac = Arrays.copyOfRange(p, 2, 8);
                    for (Node n : targets) {
                        if (newAddress != 0xFFFF) {
                            if (dst != 0 && !Arrays.equals(mac, n.macBytes())) {
                                continue;
                            }
                            n.address = newAddress;
                            advertise();
                        }
                        byte[] reply = new byte[10];
                        reply[0] = (byte) n.address;
                        reply[1] = (byte) (n.address >> 8);
                        System.arraycopy(n.macBytes(), 0, reply, 2, 6);
                        reply[8] = (byte) n.type1;
                        reply[9] = (byte) n.type2;
                        send(n, 0xE1, reply);
                        if (newAddress != 0xFFFF) {
                            // the mesh hears the node under its new address
                            status(List.of(n));
                        }
                    }
                    break;
                }
                case 0xE3:
                    for (Node n : targets) {
                        reset(n);
                    }
                    break;
                case 0xD7: {
                    int group = (p[1] & 0xFF) | ((p[2] & 0xFF) << 8);
                    for (Node n : targets) {
                        if (p[0] == 1) {
                            n.groups.add(group);
                        } else {
                            n.groups.remove(group);
                        }
                        // a light answers a group change with the groups it is in now
                        send(n, 0xD4, groups(n));
                    }
                    break;
                }
                case 0xDD:
                    for (Node n : targets) {
                        send(n, 0xD4, groups(n));
                    }
                    break;
                case 0xE8:
                    for (Node n : targets) {
                        if (n.dali != null) {
                            for (byte[] reply : n.dali.answer(p)) {
                                send(n, 0xE9, reply);
                            }
                        }
                    }
                    break;
                case 0xEA:
                    for (Node n : targets) {
                        if (n.type1 == 0x01) {
                            naturalLight(n, p);
                        }
                    }
                    break;
                case 0xF8:
                    for (Node n : targets) {
                        if (p[0] == 1) {
                            n.duration = (p[1] & 0xFF) | ((p[2] & 0xFF) << 8) | ((p[3] & 0xFF) << 16);
                        }
                        byte[] reply = new byte[10];
                        reply[1] = (byte) n.duration;
                        reply[2] = (byte) (n.duration >> 8);
                        reply[3] = (byte) (n.duration >> 16);
                        send(n, 0xF9, reply);
                    }
                    break;
                default:
                    break;
            }
        }

        /** The group ids' low bytes, 0xFF for each free slot. */
        private byte[] groups(Node n) {
            byte[] reply = new byte[10];
            Arrays.fill(reply, (byte) 0xFF);
            int i = 0;
            for (int group : n.groups) {
                if (i < 10) {
                    reply[i++] = (byte) group;
                }
            }
            return reply;
        }

        /**
         * Natural light: p[0] action (0 get the hour p[2], 1 set it: minute p[3], brightness p[4],
         * cct p[8]; 2 enable, 3 disable, 4 state), p[1] 0x60 + mode - 1. Answers in the same form,
         * p[2] the hour or a status: 0x80 plan set (after hour 23), 0xFF no data / disabled, 0xA0
         * enabled, 0xB0 disabled.
         */
        private void naturalLight(Node n, byte[] p) {
            int mode = Math.max(1, Math.min(4, (p[1] & 0xFF) - 0x5F));
            int hour = p[2] & 0xFF;
            int[][] plan = n.naturalLight.computeIfAbsent(mode, m -> new int[24][]);
            byte[] reply = new byte[10];
            reply[0] = p[0];
            reply[1] = p[1];
            switch (p[0]) {
                case 0x00:
                    if (hour < 24 && plan[hour] != null) {
                        reply[2] = (byte) hour;
                        reply[3] = (byte) plan[hour][0];
                        reply[4] = (byte) plan[hour][1];
                        reply[8] = (byte) plan[hour][2];
                    } else {
                        reply[2] = (byte) 0xFF;
                    }
                    break;
                case 0x01:
                    if (hour >= 24) {
                        return;
                    }
                    plan[hour] = new int[]{p[3] & 0xFF, p[4] & 0xFF, p[8] & 0xFF};
                    if (hour != 23) {
                        return;
                    }
                    reply[2] = (byte) 0x80;
                    break;
                case 0x02:
                    n.naturalLightMode = mode;
                    reply[2] = (byte) 0xA0;
                    break;
                case 0x03:
                    n.naturalLightMode = 0;
                    reply[2] = (byte) 0xB0;
                    break;
                case 0x04:
                    reply[1] = (byte) (0x60 + Math.max(0, n.naturalLightMode - 1));
                    reply[2] = (byte) (n.naturalLightMode == 0 ? 0xFF : n.naturalLightMode - 1);
                    break;
                default:
                    return;
            }
            send(n, 0xEB, reply);
        }

        /** Status reports, two nodes a frame: address, online, brightness (0 when off), 0. */
        private void status(List<Node> list) {
            for (int i = 0; i < list.size(); i += 2) {
                byte[] reply = new byte[10];
                for (int j = 0; j < 2 && i + j < list.size(); j++) {
                    Node n = list.get(i + j);
                    reply[j * 4] = (byte) n.address;
                    reply[j * 4 + 1] = 1;
                    reply[j * 4 + 2] = (byte) (n.on ? n.brightness : 0);
                }
                send(node, 0xDC, reply);
            }
        }

        private void send(Node from, int tag, byte[] payload) {
            byte[] frame = new byte[20];
            frame[3] = (byte) from.address;
            frame[4] = (byte) (from.address >> 8);
            frame[7] = (byte) tag;
            frame[8] = 0x11;
            frame[9] = 0x02;
            System.arraycopy(payload, 0, frame, 10, 10);
            handler.postDelayed(() -> {
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify, frame);
            }, AIR_MS);
        }
    }

    private static String text(byte[] value, int offset) {
        int end = offset;
        while (end < Math.min(value.length, offset + 16) && value[end] != 0) {
            end++;
        }
        return new String(value, offset, end - offset, StandardCharsets.UTF_8);
    }
}
