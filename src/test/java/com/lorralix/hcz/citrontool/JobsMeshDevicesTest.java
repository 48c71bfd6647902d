/*
 * Drives the tool under Robolectric from its first screen through login to the device list. Each
 * test then performs one user flow (switching, renaming, removing, readdressing, pairing, group
 * discovery and editing, address clearing, firmware update) and checks both the screens and the
 * state of the MeshLights nodes. logIn, row, shown and waitFor are the shared steps: logIn builds
 * the lights model and ends on a RootActivity2 listing four devices. Main-looper work runs only
 * when a test idles it, so each flow advances simulated time with idleFor or polls with waitFor
 * before asserting.
 */
package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralix.hcz.citrontool.addressview.AddressActivity;
import com.lorralix.hcz.citrontool.addressview.UsedFragment;
import com.lorralix.hcz.citrontool.bean.Contents;
import com.lorralix.hcz.citrontool.bean.GroupBean;
import com.lorralix.hcz.citrontool.dao.DataBase;
import com.lorralix.hcz.citrontool.dao.GroupDao;
import com.lorralix.hcz.citrontool.groupView.GroupActivity;
import com.lorralix.hcz.citrontool.groupView.GroupDeviceActivity;
import com.lorralix.hcz.citrontool.groupView.GroupNameEditActivity;
import com.lorralix.hcz.citrontool.groupView.GroupSetActivity;
import com.lorralix.hcz.citrontool.lightView.EditFragment;
import com.lorralix.hcz.citrontool.lightView.LightActivity;
import com.lorralix.hcz.citrontool.lightView.ShortAddrFragment;
import com.lorralix.hcz.citrontool.view.UpdateTipDialog;
import com.lorralix.hcz.citrontool.lightView.LightFragment;
import com.lorralix.hcz.citrontool.lightView.LightSetFragment;
import com.lorralix.hcz.citrontool.lightView.NameEditActivity;
import com.lorralix.hcz.citrontool.rootView.DeviceGroupsActivity;
import com.lorralix.hcz.citrontool.rootView.RootActivity2;
import com.lorralix.hcz.citrontool.view.RemoveTipDialog;
import com.lorralix.hcz.citrontool.view.TimerDialog;
import com.lorralix.hcz.citrontool.view.UpdateOtaDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import meshdevices.MeshLights;

/** MT-2 to MT-11, MT-14 to MT-17, MT-19, MT-21 from the tool's start against the stand-in lights. */
@RunWith(RobolectricTestRunner.class)
public class JobsMeshDevicesTest {

    /**
     * Set by logIn; tearDown destroys this root activity after each test.
     */
    private ActivityController<RootActivity2> controller;
    /**
     * The lights model from logIn; tests read node fields such as on, address, name, groups,
     * duration and otaImage.
     */
    private MeshLights lights;

    /**
     * Polls condition up to 200 times. Each pass advances the main looper clock 100 ms and sleeps
     * 100 ms of real time so work on other threads can progress, which caps a wait near 20 s of
     * each. It never fails on timeout, which is why every call is followed by its own assertion,
     * and the final idle runs anything already due.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The MeshManager instance outlives the activity, so its connection is closed here too.
        MeshManager.getInstance().disconnect();
    }

    /** Start, log in and wait for the four devices. */
    private RootActivity2 logIn() throws Exception {
        // logIn is every test's first step, so each test begins from the model freshTool()
        // returns.
        lights = JobsMeshRootTest.freshTool();

        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity started is expected to open LoginActivity; building from it
        // passes along whatever extras it carries.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // The network name "home" reappears below as the mesh name for stored groups and as the
        // name an accessory takes once paired.
        login.binding.netName.setText("home");
        login.binding.netPwd.setText("h0me");
        login.binding.btnLogin.performClick();
        // the app runs on while the next screen starts, as on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(login).getNextStartedActivity();
        // Login must have navigated to the root screen before its intent is used to build it.
        assertEquals(RootActivity2.class.getName(), next.getComponent().getClassName());

        // setup() runs create, start and resume, so the device fragment's list exists when it is
        // read below.
        controller = Robolectric.buildActivity(RootActivity2.class, next).setup();
        RootActivity2 root = controller.get();
        RecyclerView list = root.getDevicesFragment().binding.deviceRcv;
        // Login counts as complete once the list holds four devices; waitFor only polls, so the
        // count is asserted again.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        return root;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1000 by 2000 px makes the RecyclerView bind holders
        // for the rows that fit; a row outside that area has no holder, and reading its itemView
        // would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in and taps the first device. */
    private LightActivity openFirstLight() throws Exception {
        RootActivity2 root = logIn();
        // Tapping a device row starts LightActivity with the device's mesh address as the
        // "meshAddr" extra, which the tests use to find its node.
        row(root.getDevicesFragment().binding.deviceRcv, 0).performClick();
        Intent light = shadowOf(root).getNextStartedActivity();
        assertEquals(LightActivity.class.getName(), light.getComponent().getClassName());
        return Robolectric.buildActivity(LightActivity.class, light).setup().get();
    }

    private static Fragment shown(LightActivity screen) {
        // Idling first lets pending navigation finish, so the primary navigation fragment of
        // nav_host's child manager is the destination just navigated to.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void logsInListsAndSwitchesALight() throws Exception {
        LightActivity screen = openFirstLight();
        MeshLights.Node node = lights.node(screen.getIntent().getIntExtra("meshAddr", 0));
        ((LightFragment) shown(screen)).binding.ivLightStatus.performClick();
        // Passes once the tap has turned the node off.
        waitFor(() -> !node.on);
        assertFalse(node.on);
    }

    @Test
    public void detailsDurationNameAndRemove() throws Exception {
        LightActivity screen = openFirstLight();
        MeshLights.Node node = lights.node(screen.getIntent().getIntExtra("meshAddr", 0));
        ((LightFragment) shown(screen)).binding.head.rightIv.performClick();
        LightSetFragment set = (LightSetFragment) shown(screen);
        assertEquals(node.mac, set.binding.macAddr.getText().toString());
        assertEquals(String.valueOf(node.address), set.binding.shortAddr.getText().toString());

        set.binding.rlDuration.performClick();
        TimerDialog timer = (TimerDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the minute wheel is 2 minutes: the light is expected to hold 120 seconds and
        // the row to read "0h2m0s".
        timer.getMinWheel().setCurrentItem(2);
        timer.findViewById(R.id.done).performClick();
        waitFor(() -> set.binding.duration.getText().toString().equals("0h2m0s"));
        assertEquals(120, node.duration);
        assertEquals("0h2m0s", set.binding.duration.getText().toString());

        set.binding.rlName.performClick();
        NameEditActivity edit = Robolectric.buildActivity(NameEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        edit.binding.newName.setText("Desk");
        edit.binding.head.rightTv.performClick();
        // Confirming the new name updates the settings row and the name map kept by MAC, and
        // closes the editor.
        assertEquals("Desk", set.binding.lightName.getText().toString());
        assertEquals("Desk", Contents.INSTANCE.getDeviceNameMap().get(node.mac));
        assertTrue(edit.isFinishing());

        set.binding.rlRemove.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Removing resets the light's name to FACTORY_NAME; the extra second lets the screen show
        // RemoveTipDialog afterwards.
        waitFor(() -> node.name.equals(MeshLights.FACTORY_NAME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MeshLights.FACTORY_NAME, node.name);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveTipDialog);
    }

    @Test
    public void changesTheShortAddress() throws Exception {
        LightActivity screen = openFirstLight();
        MeshLights.Node node = lights.node(screen.getIntent().getIntExtra("meshAddr", 0));
        ((LightFragment) shown(screen)).binding.head.rightIv.performClick();
        ((LightSetFragment) shown(screen)).binding.rlAddr.performClick();
        ((ShortAddrFragment) shown(screen)).binding.newValue.performClick();
        EditFragment edit = (EditFragment) shown(screen);
        edit.binding.inputValue.setText("9");
        // Confirming returns to ShortAddrFragment with the typed value as its new value text.
        edit.binding.headView.rightTv.performClick();
        ShortAddrFragment shortAddr = (ShortAddrFragment) shown(screen);
        assertEquals("9", shortAddr.binding.newValue.getText().toString());
        shortAddr.binding.update.performClick();
        // The UpdateTipDialog appears once the light has taken address 9; its OK closes
        // LightActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipDialog);
        assertEquals(9, node.address);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pairsALightAndAnAccessory() throws Exception {
        RootActivity2 root = logIn();
        root.binding.add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addDevice).performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        add.binding.btnStart.performClick();
        // Steps simulated time one second at a time, up to 100 s, until pairing shows the OK
        // button; unlike waitFor, it does not sleep.
        for (int i = 0; i < 100 && add.binding.btnOk.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(add.getString(R.string.pairing_complete), add.binding.tvTip.getText().toString());
        // The newly paired fifth node is expected at address 5.
        assertEquals(5, lights.getNodes().get(4).address);
        add.binding.btnOk.performClick();
        // The result is delivered by hand so the root screen reloads its list, which should now
        // hold five rows.
        shadowOf(root).receiveResult(next, Activity.RESULT_OK, null);
        RecyclerView list = root.getDevicesFragment().binding.deviceRcv;
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());

        // An accessory node at address 0 with type bytes 0x02, 0x01 and the factory credentials;
        // pairing should rename it to the network name "home" and give it address 6.
        MeshLights.Node remote = lights.add("A4:C1:38:00:00:06", 0, 0x02, 0x01,
                MeshLights.FACTORY_NAME, MeshLights.FACTORY_PASSWORD);
        root.binding.add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addBridge).performClick();
        AddAccessoryActivity accessory = Robolectric.buildActivity(AddAccessoryActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        accessory.binding.btnStart.performClick();
        // Waits up to 100 simulated seconds for the rename, the sign that pairing reached this
        // node.
        for (int i = 0; i < 100 && !remote.name.equals("home"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(String.format(accessory.getString(R.string.add_device_result_message_format), 1),
                accessory.binding.newDeviceCount.getText().toString());
        assertEquals(6, remote.address);
        accessory.binding.stop.performClick();
    }

    /** The last light holds a group: its row shows it once it answered (after its query went out). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // the start's phone: every light's row is shown
    public void findsGroupsStoredInLights() throws Exception {
        RootActivity2 root = logIn();
        root.getMoreFragment().binding.rlGroups.performClick();
        DeviceGroupsActivity find = Robolectric.buildActivity(DeviceGroupsActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // Before the search starts, the last listed light is given group 0x8003, so only that
        // light should report one group.
        int last = find.getDatas().size() - 1;
        lights.node(find.getDatas().get(last).getMeshAddress()).groups.add(0x8003);
        find.binding.start.performClick();
        for (int i = 0; i < 100 && !find.binding.next.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        String one = find.getString(R.string.groups_size, 1);
        // The row's group count must read groups_size with 1; row() lays the list out again on
        // every poll.
        waitFor(() -> one.equals(((TextView) row(find.binding.rcv, last).findViewById(R.id.groupId)).getText().toString()));
        assertEquals(one, ((TextView) row(find.binding.rcv, last).findViewById(R.id.groupId)).getText().toString());
        find.binding.next.performClick();
        find.binding.done.performClick();
        // Groups are read for the mesh named at login.
        List<GroupBean> saved = DataBase.Companion.getAppDatabase().groupDao().getAllGroup("home");
        assertEquals(1, saved.size());
        assertEquals(0x8003, saved.get(0).getGroupId());
        // One group is expected: id 0x8003, named R.string.group followed by 3, the part of the id
        // above 0x8000.
        assertEquals(find.getString(R.string.group) + 3, saved.get(0).getName());
    }

    @Test
    public void listsAndClearsTheUsedAddresses() throws Exception {
        RootActivity2 root = logIn();
        root.getMoreFragment().binding.rlNet.performClick();
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        network.binding.rlAddress.performClick();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(network).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The used-addresses fragment, found by its tag "f0"; at least the four devices' addresses
        // are expected.
        UsedFragment used = (UsedFragment) addresses.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(used.binding.addrRcv.getAdapter().getItemCount() >= 4);

        addresses.binding.removeAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming remove-all empties that list.
        assertEquals(0, used.binding.addrRcv.getAdapter().getItemCount());
    }

    @Test
    public void groupSwitchMembersRenameAndDelete() throws Exception {
        RootActivity2 root = logIn();
        GroupDao groups = DataBase.Companion.getAppDatabase().groupDao();
        // The group is inserted straight into the database under mesh "home" with id 0x8001, so
        // the group tab lists it before any device holds it.
        groups.insertGroup(new GroupBean(0, "home", "Hall", 0x8001, 0));
        root.binding.bottomNavView.setSelectedItemId(R.id.group_dest);
        RecyclerView list = root.getGroupFragment().binding.deviceRcv;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();

        group.binding.headView.rightIv.performClick();
        GroupSetActivity settings = Robolectric.buildActivity(GroupSetActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        settings.binding.rlDeviceSet.performClick();
        GroupDeviceActivity members = Robolectric.buildActivity(GroupDeviceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Five simulated seconds let the members screen fill its lists; three devices are expected
        // outside the group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, members.binding.outRcv.getAdapter().getItemCount());
        row(members.binding.outRcv, 0).findViewById(R.id.ivAdd).performClick();
        waitFor(() -> members.binding.inRcv.getAdapter().getItemCount() == 1);
        // Adding the first candidate writes 0x8001 into node 1's groups and moves that device to
        // the in-group list.
        assertTrue(lights.node(1).groups.contains(0x8001));
        assertEquals(1, members.binding.inRcv.getAdapter().getItemCount());

        group.binding.ivLightStatus.performClick();
        waitFor(() -> !lights.node(1).on);
        assertFalse(lights.node(1).on);
        // The group switch turns off node 1, the only member, while node 2 stays on.
        assertTrue(lights.node(2).on);

        settings.binding.rlGroupName.performClick();
        GroupNameEditActivity rename = Robolectric.buildActivity(GroupNameEditActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        rename.binding.newName.setText("Lobby");
        rename.binding.head.rightTv.performClick();
        assertEquals("Lobby", groups.getAllGroup("home").get(0).getName());
        // Renaming updates both the stored group and the open group screen's title.
        assertEquals("Lobby", group.binding.headView.titleTv.getText().toString());

        settings.binding.deleteGroup.performClick();
        assertEquals(0, groups.getAllGroup("home").size());
        // Deleting removes the stored group and closes the group screen.
        assertTrue(group.isFinishing());
    }

    /** MT-21: the newest bundled OTA file goes to the light in packets and the update completes. */
    @Test
    @SuppressWarnings("unchecked")
    public void updatesALightsFirmware() throws Exception {
        RootActivity2 root = logIn();
        root.getMoreFragment().binding.rlOta.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addDevice).performClick();
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        waitFor(() -> ota.binding.rcv.getAdapter().getItemCount() == 4);
        List<MeshNode> found = ((BaseQuickAdapter<MeshNode, ?>) ota.binding.rcv.getAdapter()).getData();
        int light = 0;
        while (found.get(light).getDeviceType().getRawValue1() != 1 || found.get(light).getDeviceType().getRawValue2() != 2) light++;
        OtaUpdateActivity update = update(ota, light);
        assertEquals("V1.0", update.binding.currentVersion.getText().toString());
        assertEquals("V1.1", update.binding.newVersion.getText().toString());

        // Tapping Update opens an UpdateOtaDialog whose title reports the transfer.
        update.binding.update.performClick();
        UpdateOtaDialog dialog = (UpdateOtaDialog) ShadowDialog.getLatestDialog();
        String done = update.getString(R.string.update_completed);
        // Up to 100 steps of 100 ms, 10 simulated seconds, for the dialog title to read
        // update_completed.
        for (int i = 0; i < 100 && !done.equals(dialog.tipTitleTv.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(done, dialog.tipTitleTv.getText().toString());
        byte[] file = new byte[32];
        assertEquals(32, update.getAssets().open("ota/0102_V1.1.bin").read(file));
        // The asset's first 32 bytes must equal the image the light holds, so that image must be
        // exactly 32 bytes long.
        assertArrayEquals(file, lights.node(OtaUpdateActivity.Companion.getMeshNode().getShortAddress()).otaImage);

        // tapped again, the light reads out the new version, and Update says it is already the newest
        dialog.findViewById(R.id.ok).performClick();
        OtaUpdateActivity again = update(ota, light);
        assertEquals("V1.1", again.binding.currentVersion.getText().toString());
        again.binding.update.performClick();
        TextView said = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(again.getString(R.string.no_updates), said.getText().toString());
    }

    /** MT-21: Update tapped before the light's firmware is read does nothing; the version then shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void updateTappedBeforeTheVersionIsReadWaits() throws Exception {
        RootActivity2 root = logIn();
        root.getMoreFragment().binding.rlOta.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addDevice).performClick();
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        waitFor(() -> ota.binding.rcv.getAdapter().getItemCount() == 4);
        List<MeshNode> found = ((BaseQuickAdapter<MeshNode, ?>) ota.binding.rcv.getAdapter()).getData();
        int light = 0;
        while (found.get(light).getDeviceType().getRawValue1() != 1 || found.get(light).getDeviceType().getRawValue2() != 2) light++;
        row(ota.binding.rcv, light).performClick();
        // A one-element array lets the lambda store the started intent, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(ota).getNextStartedActivity()) != null);
        OtaUpdateActivity update = Robolectric.buildActivity(OtaUpdateActivity.class, next[0]).setup().get();
        // The version field is empty right after setup, before the light's firmware has been read.
        assertEquals("", update.binding.currentVersion.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        update.binding.update.performClick();
        // No dialog appeared: the latest dialog is still the one from before the tap.
        assertEquals(before, ShadowDialog.getLatestDialog());
        waitFor(() -> update.binding.currentVersion.getText().length() > 0);
        assertEquals("V1.0", update.binding.currentVersion.getText().toString());
    }

    /** The light's row tapped in the OTA list: its update screen, once it has read the light's firmware. */
    private static OtaUpdateActivity update(OtaActivity ota, int light) throws InterruptedException {
        row(ota.binding.rcv, light).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(ota).getNextStartedActivity()) != null);
        OtaUpdateActivity update = Robolectric.buildActivity(OtaUpdateActivity.class, next[0]).setup().get();
        // Returns only after the light's current version is shown, so callers can compare it and
        // tap Update.
        waitFor(() -> update.binding.currentVersion.getText().length() > 0);
        return update;
    }
}
