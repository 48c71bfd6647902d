/*
 * Robolectric tests of the BLE system screens, checked against the hosts (cloud and bridge) that
 * `LinkedHome` starts once per class. Before each test, `logIn` yields the shared `system`, sets
 * it to mode 1 and empties the queue of started activities, so each test sees only the screens it
 * starts itself. A test walks from screen to screen by taking the intent the last screen started
 * from its shadow, building the next screen from it, and handing results back with
 * `receiveResult`. `await` runs the main looper in step with real time until a condition holds.
 * `handAddedLight` and `lightDetail` build the standard path from the home to a newly added light;
 * `refused` swaps in a system copy that the cloud rejects.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** BL-2 to BL-16: the BLE system home, its wizard screens and devices, against the cloud (D zone) and the bridge. */
@RunWith(RobolectricTestRunner.class)
public class JobsBleSystemTest {

    /**
     * Set anew before each test. `home()` and `refused` read it, so it must not be changed in
     * place.
     */
    private SystemBean system;

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void logIn() throws Exception {
        system = LinkedHome.logIn();
        // The empty loop on the next line drains every intent already queued. Without it,
        // `getNextStartedActivity` could return a screen started during login.
        system.setMode(1);
        while (shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity() != null) ;
    }

    /** Runs the main looper with its clock following real time (replies and timeouts keep their order) until done, up to 30 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms and then moves the looper clock by the real time that passed.
        // For example, if a round took 52 ms, posts due within the next 52 ms run. Delayed replies
        // and timeouts therefore fire in their real order.
        long last = System.nanoTime();
        // 30_000_000_000 ns is 30 s. On timeout the loop just stops without failing, so the
        // caller's own assertion reports it.
        for (long end = last + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
        // One last idle runs any tasks that are already due once the condition holds or time runs
        // out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 1000×3000 measure and layout makes the RecyclerView bind holders. A position
        // that still gets no holder makes `findViewHolderForAdapterPosition` return null, and
        // `.itemView` then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static List<DeviceBean> shown(Activity screen, int list) {
        // The cast to `DeviceBean` is unchecked. A list that holds other beans only fails when an
        // element is read as a `DeviceBean`.
        return ((BaseQuickAdapter<DeviceBean, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData();
    }

    private BLESystemHomeActivity home() throws InterruptedException {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BLESystemHomeActivity.class).putExtra("systemBean", system);
        BLESystemHomeActivity home = Robolectric.buildActivity(BLESystemHomeActivity.class, start).setup().get();
        // Returns once the room list has two or more entries, or after 30 s even if it has fewer.
        await(() -> shown(home, R.id.ble_room_list).size() > 1);
        return home;
    }

    private static View menu(int item) {
        // Looks in the most recent popup window of the whole app. It throws if no popup has been
        // shown, and returns null if that popup lacks the item.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(item);
    }

    /** BL-3 as the home starts it: the typed light goes to the cloud in the picked room and class and comes back to the home (result 3), also when it had no device yet. */
    private BLESystemHomeActivity handAddedLight(String name, String address) throws Exception {
        // Without a type, the light is added as "开关".
        return handAddedLight(name, address, "开关");
    }

    private BLESystemHomeActivity handAddedLight(String name, String address, String type) throws Exception {
        BLESystemHomeActivity home = home();
        // `setBleAdd` opens the add popup. Its first item starts the device form, whose result is
        // fed in directly rather than running that screen.
        home.setBleAdd();
        menu(R.id.dali_menu1).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(BLESystemAddDeviceActivity.class.getName(), form.getComponent().getClassName());
        shadowOf(home).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("name", name).putExtra("type", type).putExtra("address", address));
        // The home starts the device list only after it has handled the form's result, so the test
        // waits for that start.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        // `parcelled` copies the extras, as a real device would, so the two screens do not share
        // bean objects.
        BLESystemDeviceListActivity list = Robolectric.buildActivity(BLESystemDeviceListActivity.class, LinkedHome.parcelled(listIntent)).setup().get();
        list.setBleNextAction();
        Intent roomIntent = shadowOf(list).getNextStartedActivity();
        BLESystemRoomListActivity rooms = open(BLESystemRoomListActivity.class, LinkedHome.parcelled(roomIntent));
        // Picks the first room and then its first class. The result must carry `subpageid` "1".
        row(rooms.findViewById(R.id.ble_room_list), 0).performClick();
        row(rooms.findViewById(R.id.ble_service_list), 0).performClick();
        rooms.setBleDeviceNextAction();
        assertEquals("1", shadowOf(rooms).getResultIntent().getStringExtra("subpageid"));
        // The room list's result goes back to the device list, which has to finish. Its own result
        // is then copied and handed to the home.
        shadowOf(list).receiveResult(roomIntent, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        await(list::isFinishing);
        assertTrue(list.isFinishing());
        shadowOf(home).receiveResult(listIntent, Activity.RESULT_OK, LinkedHome.parcelled(shadowOf(list).getResultIntent()));
        await(() -> shown(home, R.id.ble_device_list).size() > 0);
        return home;
    }

    /** BL-14 from the home's list: the hand-added light's control screen, its settings page. */
    private BLESystemMyActivity lightDetail(String name, String address) throws Exception {
        BLESystemHomeActivity home = handAddedLight(name, address);
        // Row 0 is the light just added, because the test waits until the list is non-empty.
        row(home.findViewById(R.id.ble_device_list), 0).performClick();
        BLESystemLightControlActivity control = open(BLESystemLightControlActivity.class, shadowOf(home).getNextStartedActivity());
        control.setBlelightsetting();
        return open(BLESystemMyActivity.class, shadowOf(control).getNextStartedActivity());
    }

    @Test
    public void handAddedLightIsStoredListedAndSwitched() throws Exception {
        BLESystemHomeActivity home = handAddedLight("灯1", "7");
        // The channel shown equals the typed address, "7".
        assertEquals("7", shown(home, R.id.ble_device_list).get(0).getChannel());
        row(home.findViewById(R.id.ble_device_list), 0).performClick();
        Intent light = shadowOf(home).getNextStartedActivity();
        assertEquals(BLESystemLightControlActivity.class.getName(), light.getComponent().getClassName());
        BLESystemLightControlActivity control = Robolectric.buildActivity(BLESystemLightControlActivity.class, light).setup().get();
        long shown = System.nanoTime();
        await(() -> System.nanoTime() - shown > 1_500_000_000L); // the state query ("20", then "12") is answered first
        // Pressed only after the wait above; success is a toast that begins with "控制成功".
        control.findViewById(R.id.im_switch).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("控制成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("控制成功"));
    }

    /** BL-14: a dimmable light that is on goes off when its slider is taken to zero. */
    @Test
    public void dimmerSliderAtZeroSwitchesTheLightOff() throws Exception {
        // "调光" makes the light dimmable, so the control screen shows the `sb_dimming` slider.
        BLESystemHomeActivity home = handAddedLight("灯7", "3", "调光");
        row(home.findViewById(R.id.ble_device_list), 0).performClick();
        Intent light = shadowOf(home).getNextStartedActivity();
        BLESystemLightControlActivity control = open(BLESystemLightControlActivity.class, light);
        long shown = System.nanoTime();
        await(() -> System.nanoTime() - shown > 1_500_000_000L);
        control.findViewById(R.id.im_switch).performClick();
        // The exact text "控制成功--开灯" shows that the light is on before the slider is moved.
        await(() -> "控制成功--开灯".equals(ShadowToast.getTextOfLatestToast()));
        SeekBar slider = control.findViewById(R.id.sb_dimming);
        // `setProgress` does not call `onStopTrackingTouch`, so the listener's stop is invoked by
        // hand; the screen acts on that stop.
        slider.setProgress(0);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        // A second control screen, built from the same intent, queries the state again. Its switch
        // background must then come from `dali_light_close`.
        BLESystemLightControlActivity again = open(BLESystemLightControlActivity.class, light);
        long reopened = System.nanoTime();
        await(() -> System.nanoTime() - reopened > 1_500_000_000L); // its state query is answered
        assertEquals(R.mipmap.dali_light_close, shadowOf(again.findViewById(R.id.ib_switch).getBackground()).getCreatedFromResId());
    }

    /** BL-2: a room picked in the home's room strip leaves "all" and that room's classes in the class strip. */
    @Test
    public void roomStripFiltersTheClasses() throws Exception {
        BLESystemHomeActivity home = home();
        // Clicks room 1. Each class after "全部" at index 0 must carry that room's zone id.
        LinkedHome.laidOut(home.findViewById(R.id.ble_room_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        List<DeviceBean> classes = shown(home, R.id.ble_service_list);
        assertEquals("全部", classes.get(0).getName());
        assertTrue(classes.size() > 1);
        for (DeviceBean c : classes.subList(1, classes.size())) assertEquals(shown(home, R.id.ble_room_list).get(1).getZoneid(), c.getZoneid());
    }

    /** BL-4: the bridge search finds a light; the picked address is added through the bridge and listed. */
    @Test
    public void bridgeSearchAddsTheFoundLightAtThePickedAddress() throws Exception {
        BLESystemHomeActivity home = home();
        home.setBleAdd();
        // The third menu item starts the bridge search, tagged with `isActionType` 100.
        menu(R.id.dali_menu3).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(100, search.getIntExtra("isActionType", -1));
        BLESystemDeviceListActivity list = Robolectric.buildActivity(BLESystemDeviceListActivity.class, search).setup().get();
        // Waits until the address picker popup is on screen.
        await(() -> menu(R.id.picker_4) != null && menu(R.id.picker_4).isShown());
        NumberPicker low = (NumberPicker) menu(R.id.picker_4);
        // `NumberPicker.setValue` does not notify the listener, so the change from 0 to 9 is
        // passed to the listener directly.
        shadowOf(low).getOnValueChangeListener().onValueChange(low, 0, 9);
        menu(R.id.tv_sure).performClick();
        // The search must list exactly one light, named "灯光09" and carrying its bridge info, and
        // the radar view must be hidden.
        await(() -> shown(list, R.id.ble_adddevice_list).size() == 1);
        DeviceBean found = shown(list, R.id.ble_adddevice_list).get(0);
        assertEquals("灯光09", found.getName());
        assertEquals("0001a1b2c3d4e5f6", found.getInfo());
        assertEquals(View.GONE, list.findViewById(R.id.rl_radar_view).getVisibility());
    }

    /** BL-15: groups picked for a light are written to it through the bridge and read back. */
    @Test
    public void lightGroupsAreSavedAndReadBack() throws Exception {
        BLESystemMyActivity detail = lightDetail("灯2", "8");
        // Settings row 3 opens the group screen.
        row(detail.findViewById(R.id.ble_setting_list), 3).performClick();
        Intent groupsIntent = shadowOf(detail).getNextStartedActivity();
        BLESystemDeviceGroupActivity groups = Robolectric.buildActivity(BLESystemDeviceGroupActivity.class, groupsIntent).setup().get();
        // Moves the looper 4 s on without any real sleep, unlike `await`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Groups 1 and 2 are selected before saving; the screen must finish once the bridge has
        // confirmed the write.
        row(groups.findViewById(R.id.ble_devicegroup_list), 1).performClick();
        row(groups.findViewById(R.id.ble_devicegroup_list), 2).performClick();
        groups.findViewById(R.id.ble_savedevice_next).performClick();
        await(groups::isFinishing);
        assertTrue(groups.isFinishing());

        // A new screen built from the same intent reads the groups back. It waits until group 1
        // shows as selected, then collects the selection across rows 0 to 15 and expects exactly
        // [1, 2].
        BLESystemDeviceGroupActivity again = Robolectric.buildActivity(BLESystemDeviceGroupActivity.class, groupsIntent).setup().get();
        await(() -> shown(again, R.id.ble_devicegroup_list).get(1).isSelect());
        List<Integer> selected = new ArrayList<>();
        // Assumes 16 rows; with fewer, `get(i)` throws.
        for (int i = 0; i < 16; i++) if (shown(again, R.id.ble_devicegroup_list).get(i).isSelect()) selected.add(i);
        assertEquals(java.util.Arrays.asList(1, 2), selected);
    }

    /** BL-15: all 16 groups of a light, those from 10 on too, are saved and read back. */
    @Test
    public void allSixteenLightGroupsAreReadBack() throws Exception {
        BLESystemMyActivity detail = lightDetail("灯6", "9");
        row(detail.findViewById(R.id.ble_setting_list), 3).performClick();
        Intent groupsIntent = shadowOf(detail).getNextStartedActivity();
        BLESystemDeviceGroupActivity groups = Robolectric.buildActivity(BLESystemDeviceGroupActivity.class, groupsIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Selects each of the 16 rows, including those from 10 on.
        for (int i = 0; i < 16; i++) row(groups.findViewById(R.id.ble_devicegroup_list), i).performClick();
        groups.findViewById(R.id.ble_savedevice_next).performClick();
        await(groups::isFinishing);

        BLESystemDeviceGroupActivity again = Robolectric.buildActivity(BLESystemDeviceGroupActivity.class, groupsIntent).setup().get();
        // Waits on row 0, then expects all 16 rows to be selected.
        await(() -> shown(again, R.id.ble_devicegroup_list).get(0).isSelect());
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < 16; i++) if (shown(again, R.id.ble_devicegroup_list).get(i).isSelect()) selected.add(i);
        assertEquals(16, selected.size());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Joins the row names, each followed by a comma. For example, rows "客厅" and "窗帘区" give
     * "客厅,窗帘区,". Rows that are not `DeviceBean` are cast to `ClassesBean`, so any other type
     * throws. Callers check with `contains`, so a name also matches as part of a longer name.
     */
    static String names(Activity screen, int list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData()) {
            sb.append(o instanceof DeviceBean ? ((DeviceBean) o).getName() : ((com.zenvotor.smartphone.bean.ClassesBean) o).getName()).append(',');
        }
        return sb.toString();
    }

    /** The extras as another screen gets them on a device (copied, not shared with the sender). */
    /** A cloud request done: the screen sent the app back home to refresh (isEditNewGuide 1). */
    static void backHome(Activity screen) throws InterruptedException {
        // Waits until the screen starts something, then takes it. It must be the BLE home with
        // `isEditNewGuide` 1; a missing extra reads as 0 and fails.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(BLESystemHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("isEditNewGuide", 0));
    }

    /** Typed into the name dialog (revise_view) that the screen shows. */
    static void typeName(String name) {
        // Uses the dialog shown last. Its `tv_detail` field takes the name, and `btn_close`
        // confirms it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_detail)).setText(name);
        dialog.findViewById(R.id.btn_close).performClick();
    }

    /** Home menu "蓝牙向导" → the guide's button for one kind → its action screen (BL-7). */
    private BLESystemActionTypeActivity actions(BLESystemHomeActivity home, int kind) {
        // The second item of the add popup opens the guide. `kind` is the id of the guide button
        // to press.
        home.setBleAdd();
        menu(R.id.dali_menu2).performClick();
        BLESystemguideActivity guide = open(BLESystemguideActivity.class, shadowOf(home).getNextStartedActivity());
        guide.findViewById(kind).performClick();
        return open(BLESystemActionTypeActivity.class, shadowOf(guide).getNextStartedActivity());
    }

    /** BL-7: each kind's delete, edit and add buttons open their screens with edit types 0, 1, 2. */
    @Test
    public void guideRoutesEachActionToItsScreen() throws Exception {
        BLESystemActionTypeActivity rooms = actions(home(), R.id.btn_room);
        // The room kind opens the action screen with `isActionType` 1.
        assertEquals(1, rooms.getIntent().getIntExtra("isActionType", -1));
        int[] buttons = {R.id.btn_device, R.id.btn_room, R.id.btn_classify};
        Class<?>[] screens = {BLESystemNewRoomListActivity.class, BLESystemNewRoomListActivity.class, BLESystemRoomEditnameActivity.class};
        // Button i must start screen i with `isEditType` i: delete is 0, edit is 1, add is 2.
        for (int i = 0; i < 3; i++) {
            rooms.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(rooms).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("isEditType", -1));
        }
        // For the device kind, the add button leads to the device list, with edit type 2.
        BLESystemActionTypeActivity devices = actions(home(), R.id.btn_device);
        devices.findViewById(R.id.btn_classify).performClick();
        Intent next = shadowOf(devices).getNextStartedActivity();
        assertEquals(BLESystemDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("isEditType", -1));
    }

    /** BL-5: a picked device opens its detail for editing, where BL-11 renames it; deleting it removes it from the cloud. */
    @Test
    public void deviceListEditsAndDeletesADevice() throws Exception {
        BLESystemActionTypeActivity devices = actions(handAddedLight("灯3", "5"), R.id.btn_device);
        // `btn_room` is the edit action (type 1). The picked device then opens its detail screen.
        devices.findViewById(R.id.btn_room).performClick();
        BLESystemDeviceListActivity edit = open(BLESystemDeviceListActivity.class, shadowOf(devices).getNextStartedActivity());
        row(edit.findViewById(R.id.ble_adddevice_list), 0).performClick();
        edit.findViewById(R.id.ble_savedevice_next).performClick();
        Intent detail = shadowOf(edit).getNextStartedActivity();
        assertEquals(BLESystemMyActivity.class.getName(), detail.getComponent().getClassName());
        BLESystemMyActivity mine = open(BLESystemMyActivity.class, detail);
        mine.findViewById(R.id.btn_device).performClick();
        BLESystemRoomEditnameActivity name = open(BLESystemRoomEditnameActivity.class, shadowOf(mine).getNextStartedActivity());
        // Tapping the name field opens the name dialog that `typeName` fills.
        name.findViewById(R.id.et_zone_fixed).performClick();
        typeName("台灯");
        name.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(name);
        // A fresh home reloads the list from the cloud, so the new name is read from the cloud
        // rather than from the screen.
        assertEquals("台灯", listedName());

        // The same action screen is reused. `btn_device` is the delete action (type 0), and the
        // list afterwards must be empty.
        devices.findViewById(R.id.btn_device).performClick();
        BLESystemDeviceListActivity delete = open(BLESystemDeviceListActivity.class, shadowOf(devices).getNextStartedActivity());
        row(delete.findViewById(R.id.ble_adddevice_list), 0).performClick();
        delete.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(delete);
        assertEquals(0, shown(home(), R.id.ble_device_list).size());
    }

    /** The name of the first device that the home lists again from the cloud (BLEDeviceAdapter shows its classcn). */
    private String listedName() throws InterruptedException {
        BLESystemHomeActivity home = home();
        await(() -> shown(home, R.id.ble_device_list).size() > 0);
        return shown(home, R.id.ble_device_list).get(0).getClasscn();
    }

    /** BL-10 (from BL-14's settings): the device is renamed and then deleted in the cloud. */
    @Test
    public void deviceDetailRenamesAndDeletes() throws Exception {
        BLESystemMyActivity detail = lightDetail("灯4", "6");
        // Settings row 0 opens the rename dialog directly; success shows the toast "修改成功".
        row(detail.findViewById(R.id.ble_setting_list), 0).performClick();
        typeName("书房灯");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("书房灯", listedName());

        // Deleting from the settings page also sends the app back home, and the home then lists no
        // devices.
        detail.findViewById(R.id.ble_settings_delete).performClick();
        backHome(detail);
        assertEquals(0, shown(home(), R.id.ble_device_list).size());
    }

    /** BL-16: the address pickers change the shown address; done goes home. */
    @Test
    public void addressPickersChangeTheShownAddress() throws Exception {
        BLESystemMyActivity detail = lightDetail("灯5", "6");
        // Settings row 5 opens the address editor.
        row(detail.findViewById(R.id.ble_setting_list), 5).performClick();
        BLESystemDeviceEditaddressActivity address = open(BLESystemDeviceEditaddressActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView shownAddress = address.findViewById(R.id.et_zone_fixed);
        // Shown as decimal and then as four hex digits.
        assertEquals("6 (0x0006)", shownAddress.getText().toString());
        shownAddress.performClick();
        NumberPicker high = (NumberPicker) menu(R.id.picker_2);
        // Sets the high picker from 0 to 1, so 6 becomes 1*256+6 = 262, shown as 0x0106.
        shadowOf(high).getOnValueChangeListener().onValueChange(high, 0, 1);
        menu(R.id.tv_sure).performClick();
        assertEquals("262 (0x0106)", shownAddress.getText().toString());
        address.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(address);
    }

    /** BL-6 with BL-9's class form: a class added to a room reaches the cloud and the home's list. */
    @Test
    public void roomManagementAddsAClass() throws Exception {
        BLESystemHomeActivity home = home();
        home.findViewById(R.id.ble_room_manage).performClick();
        Intent manage = shadowOf(home).getNextStartedActivity();
        BLESystemRoomListActivity rooms = open(BLESystemRoomListActivity.class, LinkedHome.parcelled(manage));
        await(() -> ((RecyclerView) rooms.findViewById(R.id.ble_room_list)).getAdapter().getItemCount() > 0);
        row(rooms.findViewById(R.id.ble_room_list), 0).performClick();
        // Adds a class to the first room through the form. This path saves with `ble_add_save`,
        // which returns a result carrying `isAdd` "2" instead of going home.
        rooms.setBle_service_addAction();
        Intent formIntent = shadowOf(rooms).getNextStartedActivity();
        BLESystemAddDeviceActivity form = open(BLESystemAddDeviceActivity.class, formIntent);
        ((TextView) form.findViewById(R.id.ble_device_name)).setText("窗帘区");
        ((TextView) form.findViewById(R.id.ble_device_type)).setText("窗帘");
        form.findViewById(R.id.ble_add_save).performClick();
        assertEquals("2", shadowOf(form).getResultIntent().getStringExtra("isAdd"));
        // The form's result goes back to the room list, which must then list the new class.
        // `setBack` returns the room list's result to the home.
        shadowOf(rooms).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        await(() -> names(rooms, R.id.ble_service_list).contains("窗帘区"));
        rooms.setBack();
        shadowOf(home).receiveResult(manage, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        // The message argument is the home's joined class names, so a failure shows what was
        // listed.
        assertTrue(names(home, R.id.ble_service_list), names(home, R.id.ble_service_list).contains("窗帘区"));
    }

    /** BL-6: a room added with the second picture keeps it when only its name is edited. */
    @Test
    public void roomRenameKeepsItsPicture() throws Exception {
        BLESystemHomeActivity home = home();
        home.findViewById(R.id.ble_room_manage).performClick();
        BLESystemRoomListActivity rooms = open(BLESystemRoomListActivity.class, LinkedHome.parcelled(shadowOf(home).getNextStartedActivity()));
        RecyclerView chips = rooms.findViewById(R.id.ble_room_list);
        await(() -> chips.getAdapter().getItemCount() > 0);
        // New rooms are appended, so after the add the new chip sits at index `before`.
        int before = chips.getAdapter().getItemCount();
        rooms.setBle_room_addAction();
        // `sheet()` returns the content of the latest popup: here the add sheet, later the edit
        // sheet.
        View add = sheet();
        await(() -> ((RecyclerView) add.findViewById(R.id.rv_zone_icon)).getAdapter().getItemCount() > 1);
        ((EditText) add.findViewById(R.id.et_zone_name)).setText("衣帽间");
        // Icon 1 is picked; the room's picture must come back as "/zones/002.png", and it must
        // stay after the rename.
        row(add.findViewById(R.id.rv_zone_icon), 1).performClick();
        add.findViewById(R.id.tv_right).performClick();
        await(() -> chips.getAdapter().getItemCount() > before);
        // The chip's check icon opens the edit sheet, where only the name is changed.
        row(chips, before).findViewById(R.id.iv_check).performClick();
        View edit = sheet();
        ((EditText) edit.findViewById(R.id.et_zone_name)).setText("储物间");
        edit.findViewById(R.id.tv_right).performClick();
        backHome(rooms);
        List<DeviceBean> after = shown(home(), R.id.ble_room_list);
        assertEquals("储物间", after.get(after.size() - 1).getName());
        assertEquals("/zones/002.png", after.get(after.size() - 1).getPic());
    }

    private static View sheet() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
    }

    /** BL-9: the device form returns the picked name, type and address. */
    @Test
    public void deviceFormReturnsNameTypeAndAddress() throws Exception {
        BLESystemHomeActivity home = home();
        home.setBleAdd();
        menu(R.id.dali_menu1).performClick();
        BLESystemAddDeviceActivity form = open(BLESystemAddDeviceActivity.class, shadowOf(home).getNextStartedActivity());
        form.findViewById(R.id.ble_tap_device_name).performClick();
        typeName("台灯");
        form.findViewById(R.id.ble_tap_device_type).performClick();
        // Row 1 of the type list gives "调光".
        row((RecyclerView) menu(R.id.rv_else), 1).performClick();
        menu(R.id.seek_yes).performClick();
        form.findViewById(R.id.ble_tap_device_address).performClick();
        NumberPicker high = (NumberPicker) menu(R.id.picker_2);
        shadowOf(high).getOnValueChangeListener().onValueChange(high, 0, 1);
        NumberPicker low = (NumberPicker) menu(R.id.picker_4);
        shadowOf(low).getOnValueChangeListener().onValueChange(low, 0, 2);
        // High picker 1 and low picker 2 give 1*256+2 = 258, which is returned as the string
        // "258".
        menu(R.id.tv_sure).performClick();
        form.findViewById(R.id.ble_add_save).performClick();
        Intent typed = shadowOf(form).getResultIntent();
        assertEquals("台灯", typed.getStringExtra("name"));
        assertEquals("调光", typed.getStringExtra("type"));
        assertEquals("258", typed.getStringExtra("address"));
    }

    /** The wizard's class kind, one of its buttons, the first room picked and next: the screen it starts (BL-8). */
    private Intent roomPicked(int button) throws Exception {
        BLESystemActionTypeActivity classes = actions(home(), R.id.btn_classify);
        classes.findViewById(button).performClick();
        BLESystemNewRoomListActivity rooms = open(BLESystemNewRoomListActivity.class, shadowOf(classes).getNextStartedActivity());
        await(() -> ((RecyclerView) rooms.findViewById(R.id.ble_room_list)).getAdapter().getItemCount() > 0);
        row(rooms.findViewById(R.id.ble_room_list), 0).performClick();
        // Picks the first room and presses next. The caller gets the intent started for the button
        // it passed.
        rooms.setBleDeviceNextAction();
        return shadowOf(rooms).getNextStartedActivity();
    }

    /** BL-8 with BL-9's room path: a room is picked, a class is added to it (addclassid 100000). */
    @Test
    public void wizardAddsAClassToThePickedRoom() throws Exception {
        Intent formIntent = roomPicked(R.id.btn_classify);
        // The class path marks the add with `addclassid` "100000".
        assertEquals("100000", formIntent.getStringExtra("addclassid"));
        BLESystemAddDeviceActivity form = open(BLESystemAddDeviceActivity.class, formIntent);
        ((TextView) form.findViewById(R.id.ble_device_name)).setText("阳台灯");
        ((TextView) form.findViewById(R.id.ble_device_type)).setText("灯光");
        // In the wizard, the form saves through `ble_savedevice_next` and goes home itself,
        // instead of returning a result.
        form.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(form);
        assertTrue(names(home(), R.id.ble_service_list).contains("阳台灯"));
    }

    /** BL-13 (from BL-8's next): the picked class of the room is deleted in the cloud. */
    @Test
    public void classListDeletesThePickedClass() throws Exception {
        // In the class kind, `btn_device` is delete: the first class of the room is picked and
        // removed.
        BLESystemServiceListActivity list = open(BLESystemServiceListActivity.class, roomPicked(R.id.btn_device));
        row(list.findViewById(R.id.ble_service_list), 0).performClick();
        list.setBlesavedeviceNextAction();
        backHome(list);
        // A fresh home must then show no classes at all.
        assertEquals(0, shown(home(), R.id.ble_service_list).size());
    }

    /** BL-11 (category): the class picked in BL-13's list gets the typed name in the cloud. */
    @Test
    public void nameScreenRenamesAClass() throws Exception {
        // `btn_room` is edit: the picked class goes on to the name screen.
        BLESystemServiceListActivity list = open(BLESystemServiceListActivity.class, roomPicked(R.id.btn_room));
        row(list.findViewById(R.id.ble_service_list), 0).performClick();
        list.setBlesavedeviceNextAction();
        BLESystemRoomEditnameActivity name = open(BLESystemRoomEditnameActivity.class, shadowOf(list).getNextStartedActivity());
        name.findViewById(R.id.et_zone_fixed).performClick();
        typeName("照明");
        name.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(name);
        assertTrue(names(home(), R.id.ble_service_list).contains("照明"));
    }

    /** The intent with a copy of the system whose key the cloud no longer takes: every request it signs is refused ("token error"). */
    private Intent refused(Intent screen) {
        // The parcel round trip yields a copy, so setting `idcode` to "0" leaves `system`, which
        // `home()` still uses, unchanged.
        SystemBean stale = (SystemBean) LinkedHome.parcelled(new Intent().putExtra("s", system)).getSerializableExtra("s");
        stale.setIdcode("0");
        return screen.putExtra("systemBean", stale);
    }

    /** The cloud's refusal is shown and the screen stays: it does not go home as if the change were made. */
    static void staysRefused(Activity screen) throws InterruptedException {
        // Waits for the "token error" toast. A null from `getNextStartedActivity` then shows that
        // the screen started nothing, so it did not go home.
        await(() -> "token error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("token error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** BL-13: devices added to a class that the cloud refuses are not reported done. */
    @Test
    public void classListStaysWhenTheAddIsRefused() throws Exception {
        BLESystemHomeActivity home = handAddedLight("灯8", "10");
        // Copies the home's list into an `ArrayList` so it can go into the intent as a
        // serializable extra.
        ArrayList<DeviceBean> devices = new ArrayList<>(shown(home, R.id.ble_device_list));
        // The screen is opened by hand as an add (`isEditType` 2) in zone "1", with the home's
        // classes and devices, and the first device as the current one.
        Intent add = new Intent(home, BLESystemServiceListActivity.class).putExtra("isActionType", 0).putExtra("isEditType", 2)
                .putExtra("zoneid", "1").putExtra("zonename", "客厅").putExtra("serviceitemsBeans", new ArrayList<>(shown(home, R.id.ble_service_list)))
                .putExtra("deviceitemsBeans", devices).putExtra("currentdeviceitemsBeans", devices.get(0));
        BLESystemServiceListActivity list = open(BLESystemServiceListActivity.class, refused(add));
        row(list.findViewById(R.id.ble_service_list), 0).performClick();
        list.setBlesavedeviceNextAction();
        staysRefused(list);
    }

    /** BL-9 (the wizard's class form): a class add that the cloud refuses is not reported done. */
    @Test
    public void wizardClassFormStaysWhenTheAddIsRefused() throws Exception {
        BLESystemAddDeviceActivity form = open(BLESystemAddDeviceActivity.class, refused(roomPicked(R.id.btn_classify)));
        ((TextView) form.findViewById(R.id.ble_device_name)).setText("阳台灯");
        ((TextView) form.findViewById(R.id.ble_device_type)).setText("灯光");
        form.findViewById(R.id.ble_savedevice_next).performClick();
        staysRefused(form);
    }

    /** BL-11 (device): a rename that the cloud refuses is not reported done. */
    @Test
    public void nameScreenStaysWhenADeviceRenameIsRefused() throws Exception {
        BLESystemHomeActivity home = handAddedLight("灯9", "11");
        // Opened by hand as a device rename (action type 0, edit type 1) for the first listed
        // device.
        Intent rename = new Intent(home, BLESystemRoomEditnameActivity.class).putExtra("isActionType", 0).putExtra("isEditType", 1)
                .putExtra("currentdeviceitemsBeans", shown(home, R.id.ble_device_list).get(0));
        BLESystemRoomEditnameActivity name = open(BLESystemRoomEditnameActivity.class, refused(rename));
        name.findViewById(R.id.et_zone_fixed).performClick();
        typeName("台灯");
        name.findViewById(R.id.ble_savedevice_next).performClick();
        staysRefused(name);
    }

    /** BL-11 (room) then BL-12: a new room's name and picked picture are added in the cloud. */
    @Test
    public void newRoomGetsItsNameAndPicture() throws Exception {
        BLESystemActionTypeActivity rooms = actions(home(), R.id.btn_room);
        // In the room kind, `btn_classify` is add: the name screen comes first, then the picture
        // screen it starts.
        rooms.findViewById(R.id.btn_classify).performClick();
        BLESystemRoomEditnameActivity name = open(BLESystemRoomEditnameActivity.class, shadowOf(rooms).getNextStartedActivity());
        name.findViewById(R.id.et_zone_fixed).performClick();
        typeName("书房");
        name.findViewById(R.id.ble_savedevice_next).performClick();
        BLESystemRoomEditpicActivity pic = open(BLESystemRoomEditpicActivity.class, shadowOf(name).getNextStartedActivity());
        await(() -> ((RecyclerView) pic.findViewById(R.id.rv_zone_icon)).getAdapter().getItemCount() > 0);
        // Icon 1 is picked; the last room listed must then be "书房" with "/zones/002.png".
        row(pic.findViewById(R.id.rv_zone_icon), 1).performClick();
        pic.findViewById(R.id.ble_savedevice_next).performClick();
        backHome(pic);
        BLESystemHomeActivity home = home();
        DeviceBean added = shown(home, R.id.ble_room_list).get(shown(home, R.id.ble_room_list).size() - 1);
        assertEquals("书房", added.getName());
        assertEquals("/zones/002.png", added.getPic());
    }
}
