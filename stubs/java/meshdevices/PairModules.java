// Stand-in for the BLE serial modules that BluetoothPairFragment pairs (DB-25): a receiver and two
// devices that advertise their names, accept a GATT connection, take the check code on ff05 and
// answer the AT commands written to ff04 ("AT+X=?" reads, "AT+X=v" sets, AT+REBOOT) from their own
// state, each reply "AT+X=v\r\nOK". Each offers the serial service and characteristics that its
// AT+UUIDS, AT+UUIDR and AT+UUIDW name (fff0, fff1, fff2 unless changed). Like MeshLights it sits
// behind Robolectric's Bluetooth shadows, reached by reflection because Robolectric is not on the
// app's compile class path.
package meshdevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PairModules extends GattDevices<PairModules.Module> {

    static final UUID SET = UUID.fromString("02f00000-0000-0000-0000-00000000fe00");
    static final UUID AT = UUID.fromString("02f00000-0000-0000-0000-00000000ff04");
    static final UUID CHECK = UUID.fromString("02f00000-0000-0000-0000-00000000ff05");

    /** One module: its AT parameters by command name, and how often it was rebooted. */
    public static class Module {
        public final String mac;
        public final String checkCode = "HiLink";
        public final Map<String, String> at = new LinkedHashMap<>();
        public int reboots;
        final BluetoothDevice device;

        Module(String mac, String name, String role) {
            this.mac = mac;
            String[][] defaults = {{"AT+VER", "V1.2"}, {"AT+NAME", name}, {"AT+BAND", "9600"}, {"AT+RFPOWER", "0"},
                    {"AT+SLEEPEN", "0"}, {"AT+CONNI", "20"}, {"AT+ADVI", "160"}, {"AT+ADVDATA", ""}, {"AT+ROLE", role},
                    {"AT+ENCRYPT", "0"}, {"AT+PINCODE", "000000"}, {"AT+PEERMAC", "000000000000"}, {"AT+AUTHPWG", "0"},
                    {"AT+RECONNI", "1000"}, {"AT+UUIDS", "fff0"}, {"AT+UUIDR", "fff1"}, {"AT+UUIDW", "fff2"}};
            for (String[] d : defaults) {
                at.put(d[0], d[1]);
            }
            this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        }
    }

    private final List<Module> modules = new ArrayList<>();

    /** Switches Bluetooth (with LE) on and plays a receiver and two devices, all unconfigured (role 0). */
    public static PairModules install() {
        PairModules pair = new PairModules();
        enable(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE);
        pair.add("C8:47:80:00:10:01", "heyai.receive.1");
        pair.add("C8:47:80:00:20:02", "heyai.master.1");
        pair.add("C8:47:80:00:20:03", "heyai.master.2");
        return pair;
    }

    public Module add(String mac, String name) {
        Module module = new Module(mac, name, "0");
        modules.add(module);
        intercept(module.device, module);
        advertise(module);
        return module;
    }

    public Module module(String mac) {
        for (Module m : modules) {
            if (m.mac.equals(mac)) {
                return m;
            }
        }
        return null;
    }

    /** Its name as the scan sees it (device name and the name in the record). */
    void advertise(Module m) {
        try {
            String name = m.at.get("AT+NAME");
            call(shadow(m.device), "setName", new Class[]{String.class}, name);
            byte[] record = nameRecord(name.getBytes(StandardCharsets.UTF_8), 0);
            Object scanner = shadow(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            call(scanner, "addScanResult", new Class[]{ScanResult.class},
                    new ScanResult(m.device, ScanRecord.parseFromBytes(record), -48, 0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void accept(BluetoothGatt gatt, Module m) throws Exception {
        int props = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int perm = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattService set = new BluetoothGattService(SET, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : new String[]{"ff01", "ff02", "ff03", "ff04", "ff05"}) {
            set.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("02f00000-0000-0000-0000-00000000" + c), props, perm));
        }
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000" + m.at.get("AT+UUIDS") + "-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : new String[]{m.at.get("AT+UUIDR"), m.at.get("AT+UUIDW")}) {
            serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000" + c + "-0000-1000-8000-00805f9b34fb"), props, perm));
        }
        serve(gatt, new Connection(gatt, m), set.getCharacteristic(AT), set, serial);
    }

    /** One connection: answers each write of the app before the app hears of the write. */
    private class Connection extends Forward {
        private final BluetoothGatt gatt;
        private final Module m;
        private boolean checked;

        Connection(BluetoothGatt gatt, Module m) {
            this.gatt = gatt;
            this.m = m;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            if (CHECK.equals(c.getUuid())) {
                checked = m.checkCode.equals(new String(value, StandardCharsets.UTF_8));
                c.setValue(new byte[]{(byte) (checked ? 1 : 0)});
            } else if (AT.equals(c.getUuid()) && checked && value != null) {
                byte[] reply = answer(new String(value, StandardCharsets.UTF_8).trim()).getBytes(StandardCharsets.UTF_8);
                c.setValue(reply);
                app.onCharacteristicChanged(gatt, c, reply);
            }
            super.onCharacteristicWrite(g, c, status);
        }

        private String answer(String command) {
            int eq = command.indexOf('=');
            String key = eq < 0 ? command : command.substring(0, eq);
            String value = eq < 0 ? "" : command.substring(eq + 1);
            if (key.equals("AT+REBOOT")) {
                m.reboots++;
                advertise(m);
                return command + "\r\nOK\r\n";
            }
            if (!m.at.containsKey(key)) {
                return command + "\r\nERROR\r\n";
            }
            if (!value.equals("?")) {
                m.at.put(key, value);
            }
            return key + "=" + m.at.get(key) + "\r\nOK\r\n";
        }
    }
}
