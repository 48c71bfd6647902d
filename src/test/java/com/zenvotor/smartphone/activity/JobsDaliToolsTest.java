/*
 * Drives the app's DALI tool under Robolectric against the hosts that LinkedHome starts once for
 * the class, and checks each effect in up to three places: the command frames the tool appends to
 * daliLogs.txt, the rows in DaliModelDao, and the host-side maps in hosts.HostData, which hold a
 * level and a group bit mask per short address. Each test first calls freshProcess and seeds the
 * server, controller and system rows for ZV10001, most of them through openTool. The UI is worked
 * by tapping views directly. row() forces a layout so that list rows exist, and popups are taken
 * from the latest PopupWindow or from fields of InitView, SetGroupView and TipsDialog. Replies
 * that arrive later are polled with await, which alternates idling the main looper with real
 * sleeps, while later() spaces taps past the 500 ms click guard.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.dalicontrol.DaliPopView;
import com.zenvotor.smartphone.dalicontrol.InitView;
import com.zenvotor.smartphone.dalicontrol.SetGroupView;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.fragment.AccessibilityFragment;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** DA-1 (with a controller error), DA-2, DA-4, DA-6, DA-16, DA-21, DA-22; the class filter (DA-3); one light (DA-5, DA-7 to DA-15), a group (DA-17, DA-18), Auto AI (DA-19), the log (DA-20), scene levels (DA-23, DA-24), the tool as a dialog (DA-26): the DALI tool for the demo controller, as the installer menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class JobsDaliToolsTest {

    /**
     * Runs once before any test, so every test in the class talks to the same hosts. What changes
     * between tests is the app-side state, which freshProcess resets.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * Seeds the three rows the tool needs for controller ZV10001 and returns the controller row,
     * which openTool passes as an extra. The server's and the controller's IP both come from the
     * "hosts.broadcast" system property. The server's debug address points at the local cloud port
     * of hosts.Hosts.
     */
    static ControllersBean rows(Context context) {
        ServersBean server = new ServersBean();
        server.setSid("1");
        server.setType("http");
        server.setIp(System.getProperty("hosts.broadcast"));
        server.setDebug("127.0.0.1:" + hosts.Hosts.cloudPort());
        new ServersBeanDao(context).add(server);
        ControllersBean c = new ControllersBean();
        c.setClientsid("300");
        c.setSid("1");
        c.setControllersid("1001");
        c.setSn("ZV10001");
        c.setIdcode("1a2b3c4d");
        c.setIp(System.getProperty("hosts.broadcast"));
        new ControllersBeanDao(context).add(c);
        SystemBean s = new SystemBean();
        s.setSn("ZV10001");
        s.setName("Demo home");
        s.setGroupid("1");
        s.setClientsid("300");
        s.setControllersid("1001");
        s.setIdcode("1a2b3c4d");
        s.setMode(1);
        // The group JSON repeats the controller's sid, controllersid, sn, idcode and IP, so a
        // reader of this field finds the same controller as the ControllersBean row above.
        s.setGroup("{\"groupid\":\"1\",\"controllers\":[{\"sid\":\"1\",\"controllersid\":\"1001\",\"sn\":\"ZV10001\",\"idcode\":\"1a2b3c4d\",\"ip\":\""
                + System.getProperty("hosts.broadcast") + "\"}]}");
        new SystemBeanDao(context).add(s);
        return c;
    }

    /**
     * Returns the item view at a position of any RecyclerView, as a tap target.
     * findViewHolderForAdapterPosition only finds holders that have been laid out, so the scroll
     * is followed by an explicit measure and layout at 1000 by 3000 px instead of waiting for a
     * layout pass.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls up to 100 rounds. Each round advances the main looper by 50 ms of its clock and also
     * sleeps 50 ms of real time, so threads off the main looper get to run too. This caps the wait
     * at about 5 s real. It never fails on its own: callers assert afterwards. A condition that is
     * always false, as in await(() -> false), therefore gives a fixed wait of the full 100 rounds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A last idle runs whatever the final round posted, so views updated by it are current
        // when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new process: fresh singletons, and no tap remembered by the app's 500 ms click guard. */
    static void freshProcess() throws Exception {
        LinkedHome.freshProcess();
        // The field is reset by reflection because it is static, and a tap remembered from an
        // earlier test would otherwise make the next tap here fall inside the guard.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /** The user's next tap, more than the click guard's 500 ms later. */
    static void later() {
        // Advances only the main looper's clock; it does not sleep in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Opens DaliActivity the way the installer menu does, with the system row read back from the
     * DAO and the controller row as extras. setup() takes the activity through create, start and
     * resume. The method returns only after the wait for at least five cloud lights in yunLights,
     * which every test building on it counts on.
     */
    private DaliActivity openTool(Context context) throws Exception {
        freshProcess();
        ControllersBean c = rows(context);
        Intent intent = new Intent(context, DaliActivity.class);
        intent.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        intent.putExtra("controllersBean", c);
        DaliActivity activity = Robolectric.buildActivity(DaliActivity.class, intent).setup().get();
        await(() -> activity.yunLights.size() >= 5);
        return activity;
    }

    /**
     * An IOException, such as a log file not yet written, reads as an empty string. Any contains
     * check on it is then false, and the callers keep polling.
     */
    private static String read(FileHelper log) {
        try {
            return log.read("daliLogs.txt");
        } catch (IOException e) {
            return "";
        }
    }

    /** The command frame reaches the tool's log (daliLogs.txt). */
    private static void logged(Context context, String frame) throws InterruptedException {
        // The final assert turns a frame that never reached the log within await's limit into a
        // test failure.
        FileHelper log = new FileHelper(context);
        await(() -> read(log).contains(frame));
        assertTrue(read(log).contains(frame));
    }

    /** The tool's tab picked with its button; the tab's page. */
    private static View tab(DaliActivity activity, RadioButton button, int page) throws InterruptedException {
        // Checking the radio button switches the tool's page. The fragment for that page may only
        // get its view after the looper runs, so the wait holds until getView() is no longer null.
        button.setChecked(true);
        await(() -> activity.mAdapter.getItem(page).getView() != null);
        return activity.mAdapter.getItem(page).getView();
    }

    /**
     * Records the open state of the light in grid row 1 before the tap. Once the bus's answer is
     * in the log, the stored model for short address 01 must hold the opposite state.
     */
    @Test
    public void lightSwitchedFromTheGridIsStored() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity); // the lights stored
        boolean open = lights(activity).lightBeans.get(1).isOpen();
        row(activity.findViewById(R.id.rv_light), 1).findViewById(R.id.iv_lights).performClick();
        logged(context, "0101c0020"); // the bus has answered
        assertEquals(!open, new DaliModelDao(context).queryForShortAddr("ZV10001", "01").isOpen());
    }

    /**
     * With the relay class checked, row 0 of the filtered grid is the relay at 04, so page 2
     * belongs to that light. The asserts show that the row with id ZV1000104 moved to 05 while the
     * row at 00 still holds ZV1000100, which proves the light picked in the class changed and not
     * the first light of the full list.
     */
    @Test
    public void shortAddressIsChangedForTheLightPickedInAClass() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        lights(activity).tvClass1.setChecked(true); // the relay at 04 alone
        View page = page2(activity);
        page.findViewById(R.id.rl_address_revise).performClick();
        page.findViewById(R.id.rl_change).performClick();
        row(page.findViewById(R.id.rv_address), 1).performClick(); // 05
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        DaliModelDao dao = new DaliModelDao(context);
        assertEquals("ZV1000104", dao.queryForShortAddr("ZV10001", "05").getId());
        assertEquals("ZV1000100", dao.queryForShortAddr("ZV10001", "00").getId());
    }

    /**
     * On opening, the tool stores 16 group rows and one "all" row, takes five lights from the
     * cloud and reads DALI version "2". Tapping the bulb of grid row 0 must put its switch frame
     * in the log.
     */
    @Test
    public void daliToolLoadsGroupsAndLightsAndSwitchesALight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        DaliModelDao dao = new DaliModelDao(context);
        assertEquals(16, dao.queryForType("ZV10001", "group").size());
        assertEquals(1, dao.queryForType("ZV10001", "all").size());
        assertEquals(5, activity.yunLights.size());
        assertEquals("2", activity.daliVersion);

        RecyclerView grid = activity.findViewById(R.id.rv_light);
        View bulb = row(grid, 0).findViewById(R.id.iv_lights);
        bulb.performClick();
        logged(context, "0100c00206");
    }

    /**
     * The watcher records every text the detail view shows during the search. The assert needs at
     * least one progress text that is neither the "0 /64" start nor the "64 /64" end, proving that
     * an intermediate count was shown. It passes the recorded list as the message, so a failure
     * shows what was displayed.
     */
    @Test
    public void searchReportsItsProgressAndReadsTheLightsOnTheBus() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        String searching = context.getString(R.string.searching) + " ";
        List<String> shown = new java.util.ArrayList<>();
        activity.tv_detail.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        search(context, activity);
        assertEquals(5, new DaliModelDao(context).queryForType("ZV10001", "light").size());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(searching) && !t.equals(searching + "0 /64") && !t.equals(searching + "64 /64")));
    }

    /**
     * Row 16 of the group tab comes after the 16 group rows 0 to 15 and is the "all" row, so its
     * frame addresses every light.
     */
    @Test
    public void allRowOfTheGroupTabSwitchesEveryLight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        RecyclerView groups = tab(activity, activity.button2, 1).findViewById(R.id.rv_group);
        row(groups, 16).performClick();
        logged(context, "0150c0020");
    }

    /**
     * Builds the tool as an AccessibilityFragment in a plain AppCompatActivity host instead of
     * opening DaliActivity. showNow adds the fragment at once, and idling then lets its views
     * settle.
     */
    @Test
    public void allTileOfTheToolAsADialogSwitchesEveryLight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        freshProcess();
        ControllersBean c = rows(context);
        Bundle args = new Bundle();
        args.putSerializable("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        args.putSerializable("controllersBean", c);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccessibilityFragment tool = new AccessibilityFragment();
        tool.setArguments(args);
        tool.showNow(host.getSupportFragmentManager(), "dali");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = tool.getView().findViewById(R.id.rv_group);
        row(groups, 16).performClick(); // the "all" tile, after the Auto AI page was set up
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap, the "all" tile's label is the all_photo string with "-ON" appended.
        assertEquals(context.getString(R.string.all_photo) + "-ON", ((TextView) row(groups, 16).findViewById(R.id.tv_address)).getText().toString());
    }

    /**
     * Saves a 16 s fade for light 00 through the tool activity's page 2, then opens page 2 for the
     * same light in the dialog form. Counting the fade reads before the tap lets the wait detect a
     * new read, so the assert sees the row only after the light has answered.
     */
    @Test
    public void fadeOfTenOrMoreIsShownInTheToolAsADialog() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity); // the lights stored, as the dialog lists them
        fade(context, activity, 0, 10); // the fitting's fade code 0a (16 s)
        View page = latestPage2(context, dialogPage1(context, activity));
        FileHelper log = new FileHelper(context);
        // split with limit -1 keeps trailing empty strings, so the length is the number of
        // occurrences plus one even when the frame ends the log. For example, "xAyA" split on "A"
        // gives three parts for two occurrences. The frames here contain only letters and digits,
        // so split's regular expression matches them literally.
        int reads = read(log).split("0100e002a5", -1).length;
        page.findViewById(R.id.rl_gradual_time).performClick();
        await(() -> read(log).split("0100e002a5", -1).length > reads);
        assertEquals("16s", ((TextView) page.findViewById(R.id.gradual_time_value)).getText().toString());
    }

    /**
     * In the dialog form: reads the fade (0 s), picks index 10, saves and confirms, and waits for
     * a new write frame. It then closes page 2 and opens it again from the same page 1. The row
     * must show the 16 s that were saved, not the 0 s read before.
     */
    @Test
    public void fadeSavedInTheToolAsADialogIsKept() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        View page1 = dialogPage1(context, activity);
        View page = latestPage2(context, page1);
        FileHelper log = new FileHelper(context);
        int reads = read(log).split("0100e002a5", -1).length, writes = read(log).split("0100d002a5", -1).length;
        page.findViewById(R.id.rl_gradual_time).performClick();
        await(() -> read(log).split("0100e002a5", -1).length > reads); // the fade read: 0 s
        // The picker is opened only after settle(), so a late answer to the fade read cannot
        // overwrite the row after the value is picked.
        settle();
        page.findViewById(R.id.change_time).performClick();
        View picker = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_1)).setValue(10);
        picker.findViewById(R.id.tv_sure).performClick();
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        await(() -> read(log).split("0100d002a5", -1).length > writes);
        page.findViewById(R.id.iv_back2).performClick();
        View again = latestPage2(context, page1);
        assertEquals("16s", ((TextView) again.findViewById(R.id.gradual_time_value)).getText().toString());
    }

    /** Page 1 of the first light in the DALI tool as a dialog. */
    private static View dialogPage1(Context context, DaliActivity activity) {
        // Builds a new dialog and host activity on each call, so page 1 always comes from a newly
        // created tool.
        row(dialog(activity).getView().findViewById(R.id.rv_light), 0).performClick();
        return shadowOf((Application) context).getLatestPopupWindow().getContentView();
    }

    /** The DALI tool as a dialog (DA-26) over the stored lights. */
    private static AccessibilityFragment dialog(DaliActivity activity) {
        Bundle args = new Bundle();
        args.putSerializable("systemBean", activity.systemBean);
        args.putSerializable("controllersBean", activity.controllersBean);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccessibilityFragment tool = new AccessibilityFragment();
        tool.setArguments(args);
        tool.showNow(host.getSupportFragmentManager(), "dali");
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /**
     * Page 2 opens from page 1's more button as a new popup, and getLatestPopupWindow returns it.
     */
    private static View latestPage2(Context context, View page1) {
        page1.findViewById(R.id.iv_more).performClick();
        return shadowOf((Application) context).getLatestPopupWindow().getContentView();
    }

    /**
     * On the cloud tab, the debug row must start an activity whose "mark" extra is "isDali". The
     * upload row opens a sync popup. Its upload button followed by the TipsDialog confirm must end
     * with the setname_success toast, and the wait polls for it because the upload answers later.
     */
    @Test
    public void cloudDebugOpensAndTheLightSetUploads() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        View cloud = tab(activity, activity.button4, 3);
        cloud.findViewById(R.id.rl_debug_yun).performClick();
        assertEquals("isDali", shadowOf(activity).getNextStartedActivity().getStringExtra("mark"));
        cloud.findViewById(R.id.rl_up_yun).performClick();
        PopupWindow sync = shadowOf((Application) context).getLatestPopupWindow();
        sync.getContentView().findViewById(R.id.iv_updata).performClick();
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        String done = context.getString(R.string.setname_success);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping im_all_dimmer in the sync popup leaves every light unticked. The upload then shows
     * alert2 with the dali_clear_yun text instead of uploading.
     */
    @Test
    public void cloudSyncWithEveryLightUntickedAsksFirst() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        tab(activity, activity.button4, 3).findViewById(R.id.rl_up_yun).performClick();
        View sync = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        sync.findViewById(R.id.im_all_dimmer).performClick();
        sync.findViewById(R.id.iv_updata).performClick();
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.alert2 != null && activity.alert2.isShowing());
        assertEquals(context.getString(R.string.dali_clear_yun), ((TextView) activity.alert2.findViewById(R.id.tv_detail)).getText().toString());
    }

    /**
     * Page 0 of the tool's adapter is the lights page. The helpers below reach its popups through
     * the public fields popupWindow1, popupWindow2 and popupInfo.
     */
    private static InitView lights(DaliActivity activity) {
        return (InitView) activity.mAdapter.getItem(0);
    }

    private static View page1(DaliActivity activity) {
        return page1At(activity, 0);
    }

    /**
     * A tap on a grid row opens page 1 for that light in InitView's popupWindow1. The row position
     * is also the light's place in the grid.
     */
    private static View page1At(DaliActivity activity, int position) {
        row(lights(activity).getView().findViewById(R.id.rv_light), position).performClick();
        return lights(activity).popupWindow1.getContentView();
    }

    /**
     * Page 2 always belongs to the light in grid row 0, which is short address 00 unless the grid
     * is filtered.
     */
    private static View page2(DaliActivity activity) {
        page1(activity).findViewById(R.id.iv_more).performClick();
        return lights(activity).popupWindow2.getContentView();
    }

    /** The fade of the light at a position (its short address) read, picked on page 2 (index 4: 2 s, 10: 16 s) and saved; page 2 back at its rows. */
    private static void fade(Context context, DaliActivity activity, int position, int index) throws InterruptedException {
        page1At(activity, position).findViewById(R.id.iv_more).performClick();
        View page = lights(activity).popupWindow2.getContentView();
        FileHelper log = new FileHelper(context);
        // The short address is the position as two hex digits. Position 3 gives the read answer
        // "0103e002a5" and the write frame "0103d002a5", while position 0 gives "0100e002a5", the
        // literal the other tests count.
        String answer = String.format("01%02xe002a5", position);
        int reads = read(log).split(answer, -1).length;
        page.findViewById(R.id.rl_gradual_time).performClick();
        // Counting the answers before the tap makes the wait see a new answer even when earlier
        // tests' frames are still in the log.
        await(() -> read(log).split(answer, -1).length > reads); // the row shows the fade read, as a user sees it before picking
        settle();
        page.findViewById(R.id.change_time).performClick();
        View picker = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_1)).setValue(index);
        picker.findViewById(R.id.tv_sure).performClick();
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        // Returns only once the write frame is logged, so the caller's next step sees the fade
        // stored.
        logged(context, String.format("01%02xd002a5", position));
    }

    /** The moment a user takes after a read before picking: the link resends a query left unanswered for 100 ms, and the answer to that resend has come too. */
    private static void settle() throws InterruptedException {
        // The real sleep gives the link time to resend and collect the answer, because looper
        // idling alone does not advance real time. The idle then runs what the answer posted to
        // the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the tool's search from its menu (dali_menu1) and returns once the five lights found are
     * on the grid, then closes the search view. Tests that need the lights stored call it before
     * anything else.
     */
    private static void search(Context context, DaliActivity activity) throws InterruptedException {
        InitView lights = lights(activity);
        activity.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf((Application) context).getLatestPopupWindow();
        // Only the list reference is kept. The wait compares by identity, so it ends when the
        // search puts a new list in daliModels, whatever the old list held.
        List<DaliModel> before = lights.daliModels;
        menu.getContentView().findViewById(R.id.dali_menu1).performClick();
        RecyclerView grid = lights.getView().findViewById(R.id.rv_light);
        // the lights found are shown: the grid's list is the one the report put in lightBeans (the reading thread sets it before the grid takes it)
        await(() -> lights.daliModels != before && lights.daliModels.size() == 5 && grid.getAdapter() != null && ReflectionHelpers.getField(grid.getAdapter(), "daliModels") == lights.lightBeans);
        activity.im_close.performClick();
    }

    /**
     * setProgress alone never calls onStopTrackingTouch, so the listener's release handler, which
     * sends the level, is called by hand.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void confirm() {
        // TipsDialog keeps its view in the static field view_custom, so this taps the close button
        // of the TipsDialog built last. The tests use it to confirm a save.
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
    }

    /**
     * The host's level per short address for controller 1001. Removing a key there makes that
     * fitting stop answering, as controllerErrorIsShownAndAnswered uses.
     */
    private static Map<String, Integer> busLevels() {
        return hosts.HostData.systemByController("1001").daliLevels;
    }

    /**
     * Progress 50 on light 00's page 1 must become level 127 on the bus, which is 0x7f, the value
     * the level rows below show as "50%(0×7f)".
     */
    @Test
    public void lightPageDimsTheLight() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        slide(page1(activity).findViewById(R.id.sb_dimming), 50);
        await(() -> Integer.valueOf(127).equals(busLevels().get("00")));
        assertEquals(127, (int) busLevels().get("00"));
    }

    @Test
    public void maxLevelIsReadAndWritten() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        View page = page2(activity);
        FileHelper log = new FileHelper(context);
        // Page 2 reads the light's type first, and the level rows are tapped only after that read
        // is logged.
        await(() -> read(log).contains("0100e00201")); // the page has read the light's type
        page.findViewById(R.id.rl_max_level).performClick();
        TextView max = page.findViewById(R.id.max_level_vale);
        await(() -> max.getText().toString().startsWith("100%"));
        // A full maximum level reads as 0xfe and is shown as 100%.
        assertEquals("100%(0×fe)", max.getText().toString());
        slide(page.findViewById(R.id.param_value), 50);
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        logged(context, "0100d002a1");
        page.findViewById(R.id.rl_max_level).performClick();
        await(() -> max.getText().toString().startsWith("50%"));
        assertEquals("50%(0×7f)", max.getText().toString());
        // The minimum row is saved as read. Its write frame must carry the 0% it shows, not a
        // value left from the maximum row opened before.
        page.findViewById(R.id.rl_min_level).performClick(); // saved as read: the level it shows, not the row's before
        TextView min = page.findViewById(R.id.min_level_value);
        await(() -> min.getText().toString().startsWith("0%"));
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        logged(context, "0100D0A200");
        // Saves a 16 s fade for light 00. Page 2, reopened right away, must show 16s from the
        // save, without a new read.
        fade(context, activity, 0, 10); // 16 s
        page.findViewById(R.id.iv_back2).performClick(); // page 2 closed
        later();
        View again = page2(activity);
        assertEquals("16s", ((TextView) again.findViewById(R.id.gradual_time_value)).getText().toString()); // page 2 again, at once: the fade saved, not the one read before
        again.findViewById(R.id.rl_gradual_time).performClick();
        logged(context, "0100e002a50a"); // the fitting reads back the code 0a
    }

    /**
     * Reads the power-on level, slides to 50, saves, and waits for a new write frame. It then
     * reopens page 2 after the click guard, and the row must show the saved "50%(0×7f)".
     */
    @Test
    public void powerOnLevelIsWrittenAndStored() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        View page = page2(activity);
        FileHelper log = new FileHelper(context);
        int reads = read(log).split("0100e002a3", -1).length, writes = read(log).split("0100d002a3", -1).length;
        page.findViewById(R.id.rl_open_level).performClick();
        await(() -> read(log).split("0100e002a3", -1).length > reads); // the level read first, as a user sees it
        // A full second of real time, longer than settle(), so a late answer to the read cannot
        // replace the slid value after the slide.
        Thread.sleep(1000); // and any late answer to that read in
        shadowOf(Looper.getMainLooper()).idle();
        slide(page.findViewById(R.id.param_value), 50);
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        await(() -> read(log).split("0100d002a3", -1).length > writes);
        page.findViewById(R.id.iv_back2).performClick();
        later();
        TextView again = page2(activity).findViewById(R.id.open_level_value);
        assertEquals("50%(0×7f)", again.getText().toString()); // page 2 again: the level saved, not the one read before
    }

    /**
     * Opens the maximum level row before the address row to show that an earlier parameter row
     * does not block the address change. Row 1 of the address list is 05. The change must reach
     * both the bus (a level entry at 05) and the stored model at 05.
     */
    @Test
    public void shortAddressIsChanged() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        View page = page2(activity);
        page.findViewById(R.id.rl_max_level).performClick(); // a parameter row opened before
        page.findViewById(R.id.rl_address_revise).performClick();
        page.findViewById(R.id.rl_change).performClick(); // after the search (a reset) the list opens unasked
        row(page.findViewById(R.id.rv_address), 1).performClick();
        page.findViewById(R.id.rl_save).performClick();
        confirm();
        await(() -> busLevels().containsKey("05"));
        assertTrue(busLevels().containsKey("05"));
        assertEquals("05", new DaliModelDao(context).queryForShortAddr("ZV10001", "05").getShortaddr());
    }

    /**
     * The fixed wait of await(() -> false) lets the light's current groups load into the list
     * before a row is ticked. Row 3 is group 3, which is bit 1 << 3 = 8. The light already belongs
     * to group 0 (bit 1), so the written mask must be 8 | 1 = 9.
     */
    @Test
    public void groupMembershipIsWritten() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        View page = groupsOfTheLight(activity);
        RecyclerView groups = page.findViewById(R.id.rv_group_info);
        await(() -> false);
        row(groups, 3).findViewById(R.id.rl_chose_view).performClick();
        page.findViewById(R.id.iv_group_sure).performClick();
        Map<String, Integer> members = hosts.HostData.systemByController("1001").daliGroups;
        await(() -> (members.get("00") & 8) != 0);
        assertEquals(8 | 1, (int) members.get("00"));
    }

    /**
     * Ticks group 15 and confirms with no wait before, while the light's group rows are still
     * queued on the main looper. Group 15 is bit 1 << 15 = 0x8000, and the write must set it
     * anyway.
     */
    @Test
    public void groupFifteenIsWrittenBeforeTheLightAnswers() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        View page = groupsOfTheLight(activity); // confirmed at once: the light's rows come through the main looper, not yet idled
        row(page.findViewById(R.id.rv_group_info), 15).findViewById(R.id.rl_chose_view).performClick();
        page.findViewById(R.id.iv_group_sure).performClick();
        Map<String, Integer> members = hosts.HostData.systemByController("1001").daliGroups;
        await(() -> (members.get("00") & 0x8000) != 0);
        assertTrue((members.get("00") & 0x8000) != 0);
    }

    /**
     * The long address button on page 2 must fill the row with "0x000b0a" once the light answers.
     */
    @Test
    public void longAddressIsRead() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        View page = page2(activity);
        page.findViewById(R.id.iv_longaddr).performClick();
        TextView longAddr = page.findViewById(R.id.tv_longaddr);
        await(() -> longAddr.getText().toString().equals("0x000b0a"));
        assertEquals("0x000b0a", longAddr.getText().toString());
    }

    /**
     * The type set from page 2 and confirmed with seek_yes must be stored for light 00 as model
     * "07".
     */
    @Test
    public void typeIsSetLocally() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        page2(activity).findViewById(R.id.rl_mode_set).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.seek_yes).performClick();
        assertEquals("07", new DaliModelDao(context).queryForShortAddr("ZV10001", "00").getModel());
    }

    /**
     * Page 1 was opened by a tap just before, so later() puts the name tap past the click guard.
     * The name is written to the driver, as its logged frame shows, and the query button must then
     * read "Hall" back.
     */
    @Test
    public void nameIsWrittenToTheDriver() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        View page = page1(activity);
        later();
        page.findViewById(R.id.tv_name1).performClick();
        View info = lights(activity).popupInfo.getContentView();
        ((EditText) info.findViewById(R.id.tv_set_name)).setText("Hall");
        info.findViewById(R.id.tv_set_info).performClick();
        logged(context, "0100b00205");
        info.findViewById(R.id.tv_query_info).performClick();
        TextView read = info.findViewById(R.id.tv_query);
        await(() -> "Hall".equals(read.getText().toString()));
        assertEquals("Hall", read.getText().toString());
    }

    /**
     * The recover row on page 2 must send its frame for light 00.
     */
    @Test
    public void lightIsRecovered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        page2(activity).findViewById(R.id.rl_recover).performClick();
        logged(context, "0100d00220");
    }

    /**
     * After a search has stored lights, the clear button leaves queryForType returning null rather
     * than an empty list, and the grid empty.
     */
    @Test
    public void storedLightListIsCleared() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        activity.findViewById(R.id.tv_empty).performClick();
        assertEquals(null, new DaliModelDao(context).queryForType("ZV10001", "light"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_light)).getAdapter().getItemCount());
    }

    /**
     * Opens page 1 of a group from the group tab. The row position is the group number, and
     * SetGroupView holds the page in popupWindow1.
     */
    private static View groupPage1(DaliActivity activity, int group) throws InterruptedException {
        row(tab(activity, activity.button2, 1).findViewById(R.id.rv_group), group).performClick();
        return ((SetGroupView) activity.mAdapter.getItem(1)).popupWindow1.getContentView();
    }

    /**
     * Light 01 is in group 0, so dimming group 0 to 50 must set 01's bus level to 127, the same
     * level light 00's page gives.
     */
    @Test
    public void groupPageDimsItsLights() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        slide(groupPage1(activity, 0).findViewById(R.id.sb_dimming), 50);
        await(() -> Integer.valueOf(127).equals(busLevels().get("01")));
        assertEquals(127, (int) busLevels().get("01"));
    }

    /**
     * Querying group 1 must store, on the model at "41", the members read ("02") and their type
     * ("06"), both as the strings shown.
     */
    @Test
    public void groupQueryReadsItsMembersAndTheirType() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        groupPage1(activity, 1);
        DaliModelDao dao = new DaliModelDao(context);
        await(() -> "02".equals(dao.queryForShortAddr("ZV10001", "41").getList()));
        assertEquals("02", dao.queryForShortAddr("ZV10001", "41").getList());
        assertEquals("06", dao.queryForShortAddr("ZV10001", "41").getModel());
    }

    /**
     * Removes the fitting at 03 from the bus after the search, then opens its page. The log bar
     * must become visible with the no-answer text, and the tool's answer frame must reach the log.
     */
    @Test
    public void controllerErrorIsShownAndAnswered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        busLevels().remove("03"); // the fitting at 03 no longer answers
        page1At(activity, 3);
        String error = "No answer from DALI address 03";
        await(() -> activity.logsShow.getVisibility() == View.VISIBLE && error.equals(activity.logsShow.getText().toString()));
        assertEquals(error, activity.logsShow.getText().toString());
        logged(context, "01F0E10100");
    }

    /**
     * Group 3's edit page ticks the light in row 2 of its list. The host's mask for 02 must then
     * have bit 8, which is 1 << 3 for group 3.
     */
    @Test
    public void groupGetsAMember() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        groupPage1(activity, 3).findViewById(R.id.iv_more).performClick();
        View page = ((SetGroupView) activity.mAdapter.getItem(1)).popupWindow.getContentView();
        page.findViewById(R.id.rl_device_set).performClick();
        row(page.findViewById(R.id.rv_light), 2).findViewById(R.id.rl_chose_view).performClick();
        page.findViewById(R.id.iv_save).performClick();
        Map<String, Integer> members = hosts.HostData.systemByController("1001").daliGroups;
        await(() -> (members.get("02") & 8) != 0);
        assertEquals(8, members.get("02") & 8);
    }

    /** The light at a row of the group's light list ticked on its edit page, and saved. */
    private static void addMember(DaliActivity activity, View groupPage1, int light) {
        groupPage1.findViewById(R.id.iv_more).performClick();
        View page = ((SetGroupView) activity.mAdapter.getItem(1)).popupWindow.getContentView();
        page.findViewById(R.id.rl_device_set).performClick();
        row(page.findViewById(R.id.rv_light), light).findViewById(R.id.rl_chose_view).performClick();
        page.findViewById(R.id.iv_save).performClick();
    }

    /**
     * The fixed wait lets page 1 read the group before the first edit. later() spaces the second
     * edit's taps from the first. After both saves, 03 and 02 must each still have group 3's bit
     * 8, so adding 03 did not drop 02.
     */
    @Test
    public void groupKeepsItsMemberWhenAnotherIsAdded() throws Exception {
        DaliActivity activity = openTool(ApplicationProvider.getApplicationContext());
        View page1 = groupPage1(activity, 3);
        await(() -> false); // the page has read the group from the controller
        Map<String, Integer> members = hosts.HostData.systemByController("1001").daliGroups;
        addMember(activity, page1, 2);
        await(() -> (members.get("02") & 8) != 0);
        later();
        addMember(activity, page1, 3); // the list as saved ("2") shows 02 ticked
        await(() -> (members.get("03") & 8) != 0);
        assertEquals(8, members.get("03") & 8);
        assertEquals(8, members.get("02") & 8);
    }

    @Test
    public void commandLogIsShownAndCleared() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        // Switching light 01 puts a frame in the log, so the log list has at least one line before
        // it is cleared.
        row(activity.findViewById(R.id.rv_light), 1).findViewById(R.id.iv_lights).performClick();
        FileHelper log = new FileHelper(context);
        await(() -> read(log).contains("0101c0020"));
        tab(activity, activity.button4, 3).findViewById(R.id.rl_logs).performClick();
        View logs = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        RecyclerView lines = logs.findViewById(R.id.rv_yunlog);
        assertTrue(lines.getAdapter().getItemCount() > 0);
        // Clearing must empty both the list on screen and the daliLogs.txt file itself.
        logs.findViewById(R.id.tv_empty).performClick();
        assertEquals(0, lines.getAdapter().getItemCount());
        assertEquals("", read(log));
    }

    /**
     * Starts Auto AI with the device query checked. The tool must flag itself as running and
     * disable the tab buttons while it works.
     */
    @Test
    public void autoAiQueriesEveryLightWithTheTabsLocked() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        View ai = tab(activity, activity.button3, 2);
        ((CheckBox) ai.findViewById(R.id.cb_query_device)).setChecked(true);
        ai.findViewById(R.id.tv_start_ai).performClick();
        assertTrue(activity.aiStart);
        assertTrue(!activity.button1.isEnabled());
        View finish = ai.findViewById(R.id.bt_finish_ai);
        // Polls up to 200 rounds of 50 ms real time and 500 ms of looper time, about 10 s real at
        // most. The finish button being enabled marks the end of the run.
        for (int i = 0; i < 200 && !finish.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue("finished", finish.isEnabled());
        // The AI log must hold at least five lines, as many as the lights the search found.
        assertTrue("logged", ((RecyclerView) ai.findViewById(R.id.rv_ai_log)).getAdapter().getItemCount() >= 5);
    }

    /** The lights of the change-time class picked in Auto AI's list (0 Relay to 4 All), as its time estimate counts them (1 s each). */
    private static String changeTimeLights(Context context, View ai, int entry) {
        // Opens the class list for the change time, ticks one entry and confirms. The list is
        // taken from TipsDialog's static popupView. Then the tool's time estimate is returned.
        ai.findViewById(R.id.rl_class_view1).performClick();
        View list = TipsDialog.popupView;
        row(list.findViewById(R.id.rv_else), entry).performClick();
        list.findViewById(R.id.seek_yes).performClick();
        return ((TextView) ai.findViewById(R.id.tv_time1)).getText().toString();
    }

    /**
     * With the searched lights, Relay counts only the relay at 04 (1s) and All counts all five
     * lights (5s).
     */
    @Test
    public void autoAiChangeTimeTakesTheClassPicked() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        View ai = tab(activity, activity.button3, 2);
        String about = context.getString(R.string.spend_about) + ":";
        assertEquals(about + "1s", changeTimeLights(context, ai, 0)); // Relay: the relay at 04
        assertEquals(about + "5s", changeTimeLights(context, ai, 4)); // All: every light
    }

    @Test
    public void autoAiChangeTimeTakesTheClassPickedInTheToolAsADialog() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The dialog form reads its lights from the cloud as five dimmers, so Relay counts none
        // (0s) while All still counts five (5s). The wait holds until the dimmer class shows
        // "(5)", so the counts are taken after that read.
        AccessibilityFragment tool = dialog(openTool(context));
        await(() -> tool.tvClass2.getText().toString().endsWith("(5)")); // the dialog's lights read from the cloud: five dimmers
        String about = context.getString(R.string.spend_about) + ":";
        assertEquals(about + "0s", changeTimeLights(context, tool.getView(), 0)); // Relay: none
        assertEquals(about + "5s", changeTimeLights(context, tool.getView(), 4)); // All: every light
    }

    /**
     * The tile's mark text, which is empty for a light with no status mark. The replace test reads
     * it before and after the replace.
     */
    private static String mark(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.tv_contrast)).getText().toString();
    }

    @Test
    public void missingLightIsReplacedByTheNewOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        // Gives light 03 a 2 s fade (index 4) and reads it back. The replace below must then copy
        // this fade to the fitting that takes over 03.
        fade(context, activity, 3, 4);
        lights(activity).popupWindow2.getContentView().findViewById(R.id.rl_gradual_time).performClick();
        logged(context, "0103e002a504"); // the light at 03 read its fade of 2 s
        // Deleting the log leaves only frames written after this point, so the later logged()
        // cannot match the earlier fade write.
        new FileHelper(context).delete("daliLogs.txt");
        Map<String, Integer> groups = hosts.HostData.systemByController("1001").daliGroups;
        // On the host, 03 disappears and a new fitting with level 0 and no groups answers at 07.
        // The next search must offer to replace the missing light.
        busLevels().remove("03"); // the fitting at 03 is swapped for a new one that answers at 07
        groups.remove("03");
        busLevels().put("07", 0);
        groups.put("07", 0);
        activity.findViewById(R.id.iv_menu).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.dali_menu1).performClick();
        String offer = context.getString(R.string.into_replace);
        await(() -> TipsDialog.view_custom != null && offer.equals(((TextView) TipsDialog.view_custom.findViewById(R.id.tv_detail)).getText().toString()));
        // Puts the confirming tap more than the guard's 500 ms after the menu tap.
        later();
        confirm();
        RecyclerView grid = activity.findViewById(R.id.rv_light);
        assertEquals(context.getString(R.string.dali_die), mark(grid, 3)); // the grid as shown before the replace
        // The replace screen's save moves the new fitting from 07 back to 03. The waits and
        // asserts check this on the bus.
        DaliPopView.DaliView.findViewById(R.id.im_save).performClick();
        confirm();
        await(() -> !busLevels().containsKey("07"));
        assertTrue(busLevels().containsKey("03"));
        assertTrue(!busLevels().containsKey("07"));
        logged(context, "0103D0A504,"); // the old light's fade (2 s), in the new light's DALI-1 form
        // Tile 4 was 04's before the replace and keeps no mark. Another search must then still
        // find five lights, not six.
        assertEquals("", mark(grid, 4)); // the new light at 03 is no longer new, and its tile (04's before) keeps no mark
        search(context, activity);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_light)).getAdapter().getItemCount());
    }

    /**
     * Page 2 of light 00 with its group list opened. The list's rows are bound once the light's
     * groups are read.
     */
    private static View groupsOfTheLight(DaliActivity activity) {
        View page = page2(activity);
        page.findViewById(R.id.group_info).performClick();
        return page;
    }

    /**
     * The scene level shown on a row of the light's group list, such as "0%" or "50%".
     */
    private static String level(RecyclerView groups, int position) {
        return ((TextView) row(groups, position).findViewById(R.id.tv_random)).getText().toString();
    }

    @Test
    public void sceneLevelIsStoredAndReadBack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        // Stores ZV10001 under the "sn" key of the app's preferences before the page opens.
        MySPUtils.setParam(context, "sn", "ZV10001");
        View page = groupsOfTheLight(activity);
        RecyclerView groups = page.findViewById(R.id.rv_group_info);
        await(() -> "0%".equals(level(groups, 0)));
        // Tapping the first row's item opens DaliPop's static address window. Sliding its static
        // value bar to 50 and saving must close it.
        row(groups, 0).findViewById(R.id.rl_address_item).performClick();
        assertTrue(DaliPop.addrWindow.isShowing());
        slide(DaliPop.param_value, 50);
        DaliPop.rl_save.performClick();
        await(() -> !DaliPop.addrWindow.isShowing());
        assertTrue(!DaliPop.addrWindow.isShowing());

        // Tapping the group row again reads the list from the light, so the 50% shown comes from
        // the light and not from the popup.
        page.findViewById(R.id.group_info).performClick(); // the groups read again from the light
        RecyclerView again = page.findViewById(R.id.rv_group_info);
        await(() -> "50%".equals(level(again, 0)));
        assertEquals("50%", level(again, 0));
    }

    /**
     * After the search, the relay class box is visible. Checking it leaves only the relay at 04 on
     * the grid, and unchecking it brings back all five lights.
     */
    @Test
    public void gridIsFilteredByClass() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        search(context, activity);
        CheckBox relays = lights(activity).tvClass1;
        assertEquals(View.VISIBLE, relays.getVisibility());
        relays.setChecked(true);
        RecyclerView grid = lights(activity).getView().findViewById(R.id.rv_light);
        assertEquals(1, grid.getAdapter().getItemCount());
        relays.setChecked(false);
        assertEquals(5, grid.getAdapter().getItemCount());
    }
}
