// Stand-in for the Bluetooth mesh lights and bridge that the tool (com.lorralix.*) talks to: a few
// nodes that advertise, accept a GATT connection, check the login and answer the mesh commands as
// com.lorralix.telinkblemeshlib speaks them. It sits behind Robolectric's Bluetooth shadows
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
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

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
        /** The firmware image last taken over OTA (packets of index + 16 bytes, index 0xFFFF ends it). */
        public byte[] otaImage;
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
        lights.add("A4:C1:38:00:00:04", 4, 0x50, 0x01, name, password);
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
        firmware.setValue("V1.0".getBytes(StandardCharsets.UTF_8));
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
                } else {
                    if (index == 0) {
                        node.otaPackets.reset();
                    }
                    node.otaPackets.write(value, 2, value.length - 2);
                }
            }
            super.onCharacteristicWrite(g, c, status);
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
                    }
                    break;
                }
                case 0xE3:
                    for (Node n : targets) {
                        n.name = FACTORY_NAME;
                        n.password = FACTORY_PASSWORD;
                        n.groups.clear();
                    }
                    advertise();
                    break;
                case 0xD7: {
                    int group = (p[1] & 0xFF) | ((p[2] & 0xFF) << 8);
                    for (Node n : targets) {
                        if (p[0] == 1) {
                            n.groups.add(group);
                        } else {
                            n.groups.remove(group);
                        }
                    }
                    break;
                }
                case 0xDD:
                    for (Node n : targets) {
                        byte[] reply = new byte[10];
                        Arrays.fill(reply, (byte) 0xFF);
                        int i = 0;
                        for (int group : n.groups) {
                            if (i < 10) {
                                reply[i++] = (byte) group;
                            }
                        }
                        send(n, 0xD4, reply);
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
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify, frame);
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
