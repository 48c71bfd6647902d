/*
 * Connects the shared MeshManager to the MeshLights network and checks what reaches EventBus
 * through the app's MeshNodeListener and MeshDeviceListener: the login result, light states after
 * an on/off command, and a new light paired into the network. setUp installs the lights,
 * initialises the manager, drops any old connection, sets the two listeners as callbacks and
 * registers Events; tearDown unregisters and disconnects. Time moves only by idling the main
 * looper for a set span after each call.
 */
package com.lorralix.hcz.citrontool.meshListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.hcz.citrontool.eventbus.DevicesEvent;
import com.lorralix.hcz.citrontool.eventbus.LoginEvent;
import com.lorralix.telinkblemeshlib.DevicePairingManager;
import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshDevice;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNetwork;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meshdevices.MeshLights;

/** MT-2, MT-3, MT-4, MT-6 against the stand-in lights: log in, switch a light, read the states back. */
@RunWith(RobolectricTestRunner.class)
public class MeshLightsJobTest {

    public static class Events {
        final List<Boolean> logins = new ArrayList<>();
        /**
         * Keyed by mesh address, so repeated reports for a light overwrite each other and size()
         * counts distinct lights.
         */
        final HashMap<Integer, MeshDevice> devices = new HashMap<>();

        @Subscribe
        public void login(LoginEvent event) {
            logins.add(event.getLoginStatus());
        }

        @Subscribe
        public void devices(DevicesEvent event) {
            for (MeshDevice device : event.getDevices()) {
                devices.put(device.getAddress(), device);
            }
        }
    }

    private final Events events = new Events();
    private MeshLights lights;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        lights = MeshLights.install("home", "h0me");
        MeshManager.getInstance().init(app);
        // Disconnecting before the callbacks are set means each test starts with no connection.
        MeshManager.getInstance().disconnect();
        MeshManager.getInstance().setNodeCallback(MeshNodeListener.INSTANCE);
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener.INSTANCE);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        MeshManager.getInstance().disconnect();
    }

    @Test
    public void switchesALightAndReadsTheStatesBack() {
        // Exactly one login event, true, must arrive within the second of looper time.
        MeshManager.getInstance().scanNode(new MeshNetwork("home", "h0me"), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(true), events.logins);

        // Switches the light at address 1 off; the lights' own record is then checked directly.
        MeshManager.getInstance().send(MeshCommand.turnOnOff(1, false, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lights.node(1).on);

        // Cleared so that only states reported by the following scan are checked.
        events.devices.clear();
        MeshManager.getInstance().scanMeshDevices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Light 1 reports off after the command, light 2 is still on, and four lights answer in
        // all.
        assertEquals(MeshDevice.State.off, events.devices.get(1).getState());
        assertEquals(MeshDevice.State.on, events.devices.get(2).getState());
        assertEquals(4, events.devices.size());
    }

    @Test
    public void aWrongPasswordFailsTheLogin() {
        MeshManager.getInstance().scanNode(new MeshNetwork("home", "wrong"), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A wrong password gives a single false event and leaves the manager logged out.
        assertEquals(List.of(false), events.logins);
        assertFalse(MeshManager.getInstance().isLogin());
    }

    @Test
    public void pairsTheNewLightAtAFreeAddress() {
        MeshNetwork home = new MeshNetwork("home", "h0me");
        MeshManager.getInstance().scanNode(home, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MeshManager.getInstance().scanMeshDevices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> results = new ArrayList<>();
        DevicePairingManager.getInstance().setCallback(new DevicePairingManager.Callback() {
            @Override
            public void didFinish(DevicePairingManager manager) {
                results.add("finish");
            }

            @Override
            public void failToConnect(DevicePairingManager manager) {
                results.add("fail");
            }
        });
        DevicePairingManager.getInstance().startPairing(home, ApplicationProvider.getApplicationContext());
        // Pairing is given 11 s of looper time to reach didFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(List.of("finish"), results);
        // Index 4 is the fifth node, the one just paired; it is expected at address 5 and renamed
        // into network "home".
        MeshLights.Node added = lights.getNodes().get(4);
        assertEquals(5, added.address);
        assertEquals("home", added.name);
    }
}
