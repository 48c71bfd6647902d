/*
 * Walks through the mesh managers' public calls against the MeshLights network it installs,
 * printing each call and each callback. It runs as a JUnit test under Robolectric, or from main()
 * through JUnitCore. After logIn it calls UartDaliManager, NaturalLightManager,
 * DeviceRepairManager and NfcToolManager in that order. Time moves only through pass(), which
 * sleeps and idles the main looper in 20 ms steps, so worker threads and main-thread callbacks
 * both make progress. until() waits on a flag that a callback sets, held in a one-element array so
 * anonymous classes can write it. repair adds a node and logs in again before nfc runs.
 */
package com.zenvotor.smartphone.start;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.telinkblemeshlib.DeviceRepairManager;
import com.lorralix.telinkblemeshlib.MeshDevice;
import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNetwork;
import com.lorralix.telinkblemeshlib.MeshNode;
import com.lorralix.telinkblemeshlib.NaturalLightManager;
import com.lorralix.telinkblemeshlib.NfcToolManager;
import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.NfcToolCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager;
import com.lorralix.telinkblemeshlib.models.NaturalLight;
import com.lorralix.telinkblemeshlib.models.UartDaliDevice;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import meshdevices.MeshLights;
import meshdevices.NfcLightTag;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mesh library's example: logs in to the stand-in mesh (meshdevices.MeshLights, network
 * home/h0me) and calls the public calls of the managers that no screen of the tool calls -
 * UartDaliManager (MT-27), NaturalLightManager (MT-28), DeviceRepairManager (MT-29) and
 * NfcToolManager (MT-30) - printing each call and what comes back. Runs under Robolectric as
 * StartHost does: java -cp "$(cat target/test-classpath.txt)" com.zenvotor.smartphone.start.MeshManagersExample
 * Not a test (surefire doesn't pick the name up).
 */
@RunWith(RobolectricTestRunner.class)
public class MeshManagersExample {

    /**
     * Mesh address of the UART-DALI gateway; nfc also uses it to reach the bridge's node.
     */
    private static final int GATEWAY = 4;
    /**
     * Mesh address of the light used for natural light plans; repair adds a second node at this
     * same address.
     */
    private static final int LIGHT = 2;

    /**
     * Name and password of the network; run passes both to MeshLights.install, so the installed
     * nodes and the login match.
     */
    private final MeshNetwork home = new MeshNetwork("home", "h0me");
    /**
     * Filled by didDiscoverNode; repair clears it before its own scan.
     */
    private final List<MeshNode> found = new ArrayList<>();

    /**
     * Kept as a field so repair can set it on the mesh manager again after stopRepair.
     */
    private final NodeCallback nodes = new NodeCallback() {
        @Override
        public void didDiscoverNode(MeshManager manager, MeshNode node) {
            found.add(node);
        }

        @Override
        public void didLoginNode(MeshManager manager, MeshNode node) {
            say("  <- didLoginNode " + node.getDescription());
        }
    };

    private final DeviceCallback devices = new DeviceCallback() {
        @Override
        public void didUpdateMeshDevices(MeshManager manager, ArrayList<MeshDevice> meshDevices) {
            say("  <- didUpdateMeshDevices " + meshDevices);
        }

        @Override
        public void didUpdateDeviceType(MeshManager manager, int deviceAddress, MeshDeviceType deviceType, byte[] macData) {
            say("  <- didUpdateDeviceType address " + deviceAddress + " " + deviceType.getCategory());
        }
    };

    /**
     * Runs this class through JUnitCore, prints each failure's trace after "! ", and exits with 0
     * on success and 1 otherwise.
     */
    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(MeshManagersExample.class);
        r.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static void say(String line) {
        System.out.println(line);
    }

    /** Lets the given time pass on the clock and in the main looper, as on a device. */
    private static void pass(long ms) throws InterruptedException {
        // Steps are 20 ms, so a time that is not a multiple rounds up: pass(30) runs two steps, 40
        // ms. The real sleep lets worker threads answer, and the looper idle runs main-thread work
        // due in that step.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void until(BooleanSupplier done, long ms) throws InterruptedException {
        // The flag is checked before each 100 ms step, so until(done, 5000) passes at most 5000
        // ms. It returns whether or not the flag was ever set.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            pass(100);
        }
        // Always passes 100 ms more, so callbacks arriving just after the flag still get printed.
        pass(100);
    }

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before init and the scans, which need Bluetooth scan and connect permissions.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION");
        // The returned handle is used later to add a node, list addresses and build NFC tags.
        MeshLights lights = MeshLights.install(home.getName(), home.getPassword());
        MeshManager mesh = MeshManager.getInstance();
        // init must come before any scan or login call on the mesh manager.
        mesh.init(app);
        logIn(mesh);
        uartDali(app);
        naturalLight();
        repair(lights, mesh);
        nfc(lights);
        mesh.disconnect();
    }

    private void logIn(MeshManager mesh) throws InterruptedException {
        say("MeshManager.scanNode(home/h0me, autoLogin)");
        // Both callbacks are set before the scan, so discovery and login replies are printed.
        mesh.setNodeCallback(nodes);
        mesh.setDeviceCallback(devices);
        mesh.scanNode(home, true);
        // Waits up to 5 s for the login. Node discovery is asked for only after that, because it
        // needs a logged-in mesh.
        until(mesh::isLogin, 5000);
        // The found devices come back through didUpdateMeshDevices and didUpdateDeviceType during
        // the 500 ms that follow.
        mesh.scanMeshDevices();
        pass(500);
    }

    // ------------------------------------------------------------------------------------------
    // MT-27: DALI gear behind the UART-DALI gateway in the bridge
    // ------------------------------------------------------------------------------------------

    private static String map(Map<String, Object> m) {
        // A TreeMap sorts the keys, so a printed map's order does not depend on HashMap order; for
        // example {ON_OFF=true, BRIGHTNESS=200} prints as {BRIGHTNESS=200, ON_OFF=true}.
        return new TreeMap<>(m).toString();
    }

    private static String list(List<UartDaliDevice> list) {
        // Prints devices by common name only, in the list's order.
        List<String> names = new ArrayList<>();
        for (UartDaliDevice d : list) {
            names.add(d.getCommonName());
        }
        return names.toString();
    }

    private void uartDali(Application app) throws InterruptedException {
        say("");
        say("MT-27 UartDaliManager, gateway at mesh address " + GATEWAY);
        UartDaliManager dali = UartDaliManager.getInstance();
        // A one-element array, so the anonymous callback can count frames into a local.
        int[] frames = new int[1];
        // DataCallback is an inner class of UartDaliManager, so it is created through the dali
        // instance.
        dali.setDataCallback(dali.new DataCallback() {
            @Override
            public void didReceiveData(byte[] data) {
                frames[0]++;
            }
        });
        dali.setCallback(new UartDaliManager.Callback() {
            @Override
            public void didExecuteCommandOK(int daliAddress, int gatewayAddress, int cmdType, int cmd) {
                say(String.format("  <- didExecuteCommandOK dali %d type %d cmd 0x%02X", daliAddress, cmdType, cmd));
            }

            @Override
            public void didExecuteCommandFailed(int daliAddress, int gatewayAddress, int reason, int cmdType, int cmd) {
                say(String.format("  <- didExecuteCommandFailed dali %d reason %d type %d cmd 0x%02X", daliAddress, reason, cmdType, cmd));
            }

            @Override
            public void didUpdateDeviceList(List<UartDaliDevice> devices, int gatewayAddress) {
                say("  <- didUpdateDeviceList " + list(devices));
            }

            @Override
            public void didDiscoverEnd(int gatewayAddress, int reason) {
                say("  <- didDiscoverEnd reason " + reason);
            }

            @Override
            public void didGetDeviceGroups(List<Integer> groups, int daliAddress, int gatewayAddress) {
                say("  <- didGetDeviceGroups dali " + daliAddress + " " + groups);
            }

            @Override
            public void didAddDeviceToGroup(int daliAddress, int gatewayAddress) {
                say("  <- didAddDeviceToGroup dali " + daliAddress);
            }

            @Override
            public void didRemoveDeviceFromGroup(int daliAddress, int gatewayAddress) {
                say("  <- didRemoveDeviceFromGroup dali " + daliAddress);
            }

            @Override
            public void didGetDeviceSceneValue(HashMap<String, Object> sceneValue, int daliAddress, int gatewayAddress) {
                say("  <- didGetDeviceSceneValue dali " + daliAddress + " " + map(sceneValue));
            }

            @Override
            public void didUpdateDeviceSceneValue(int daliAddress, int gatewayAddress) {
                say("  <- didUpdateDeviceSceneValue dali " + daliAddress);
            }

            @Override
            public void didGetDeviceActualDataPoints(HashMap<String, Object> dataPoints, int daliAddress, int gatewayAddress) {
                say("  <- didGetDeviceActualDataPoints dali " + daliAddress + " " + map(dataPoints));
            }

            @Override
            public void didGetDeviceConfigMinLevel(int minLevel, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMinLevel " + minLevel);
            }

            @Override
            public void didGetDeviceConfigMaxLevel(int maxLevel, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMaxLevel " + maxLevel);
            }

            @Override
            public void didGetDeviceConfigMinCct(int minCct, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMinCct " + minCct);
            }

            @Override
            public void didGetDeviceConfigMaxCct(int maxCct, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMaxCct " + maxCct);
            }

            @Override
            public void didGetDeviceConfigMinPhysicalCct(int minCct, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMinPhysicalCct " + minCct);
            }

            @Override
            public void didGetDeviceConfigMaxPhysicalCct(int maxCct, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigMaxPhysicalCct " + maxCct);
            }

            @Override
            public void didGetDeviceConfigSystemFailureState(HashMap<String, Object> dataPoints, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigSystemFailureState dali " + daliAddress + " " + map(dataPoints));
            }

            @Override
            public void didGetDeviceConfigPowerOnState(HashMap<String, Object> dataPoints, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigPowerOnState dali " + daliAddress + " " + map(dataPoints));
            }

            @Override
            public void didGetDeviceConfigFadeTime(int fadeTime, int fadeRate, int gatewayAddress, int daliAddress) {
                say("  <- didGetDeviceConfigFadeTime time " + UartDaliDevice.getConfigFadeTimeDetail(fadeTime, "s")
                        + ", rate " + UartDaliDevice.getConfigFadeRateDetail(fadeRate, "steps/s"));
            }
        });

        // Called before discovery, to show the rows already stored for the gateway.
        say("getExistDevices -> " + list(dali.getExistDevices(GATEWAY, app)));
        say("discoverDevices");
        dali.discoverDevices(GATEWAY, app);
        // Discovery runs for 1 s of looper and real time before it is stopped; found gear is
        // reported through didUpdateDeviceList and didDiscoverEnd.
        pass(1000);
        say("stopDiscoverDevices");
        dali.stopDiscoverDevices(GATEWAY);
        pass(500);
        say("getExistDevices -> " + list(dali.getExistDevices(GATEWAY, app)));
        // Reads the row stored for DALI address 1 behind the gateway, as saved by the discovery
        // above.
        UartDaliDevice stored = UartDaliDeviceManager.getInstance(app).getDevice(1, GATEWAY);
        say("UartDaliDeviceManager.getDevice(1) -> " + stored.getCommonName() + " " + map(stored.getDataPoints()));

        // A gear at DALI address 9 of type DT6 is added, changed to DT8_XY and deleted again; the
        // list printouts show each step.
        UartDaliDevice spare = new UartDaliDevice(9, GATEWAY, UartDaliDevice.DEVICE_TYPE_DT6);
        dali.addNewDeviceManually(spare, app);
        dali.changeDeviceTypeManually(spare, UartDaliDevice.DEVICE_TYPE_DT8_XY, app);
        say("addNewDeviceManually, changeDeviceTypeManually -> " + list(dali.getExistDevices(GATEWAY, app)));
        dali.deleteDeviceManually(spare, app);
        say("deleteDeviceManually -> " + list(dali.getExistDevices(GATEWAY, app)));

        HashMap<String, Object> points = new HashMap<>();
        points.put("ON_OFF", true);
        points.put("BRIGHTNESS", 200);
        points.put("COLOR_TEMPERATURE", 3000);
        say("updateDataPoints(dali 1, " + map(points) + ")");
        // Writes the points, then reads the actual values back, so the
        // didGetDeviceActualDataPoints reply shows what was set.
        dali.updateDataPoints(GATEWAY, 1, points);
        pass(800);
        say("getDeviceActualDataPoints(dali 1)");
        dali.getDeviceActualDataPoints(GATEWAY, 1);
        pass(500);

        say("addDeviceToGroup(dali 1, 3), getDeviceGroups, removeDeviceFromGroup");
        // DALI 1 joins group 3, its groups are read, and it leaves group 3; each call gets 300 ms
        // for its reply.
        dali.addDeviceToGroup(GATEWAY, 1, 3);
        pass(300);
        dali.getDeviceGroups(GATEWAY, 1, 3);
        pass(300);
        dali.removeDeviceFromGroup(GATEWAY, 1, 3);
        pass(300);

        HashMap<String, Object> scene = new HashMap<>();
        scene.put("BRIGHTNESS", 100);
        scene.put("COLOR_TEMPERATURE", 3500);
        say("setDeviceSceneValue(dali 1, scene 2, " + map(scene) + "), getDeviceSceneValue, executeScene");
        // Scene 2 is written as a DT8_CCT value, read back and run, then the actual points are
        // read to show the scene's effect.
        dali.setDeviceSceneValue(GATEWAY, 1, 2, scene, UartDaliDevice.DEVICE_TYPE_DT8_CCT);
        pass(300);
        dali.getDeviceSceneValue(GATEWAY, 1, 2);
        pass(300);
        dali.executeScene(GATEWAY, 1, 2);
        pass(300);
        dali.getDeviceActualDataPoints(GATEWAY, 1);
        pass(300);
        say("executeScene(broadcast, scene 5)");
        // The two-argument form runs scene 5 without a DALI address, which the printed line calls
        // a broadcast.
        dali.executeScene(GATEWAY, 5);
        pass(300);

        say("setLevelRange(dali 1, 10-250), getLevelRange");
        // Each range call gets 1000 ms, longer than the other calls, before the next one starts.
        dali.setLevelRange(GATEWAY, 1, 10, 250);
        pass(1000);
        dali.getLevelRange(GATEWAY, 1);
        pass(1000);
        say("setCctRange(dali 1, 2700-6000), getCctRange");
        dali.setCctRange(GATEWAY, 1, 2700, 6000);
        pass(1000);
        dali.getCctRange(GATEWAY, 1);
        pass(1000);
        say("setCctPhysicalRange(dali 1, 2000-7000), getCctPhysicalRange");
        dali.setCctPhysicalRange(GATEWAY, 1, 2000, 7000);
        pass(1000);
        dali.getCctPhysicalRange(GATEWAY, 1);
        pass(1000);

        HashMap<String, Object> failure = new HashMap<>();
        failure.put("BRIGHTNESS", 50);
        failure.put("COLOR_TEMPERATURE", 4000);
        say("setSystemFailureState(dali 1, " + map(failure) + "), getSystemFailureState");
        // The failure state is written for DT8_CCT gear, and the power-on state below for
        // DT8_RGBWA gear at DALI 3; the point keys match each type.
        dali.setSystemFailureState(GATEWAY, 1, failure, UartDaliDevice.DEVICE_TYPE_DT8_CCT);
        pass(300);
        dali.getSystemFailureState(GATEWAY, 1);
        pass(300);
        HashMap<String, Object> powerOn = new HashMap<>();
        powerOn.put("BRIGHTNESS", 120);
        powerOn.put("RED", 200);
        powerOn.put("GREEN", 0);
        powerOn.put("BLUE", 0);
        say("setPowerOnState(dali 3, " + map(powerOn) + "), getPowerOnState");
        dali.setPowerOnState(GATEWAY, 3, powerOn, UartDaliDevice.DEVICE_TYPE_DT8_RGBWA);
        pass(300);
        dali.getPowerOnState(GATEWAY, 3);
        pass(300);
        say("setFadeTime(dali 1, 4), setFadeRate(dali 1, 7), getFadeTimeAndFadeRate");
        dali.setFadeTime(GATEWAY, 1, 4);
        pass(300);
        dali.setFadeRate(GATEWAY, 1, 7);
        pass(300);
        // Answered through didGetDeviceConfigFadeTime, which prints both values using
        // UartDaliDevice's detail helpers with units s and steps/s.
        dali.getFadeTimeAndFadeRate(GATEWAY, 1);
        pass(300);
        say("getDeviceActualDataPoints(dali 20, no such gear)");
        // A read for DALI address 20, where the printed line says no gear exists; whatever
        // callback comes back is printed.
        dali.getDeviceActualDataPoints(GATEWAY, 20);
        pass(300);

        say("UartDaliDeviceManager.testUartDaliDevice (its own rows, gateways 100 and 200)");
        // Writes its own rows for gateways 100 and 200, so the list of gateway 4 printed below
        // does not include them.
        UartDaliDeviceManager.getInstance(app).testUartDaliDevice();
        // Removes every stored row of gateway 4; the printout below shows what is left.
        dali.deleteAllDeviceManually(GATEWAY, app);
        say("deleteAllDeviceManually -> " + list(dali.getExistDevices(GATEWAY, app)));
        // Counts every raw frame the data callback received during the DALI section.
        say("(" + frames[0] + " gateway frames reached the data callback)");
    }

    // ------------------------------------------------------------------------------------------
    // MT-28: natural light plans in light 2
    // ------------------------------------------------------------------------------------------

    private void naturalLight() throws InterruptedException {
        say("");
        say("MT-28 NaturalLightManager, light " + LIGHT);
        NaturalLightManager manager = NaturalLightManager.getInstance();
        // Set by both didGetEnd and didGetInvalidData, so each read below ends on either reply.
        boolean[] ended = new boolean[1];
        List<String> items = new ArrayList<>();
        manager.setCallback(new NaturalLightManager.Callback() {
            @Override
            public void naturalLightManagerDidGetItem(NaturalLightManager m, int meshAddress, NaturalLight.Item item, NaturalLight.Mode mode) {
                // Each item is printed as a zero-padded hour, a brightness and a kelvin value; for
                // example hour 7 and brightness 80 print as "07:00 80%" followed by the kelvin.
                items.add(String.format("%02d:00 %d%% %dK", item.getHour(), item.getBrightness(), NaturalLight.getKelvinFromCct(item.getCct())));
            }

            @Override
            public void naturalLightManagerDidGetEnd(NaturalLightManager m, int meshAddress) {
                say("  <- didGetEnd: " + items.size() + " items " + items);
                ended[0] = true;
            }

            @Override
            public void naturalLightManagerDidSetEnd(NaturalLightManager m, int meshAddress) {
                say("  <- didSetEnd light " + meshAddress);
            }

            @Override
            public void naturalLightManagerDidStateDisabled(NaturalLightManager m, int meshAddress) {
                say("  <- didStateDisabled light " + meshAddress);
            }

            @Override
            public void naturalLightManagerDidStateEnabled(NaturalLightManager m, int meshAddress, NaturalLight.Mode mode) {
                say("  <- didStateEnabled light " + meshAddress + " " + mode);
            }

            @Override
            public void naturalLightManagerDidGetInvalidData(NaturalLightManager m, int meshAddress, NaturalLight.Mode mode) {
                say("  <- didGetInvalidData light " + meshAddress + " " + mode);
                ended[0] = true;
            }

            @Override
            public void naturalLightManagerDidResetOK(NaturalLightManager m, int meshAddress) {
                say("  <- didResetOK light " + meshAddress);
            }
        });
        say("getCurrentState");
        manager.getCurrentState(LIGHT);
        pass(300);
        say("startSetNaturalLight(office template, mode2, enable)");
        // The office template is written as mode2 and enabled. The 15.5 s pass lets the write run
        // before it is stopped and the state is read again.
        manager.startSetNaturalLight(LIGHT, NaturalLight.makeTemplateNaturalLight(NaturalLight.Template.office), NaturalLight.Mode.mode2, true);
        pass(15500);
        manager.stopSetNaturalLight();
        say("getCurrentState");
        manager.getCurrentState(LIGHT);
        pass(300);
        say("startGetNaturalLight(mode2)");
        manager.startGetNaturalLight(LIGHT, NaturalLight.Mode.mode2);
        // Reading the mode2 plan back gets up to 14 s. The flag is cleared after it, so the mode3
        // read waits on its own reply.
        until(() -> ended[0], 14000);
        ended[0] = false;
        say("startGetNaturalLight(mode3), a mode without a plan");
        manager.startGetNaturalLight(LIGHT, NaturalLight.Mode.mode3);
        // mode3 has no plan, so an invalid-data reply is awaited, for up to 3 s;
        // stopGetNaturalLight runs either way.
        until(() -> ended[0], 3000);
        manager.stopGetNaturalLight();
    }

    // ------------------------------------------------------------------------------------------
    // MT-29: a second node at address 2, repaired
    // ------------------------------------------------------------------------------------------

    private void repair(MeshLights lights, MeshManager mesh) throws InterruptedException {
        say("");
        say("MT-29 DeviceRepairManager: a light joins at address " + LIGHT + ", which light "
                + lights.node(LIGHT).mac + " has already");
        // Adds a node with a new MAC at address 2, which another light already holds, using the
        // same network name and password.
        MeshLights.Node twin = lights.add("A4:C1:38:00:00:07", LIGHT, 0x01, 0x01, home.getName(), home.getPassword());
        // Cleared so the search below sees only nodes found by this scan.
        found.clear();
        // Scans without auto login for 200 ms, then stops, so the twin is only discovered and not
        // logged in.
        mesh.scanNode(home);
        pass(200);
        mesh.stopScanNode();
        MeshNode node = null;
        // Picks the discovered node whose MAC matches the twin's; if several match, the last one
        // is kept.
        for (MeshNode n : found) {
            if (n.getMacAddress().equals(twin.mac)) {
                node = n;
            }
        }
        say("found " + node.getDescription());
        DeviceRepairManager repair = DeviceRepairManager.getInstance();
        // Set by disconnect, failure to connect or success, so until returns on any of the three.
        boolean[] done = new boolean[1];
        repair.setCallback(new DeviceRepairManager.Callback() {
            @Override
            public void didConnect() {
                say("  <- didConnect (collecting addresses for 8 s)");
            }

            @Override
            public void didDisconnect() {
                say("  <- didDisconnect");
                done[0] = true;
            }

            @Override
            public void didFailToConnect() {
                say("  <- didFailToConnect");
                done[0] = true;
            }

            @Override
            public void repairSucceeded(String macAddress, int address) {
                say("  <- repairSucceeded " + macAddress + " now at address " + address);
                done[0] = true;
            }
        });
        say("startRepair");
        repair.startRepair(node);
        // Up to 30 s, which covers the 8 s of address collection that didConnect reports plus the
        // repair itself.
        until(() -> done[0], 30000);
        repair.stopRepair();
        // stopRepair left the mesh manager without callbacks: the example's own go back
        mesh.setNodeCallback(nodes);
        mesh.setDeviceCallback(devices);
        // Each node prints as its MAC from char 12 onward and its address; for example
        // "A4:C1:38:00:00:07" at address 2 prints as "0:07=2".
        say("the nodes now: " + addresses(lights));
        // Logs in again with the callbacks restored, so the nfc section starts from a logged-in
        // mesh.
        logIn(mesh);
    }

    /**
     * Lists every node of the network in MeshLights' order, after the repair has changed
     * addresses.
     */
    private static String addresses(MeshLights lights) {
        List<String> list = new ArrayList<>();
        for (MeshLights.Node n : lights.getNodes()) {
            list.add(n.mac.substring(12) + "=" + n.address);
        }
        return list.toString();
    }

    // ------------------------------------------------------------------------------------------
    // MT-30: the NFC tags of light 3 and of the bridge
    // ------------------------------------------------------------------------------------------

    private void nfc(MeshLights lights) throws InterruptedException {
        say("");
        say("MT-30 NfcToolManager");
        NfcToolManager nfc = NfcToolManager.getInstance();
        // Set by each of the three callbacks, so each reset below waits at most 3 s for whichever
        // comes.
        boolean[] done = new boolean[1];
        nfc.setCallback(new NfcToolCallback() {
            @Override
            public void nfcToolManagerDidFailed(NfcToolManager manager) {
                say("  <- didFailed");
                done[0] = true;
            }

            @Override
            public void nfcToolManagerGotUnsupportedDevice(NfcToolManager manager) {
                say("  <- gotUnsupportedDevice");
                done[0] = true;
            }

            @Override
            public void nfcToolManagerDidSucceeded(NfcToolManager manager) {
                say("  <- didSucceeded");
                done[0] = true;
            }
        });
        MeshLights.Node light = lights.node(3);
        // The network name is printed before and after the reset, so the change made by
        // resetDevice shows up.
        say("resetDevice(tag of light 3, in network " + light.name + ")");
        // The tag is built from light 3's node in the installed network and passed to resetDevice.
        nfc.resetDevice(NfcLightTag.tag(lights, light));
        until(() -> done[0], 3000);
        say("light 3 is now in network " + light.name);
        // Cleared so the bridge's reset waits for its own callback and does not end on light 3's.
        done[0] = false;
        say("resetDevice(tag of the bridge)");
        // The bridge is the node at the gateway's address, the same one the DALI section used.
        nfc.resetDevice(NfcLightTag.tag(lights, lights.node(GATEWAY)));
        until(() -> done[0], 3000);
        say("the bridge is in network " + lights.node(GATEWAY).name);
    }
}
