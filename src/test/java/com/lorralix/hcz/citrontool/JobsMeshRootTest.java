/*
 * Drives the root screen through its bottom-navigation tabs: adding a group and seeing it listed,
 * opening the network, privacy and sign-out entries, choosing a light for a firmware update, and
 * the Bluetooth prompts shown on resume. setUp calls freshTool, writes the network name and
 * password into the "citron_tool" preferences, runs MainActivity once, then builds RootActivity2.
 * tearDown destroys that activity and disconnects the shared MeshManager, so no connection
 * outlives a test. Where a result arrives asynchronously, the tests loop with a short real sleep
 * plus a main-looper idle until the screen shows it or the loop runs out.
 */
package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.hcz.citrontool.bean.GroupBean;
import com.lorralix.hcz.citrontool.dao.DataBase;
import com.lorralix.hcz.citrontool.eventbus.BleEvent;
import com.lorralix.hcz.citrontool.groupView.GroupAddActivity;
import com.lorralix.hcz.citrontool.rootView.RootActivity2;
import com.lorralix.hcz.citrontool.view.BluetoothDialog;
import com.lorralix.hcz.citrontool.view.BluetoothPermissionDialog;
import com.lorralix.telinkblemeshlib.MeshManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import meshdevices.MeshLights;

/** MT-12, MT-13, MT-18, MT-20, MT-21 (no bundled OTA file), MT-22, MT-23, MT-24 from the root screen after the tool's start. */
@RunWith(RobolectricTestRunner.class)
public class JobsMeshRootTest {

    /**
     * Kept beside the activity so tearDown can destroy it and a test can pause and resume it to
     * rerun the resume-time checks.
     */
    private ActivityController<RootActivity2> controller;
    private RootActivity2 root;

    /** A new start of the tool: no Room database left, Bluetooth granted, the mesh lights on. */
    static MeshLights freshTool() throws Exception {
        // Setting DataBase's private static field instance to null drops any database object it
        // still holds from an earlier test; setAccessible is needed because the field is not
        // public.
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Granting these permissions keeps the Bluetooth permission dialog away;
        // promptsWhenBluetoothIsOffOrNotAllowed denies one of them later to make that dialog
        // appear.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // The lights are installed on network "home" with password "h0me", the same pair setUp
        // stores in the preferences and showsTheNetworkAndSignsOut expects back on
        // NetworkActivity.
        return MeshLights.install("home", "h0me");
    }

    @Before
    public void setUp() throws Exception {
        freshTool();
        Application app = ApplicationProvider.getApplicationContext();
        // The key names are used exactly as written, "nerPassword" included.
        app.getSharedPreferences("citron_tool", 0).edit()
                .putString("netName", "home").putString("nerPassword", "h0me").apply();
        // Popping MainActivity's started intent leaves it unused; the root screen is built on its
        // own on the next line.
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(RootActivity2.class).setup();
        root = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        MeshManager.getInstance().disconnect();
    }

    @Test
    public void addsAGroupFromTheGroupsTab() throws Exception {
        // The add button opens GroupAddActivity only once the groups tab is selected, which the
        // assertion below checks.
        root.binding.bottomNavView.setSelectedItemId(R.id.group_dest);
        root.binding.add.performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(GroupAddActivity.class.getName(), next.getComponent().getClassName());

        GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class, next).setup().get();
        // With no groups stored, the form offers id "1"; after saving, the stored id is 0x8001
        // (32769, that is 0x8000 + 1).
        assertEquals("1", add.binding.groupId.getText().toString());
        add.binding.groupName.setText("Hall");
        // The header's right-hand text acts as the save button.
        add.binding.head.rightTv.performClick();
        // Idling runs the work that the save posted to the main looper before the database is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The query is filtered by network name, so only groups of "home" are counted.
        List<GroupBean> groups = DataBase.Companion.getAppDatabase().groupDao().getAllGroup("home");
        assertEquals(1, groups.size());
        assertEquals(0x8001, groups.get(0).getGroupId());
        assertEquals("Hall", groups.get(0).getName());
        // Waits up to 200 rounds of 100 ms (about 20 s) for the groups tab's list to pick up the
        // new group.
        for (int i = 0; i < 200 && root.getGroupFragment().binding.deviceRcv.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, root.getGroupFragment().binding.deviceRcv.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNetworkAndSignsOut() {
        // The network, privacy and sign-out entries sit on the more tab.
        root.binding.bottomNavView.setSelectedItemId(R.id.more_dest);
        root.getMoreFragment().binding.rlNet.performClick();
        Intent net = shadowOf(root).getNextStartedActivity();
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class, net).setup().get();
        assertEquals("home", network.binding.netName.getText().toString());
        assertEquals("h0me", network.binding.pwd.getText().toString());

        root.getMoreFragment().binding.rlPrivacy.performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // Only the end of the loaded URL is checked, so the host part may vary.
        assertTrue(shadowOf(privacy.binding.webView).getLastLoadedUrl().endsWith("/privacy_policy/ble_app"));

        root.getMoreFragment().binding.rlSignOut.performClick();
        Intent login = shadowOf(root).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("more", login.getStringExtra("from"));
        // The default is true, so this assertion passes only if sign-out wrote auto_login as
        // false.
        assertFalse(ApplicationProvider.getApplicationContext().getSharedPreferences("citron_tool", 0)
                .getBoolean("auto_login", true));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Opened with from = "more", the login screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void picksAPairedLightForAFirmwareUpdate() throws Exception {
        root.binding.bottomNavView.setSelectedItemId(R.id.more_dest);
        root.getMoreFragment().binding.rlOta.performClick();
        // The firmware entry first shows a dialog; its addDevice view is clicked to go on to
        // OtaActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.addDevice).performClick();
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // Waits until all four lights are listed, advancing the looper clock along with real time.
        for (int i = 0; i < 200 && ota.binding.rcv.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(4, ota.binding.rcv.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout; without these two calls
        // findViewHolderForAdapterPosition(0) returns null.
        ota.binding.rcv.measure(0, 0);
        ota.binding.rcv.layout(0, 0, 1000, 2000);
        ota.binding.rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = null;
        // Polls for the activity that OtaActivity starts after the click; the loop stops as soon
        // as one is popped.
        for (int i = 0; i < 200 && (next = shadowOf(ota).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        OtaUpdateActivity update = Robolectric.buildActivity(OtaUpdateActivity.class, next).setup().get();
        // The current version is filled in once the light answers, so the loop waits for non-empty
        // text.
        for (int i = 0; i < 200 && update.binding.currentVersion.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("V1.0", update.binding.currentVersion.getText().toString());
    }

    @Test
    public void promptsWhenBluetoothIsOffOrNotAllowed() {
        // With the adapter off, pausing and resuming reruns the check and shows BluetoothDialog.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BluetoothDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The dialog is already closed on the next line, with no looper idle in between.
        EventBus.getDefault().post(new BleEvent(true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With Bluetooth on but BLUETOOTH_SCAN denied, the same resume shows
        // BluetoothPermissionDialog instead.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BluetoothPermissionDialog);
    }
}
