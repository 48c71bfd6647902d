/*
 * Runs the library's DALI, natural light, repair and NFC reset managers against the MeshLights
 * network, checking both their callbacks and the state the lights keep. setUp installs the lights,
 * initialises MeshManager and logs into "home", waiting up to 3 s; tearDown disconnects. Results
 * come from the managers' own threads and timers, so waitFor moves real time and the looper clock
 * forward together until a condition holds.
 */
package com.lorralix.telinkblemeshlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.telinkblemeshlib.callback.NfcToolCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.models.NaturalLight;
import com.lorralix.telinkblemeshlib.models.UartDaliDevice;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import meshdevices.MeshLights;
import meshdevices.NfcLightTag;

/** MT-27 to MT-30: the library's managers that no screen calls, against the stand-in mesh. */
@RunWith(RobolectricTestRunner.class)
public class MeshManagersJobTest {

    /**
     * The one network both installed in the lights and logged into in setUp.
     */
    private final MeshNetwork home = new MeshNetwork("home", "h0me");
    private MeshLights lights;

    /** Real time passes for the managers' threads and timers, and the same on the looper's clock. */
    private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        // Checks the condition before each 50 ms step and returns silently on timeout, so the
        // assertion that follows reports a failure; 3000 ms allows at most 60 steps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        lights = MeshLights.install(home.getName(), home.getPassword());
        MeshManager.getInstance().init(app);
        MeshManager.getInstance().scanNode(home, true);
        // The login is checked only through the later tests; waitFor does not fail if it never
        // happens.
        waitFor(MeshManager.getInstance()::isLogin, 3000);
    }

    @After
    public void tearDown() {
        MeshManager.getInstance().disconnect();
    }

    @Test
    public void daliGatewayFindsItsGearAndDimsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        UartDaliManager dali = UartDaliManager.getInstance();
        HashMap<String, Object> actual = new HashMap<>();
        dali.setCallback(new UartDaliManager.Callback() {
            @Override
            public void didGetDeviceActualDataPoints(HashMap<String, Object> dataPoints, int daliAddress, int gatewayAddress) {
                actual.putAll(dataPoints);
            }
        });
        // Discovery on gateway 4 is complete once four devices are stored for it.
        dali.discoverDevices(4, app);
        waitFor(() -> dali.getExistDevices(4, app).size() == 4, 2000);
        List<String> found = new ArrayList<>();
        for (UartDaliDevice device : dali.getExistDevices(4, app)) {
            found.add(device.getCommonName());
        }
        // Each common name is the type followed by the device's number, 0 to 3, in this order.
        assertEquals(List.of("DT6 0", "DT8 CCT 1", "DT8 XY 2", "DT8 RGBWA 3"), found);

        HashMap<String, Object> points = new HashMap<>();
        points.put("BRIGHTNESS", 120);
        points.put("COLOR_TEMPERATURE", 3000);
        // Sets brightness 120 and colour temperature 3000 on device 1 of gateway 4, then asks for
        // its actual values; the callback copies them into actual.
        dali.updateDataPoints(4, 1, points);
        dali.getDeviceActualDataPoints(4, 1);
        waitFor(() -> !actual.isEmpty(), 2000);
        assertEquals(120, actual.get("BRIGHTNESS"));
        assertEquals(3000, actual.get("COLOR_TEMPERATURE"));
    }

    @Test
    public void naturalLightPlanIsSetAndRuns() throws Exception {
        NaturalLightManager manager = NaturalLightManager.getInstance();
        List<String> heard = new ArrayList<>();
        manager.setCallback(new NaturalLightManager.Callback() {
            @Override
            public void naturalLightManagerDidGetItem(NaturalLightManager m, int meshAddress, NaturalLight.Item item, NaturalLight.Mode mode) {
                heard.add("item");
            }

            @Override
            public void naturalLightManagerDidGetEnd(NaturalLightManager m, int meshAddress) {
                heard.add("getEnd");
            }

            @Override
            public void naturalLightManagerDidSetEnd(NaturalLightManager m, int meshAddress) {
                heard.add("setEnd " + meshAddress);
            }

            @Override
            public void naturalLightManagerDidStateDisabled(NaturalLightManager m, int meshAddress) {
                heard.add("disabled");
            }

            @Override
            public void naturalLightManagerDidStateEnabled(NaturalLightManager m, int meshAddress, NaturalLight.Mode mode) {
                heard.add("enabled " + mode);
            }

            @Override
            public void naturalLightManagerDidGetInvalidData(NaturalLightManager m, int meshAddress, NaturalLight.Mode mode) {
                heard.add("invalid");
            }

            @Override
            public void naturalLightManagerDidResetOK(NaturalLightManager m, int meshAddress) {
                heard.add("reset");
            }
        });
        // Sends the standard template plan in mode2 to light 2.
        manager.startSetNaturalLight(2, NaturalLight.makeTemplateNaturalLight(NaturalLight.Template.standard),
                NaturalLight.Mode.mode2, true);
        // Sending the plan can take a while, so this waits up to 20 s for light 2 to record a
        // non-zero mode.
        waitFor(() -> lights.node(2).naturalLightMode != 0, 20000);
        manager.getCurrentState(2);
        // heard already holds setEnd for light 2; reading the state adds a second entry, enabled
        // mode2.
        waitFor(() -> heard.size() == 2, 1000);
        assertEquals(List.of("setEnd 2", "enabled mode2"), heard);
    }

    @Test
    public void repairMovesTheSecondNodeToAFreeAddress() throws Exception {
        // A second node with a new MAC is added at address 2, which another light already uses.
        MeshLights.Node twin = lights.add("A4:C1:38:00:00:07", 2, 0x01, 0x01, home.getName(), home.getPassword());
        List<MeshNode> found = new ArrayList<>();
        MeshManager.getInstance().setNodeCallback(new NodeCallback() {
            @Override
            public void didDiscoverNode(MeshManager manager, MeshNode node) {
                // Only the discovery of the duplicate node is kept, by comparing MAC addresses.
                if (node.getMacAddress().equals(twin.mac)) {
                    found.add(node);
                }
            }
        });
        // A one-off scan, idled once and then stopped, is enough to find the duplicate.
        MeshManager.getInstance().scanNode(home);
        shadowOf(Looper.getMainLooper()).idle();
        MeshManager.getInstance().stopScanNode();

        // A one-element array lets the callback write the result; -1 marks "not yet".
        int[] moved = {-1};
        DeviceRepairManager.getInstance().setCallback(new DeviceRepairManager.Callback() {
            @Override
            public void didConnect() {
            }

            @Override
            public void didDisconnect() {
            }

            @Override
            public void didFailToConnect() {
            }

            @Override
            public void repairSucceeded(String macAddress, int address) {
                moved[0] = address;
            }
        });
        // found.get(0) throws if the scan did not find the duplicate.
        DeviceRepairManager.getInstance().startRepair(found.get(0));
        waitFor(() -> moved[0] >= 0, 20000);
        assertEquals(twin.address, moved[0]);
        // The address reported must equal the duplicate's new address in the lights and lie
        // outside 0 to 4.
        assertFalse(List.of(0, 1, 2, 3, 4).contains(moved[0]));
    }

    @Test
    public void nfcResetSendsTheLightToTheFactoryNetwork() throws Exception {
        List<String> results = new ArrayList<>();
        NfcToolManager.getInstance().setCallback(new NfcToolCallback() {
            @Override
            public void nfcToolManagerDidSucceeded(NfcToolManager manager) {
                results.add("succeeded");
            }

            @Override
            public void nfcToolManagerDidFailed(NfcToolManager manager) {
                results.add("failed");
            }
        });
        // The tag is built from light 3's data in MeshLights.
        NfcToolManager.getInstance().resetDevice(NfcLightTag.tag(lights, lights.node(3)));
        waitFor(() -> !results.isEmpty(), 3000);
        assertEquals(List.of("succeeded"), results);
        assertEquals(MeshLights.FACTORY_NAME, lights.node(3).name);
        // After the reset, light 3 carries MeshLights.FACTORY_NAME and belongs to no group.
        assertTrue(lights.node(3).groups.isEmpty());
    }
}
