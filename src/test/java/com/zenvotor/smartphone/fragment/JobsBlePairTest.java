package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.BluetoothActivity;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.speech.SpeechPopup;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.custom.TipsDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import meshdevices.PairModules;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DB-25: the float grid's debug cell 705 opens the pairing sheet, which scans a receiver and a device, then writes their AT settings and reboots them. */
@RunWith(RobolectricTestRunner.class)
public class JobsBlePairTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    private final Thread.UncaughtExceptionHandler uncaught = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreUncaught() {
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
    }

    /** Collects from now on what would end the app on a phone: exceptions uncaught on a worker thread. */
    private static List<Throwable> crashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        return crashes;
    }

    /** Runs the main looper on (its clock too) while worker threads answer, until the check holds. */
    private static boolean waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 600 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return check.getAsBoolean();
    }

    /** Opens a scan list of the screen (the fragment or BluetoothActivity) from its confirm dialog and picks the rows of the addresses macs. */
    private static void pick(Object screen, String... macs) throws Exception {
        Thread.sleep(500); // ClickUtil's debounce
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        ListView list = ((View) screen.getClass().getField("BtoothView").get(screen)).findViewById(R.id.blelv);
        for (String mac : macs) {
            int[] row = {-1};
            waitFor(() -> {
                for (int i = 0; i < list.getCount(); i++) {
                    if (mac.equals(((android.bluetooth.BluetoothDevice) list.getItemAtPosition(i)).getAddress())) row[0] = i;
                }
                return row[0] >= 0 && list.isAttachedToWindow();
            });
            list.performItemClick(null, row[0], row[0]);
        }
    }

    private static View ballView(java.lang.reflect.Field f, MainActivity home) {
        try {
            return (View) f.get(Floatballview.getInstance(home));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static View cell(View popup, int list, int position) {
        RecyclerView rv = LinkedHome.laidOut((RecyclerView) popup.findViewById(list));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void receiverAndDeviceGetRolesNamesAndPeerMac() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        PairModules modules = PairModules.install();
        MainActivity page = openSheetFromTheGrid(app);
        BluetoothPairFragment pair = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BluetoothPairFragment) pair = (BluetoothPairFragment) f;
        }

        pair.setHostNamek();
        pick(pair, "C8:47:80:00:10:01");
        assertEquals(1, pair.hostDevices.size());
        pair.setSlaveName();
        pick(pair, "C8:47:80:00:20:02");
        pair.BtoothView.findViewById(R.id.tv_save).performClick();
        assertEquals(1, pair.slaveDevices.size());

        PairModules.Module receiver = modules.module("C8:47:80:00:10:01");
        PairModules.Module device = modules.module("C8:47:80:00:20:02");
        receiver.at.put("AT+UUIDS", "ffe0"); // no fff0 serial service: the run needs only the set service
        List<Throwable> crashes = crashes();
        Thread.sleep(500);
        pair.setImgAi();
        TipsDialog.tvDetail.setText("OK");
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        assertTrue(waitFor(() -> receiver.reboots > 0 && device.reboots > 0));
        assertEquals(java.util.Collections.emptyList(), crashes);
        assertEquals("1", receiver.at.get("AT+ROLE"));
        assertEquals("heyai.receive.1", receiver.at.get("AT+NAME"));
        assertEquals("115200", receiver.at.get("AT+BAND"));
        assertEquals("2", device.at.get("AT+ROLE"));
        assertEquals("C84780001001", device.at.get("AT+PEERMAC"));
        assertEquals("heyai.master.8194", device.at.get("AT+NAME"));
        assertEquals("80", device.at.get("AT+ADVI"));
    }

    /** The system details' Bluetooth set-up: devices saved again replace all those saved before, so only they are set; a receiver without the serial service is set too. */
    @Test
    public void setUpScreenSetsOnlyTheDevicesSavedLast() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Addresses of their own: the adapter keeps the devices of the other cases.
        PairModules modules = PairModules.install();
        PairModules.Module receiver = modules.add("C8:47:80:00:11:01", "heyai.receive.2");
        PairModules.Module device = modules.add("C8:47:80:00:21:02", "heyai.master.3");
        PairModules.Module dropped = modules.add("C8:47:80:00:21:03", "heyai.master.4");
        receiver.at.put("AT+UUIDS", "ffe0"); // no fff0 serial service: the run needs only the set service
        BluetoothActivity page = Robolectric.buildActivity(BluetoothActivity.class).setup().get();

        page.setHostNamek();
        pick(page, receiver.mac);
        page.setSlaveName();
        pick(page, device.mac, dropped.mac);
        page.BtoothView.findViewById(R.id.tv_save).performClick();
        page.setSlaveName();
        pick(page, device.mac);
        page.BtoothView.findViewById(R.id.tv_save).performClick();

        List<Throwable> crashes = crashes();
        Thread.sleep(500);
        page.setImgAi();
        TipsDialog.tvDetail.setText("OK");
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        assertTrue(waitFor(() -> receiver.reboots > 0 && device.reboots > 0));
        assertEquals(java.util.Collections.emptyList(), crashes);
        assertEquals("C84780001101", device.at.get("AT+PEERMAC"));
        assertEquals("0", dropped.at.get("AT+ROLE"));
    }

    /** Opening the sheet leaves the phone's Bluetooth on, as the scan lists and the run need it. */
    @Test
    public void openingTheSheetKeepsBluetoothOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PairModules.install();
        MainActivity page = openSheetFromTheGrid(app);
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BluetoothPairFragment));
        assertTrue(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /** The linked home with the float ball on; ball → debug → 705 opens the pairing sheet. */
    private static MainActivity openSheetFromTheGrid(Application app) throws Exception {
        MySPUtils.setParam(app, "levitated_set", true);
        MainActivity page = LinkedHome.openHome();
        java.lang.reflect.Field ballView = Floatballview.class.getDeclaredField("ballView");
        ballView.setAccessible(true);
        waitFor(() -> ballView(ballView, page) != null);
        View ball = ballView(ballView, page);
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View grid = SpeechPopup.popupWindow.getContentView();
        cell(grid, R.id.rv_funs, 6).performClick(); // debug
        cell(grid, R.id.rv_actions, 5).performClick(); // 705
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

}
