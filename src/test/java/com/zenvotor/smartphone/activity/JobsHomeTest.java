package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.WeatherBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * MA-3, MA-4, MA-5, MA-10, MA-32, MA-33: the home page of a linked system, its weather, scenes, rooms and the settings hub;
 * the installer's room editor (MA-11), and the study of the installer's flat: blinds (MA-13), thermostat (MA-15), alarm (MA-17) and intercom (MA-36).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsHomeTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void homeSceneRunsOnTheControllerAfterConfirming() throws Exception {
        MainActivity home = LinkedHome.openHome();
        RecyclerView scenes = LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_home));
        assertNotNull(await(() -> scenes.getAdapter().getItemCount() == 2));
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) scenes.getAdapter()).getData();
        int allOn = 0;
        while (!"66049".equals(((SystemModel) data.get(allOn)).getId())) allOn++;
        LinkedHome.laidOut(scenes).findViewHolderForAdapterPosition(allOn).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // the controller ran "All on": its lights are switched to 30
        assertNotNull(await(() -> hosts.HostData.systems.get("ZV10001").points.get("65537").value == 0x30));
    }

    @Test
    public void weatherOfTheSystemAndThePhoneIsStoredAndShown() throws Exception {
        shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.zenvotor.smartphone.utils.MySPUtils.setParam(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "home_mode", 3); // the small weather banner
        MainActivity home = LinkedHome.openHome();
        WeatherBeanDao weather = new WeatherBeanDao(home);
        assertNotNull(await(() -> weather.queryForsn("ZV10001", false) != null && weather.queryForsn("ZV10001", true) != null));
        assertEquals("22", weather.queryForsn("ZV10001", false).getTemp());
        // the banner's local page shows 22° within it, and a tap on it opens the weather page over its animated day or night background
        ViewGroup banner = home.findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        assertNotNull(await(() -> pages.getChildCount() > 0));
        View page = pages.getChildAt(0);
        TextView temp = page.findViewById(R.id.tv_curtemp);
        assertNotNull(await(() -> "22°".contentEquals(temp.getText())));
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(banner.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, banner.getMeasuredHeight());
        assertTrue(temp.getBottom() <= page.getHeight());
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.graphics.drawable.AnimationDrawable) home.findViewById(R.id.fl_root).getBackground()).isRunning());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // the start's phone
    public void roomListOpensARoomAndBackStepsHome() throws Exception {
        MainActivity home = LinkedHome.openHome();
        assertFalse(home.findViewById(R.id.changj_zone_more).isShown()); // a room's "More" waits for a room
        // the room page with its function bar (the lights class)
        RecyclerView functions = LinkedHome.openRoom(home);
        RecyclerView rooms = LinkedHome.laidOut(home.findViewById(R.id.rv_zone));
        assertEquals(1, rooms.getAdapter().getItemCount());
        // a room's tile fills its column of the grid
        View tile = rooms.getChildAt(0);
        int margins = ((ViewGroup.MarginLayoutParams) tile.getLayoutParams()).leftMargin + ((ViewGroup.MarginLayoutParams) tile.getLayoutParams()).rightMargin;
        assertEquals(1000 / ((GridLayoutManager) rooms.getLayoutManager()).getSpanCount(), tile.getWidth() + margins, 1);
        assertEquals(411 / 130, ((GridLayoutManager) rooms.getLayoutManager()).getSpanCount()); // as many 130dp columns as the phone holds
        assertTrue(functions.isShown());
        assertEquals("Light", ((com.zenvotor.smartphone.bean.ClassesBean) ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData().get(0)).getModels());
        home.setIvBack();
        home.setIvBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_home).getVisibility());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
    }

    /** MA-3: in home mode 3 (weather and device status) Device status lies below the 70dp weather banner, not under it, and the home's content lies together. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // the start's phone
    public void deviceStatusLiesBelowTheWeatherBanner() throws Exception {
        com.zenvotor.smartphone.utils.MySPUtils.setParam(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "home_mode", 3);
        MainActivity home = LinkedHome.openHome();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame laid out
        View status = home.findViewById(R.id.int_state), banner = home.findViewById(R.id.banner);
        assertTrue(status.isShown() && banner.isShown());
        int[] s = new int[2], b = new int[2];
        status.getLocationInWindow(s);
        banner.getLocationInWindow(b);
        assertTrue(s[1] >= b[1] + banner.getHeight());
        // below the home scenes About follows on the phone's first screen: hidden panels keep no room in the column
        View scenes = home.findViewById(R.id.rv_home), about = home.findViewById(R.id.iv_about);
        int[] r = new int[2], a = new int[2];
        scenes.getLocationInWindow(r);
        about.getLocationInWindow(a);
        assertTrue(a[1] >= r[1] + scenes.getHeight() && a[1] + about.getHeight() <= home.getWindow().getDecorView().getHeight());
    }

    @Test
    public void profilePhotoOpensTheSettingsHub() throws Exception {
        MainActivity home = LinkedHome.openHome();
        home.setIvAbout();
        Intent next = LinkedHome.started(home, SystemSetActivity.class);
        assertNotNull(next);
        assertEquals("main", next.getStringExtra("back"));
    }

    @Test
    public void musicZonesCompanionAppOpensItsStorePageWhenMissing() throws Exception {
        MainActivity home = LinkedHome.openHome();
        LinkedHome.openRoomClass(home, 1); // Music
        assertNotNull(await(() -> home.findViewById(R.id.ll_other_app).isShown()));
        home.setllOtherApp();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sonos.acr", store.getDataString());
    }

    /** The installer's flat (ZV20120101) linked, its study (room 2) open at the class of the given model. */
    private static MainActivity study(String models) throws Exception {
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        RecyclerView functions = LinkedHome.openRoom(home, 1);
        java.util.List<?> classes = ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData();
        int c = 0;
        while (!models.equals(((com.zenvotor.smartphone.bean.ClassesBean) classes.get(c)).getModels())) c++;
        functions.scrollToPosition(c);
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(c).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static boolean sent(String join) throws InterruptedException {
        return LinkedHome.sent(f -> f.startsWith("ed") && f.substring(4, 6).equals("01") && f.substring(24, 30).equals(join));
    }

    @Test
    public void installerGetsTheSceneTabsAndTheRoomEditor() throws Exception {
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        home.setIvZone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_setzone).getVisibility()); // MA-11: the room editor
        LinkedHome.openRoom(home);
        LinkedHome.tap(R.id.changj_zone_more); // the room's scenes
        assertTrue(home.findViewById(R.id.tv_system).isShown()); // MA-5: the system and automation tabs
        assertTrue(home.findViewById(R.id.tv_auto).isShown());
    }

    @Test
    public void thermostatModeGoesToItsPoint() throws Exception {
        MainActivity home = study("Thermostat");
        LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_current)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.iv_most_set).isShown());
        home.findViewById(R.id.ib_cold).performClick();
        assertTrue(sent("010602")); // the thermostat's "cool" point (low byte 2)
        // the controller's analog feedback (82) shows on the page: the room temperature (a reading) and the setpoint on the dial
        hosts.ControllerHost.send("82", "010612", "02", "00170001");
        hosts.ControllerHost.send("82", "010611", "02", "00190001");
        assertNotNull(await(() -> home.tvCurtemp.getText().toString().endsWith("23°") && home.ccv.getCurrentProgress() == 25));
    }

    @Test
    public void freshAirRowOfTheClimateListOpensItsPage() throws Exception {
        MainActivity home = study("Thermostat"); // the thermostat, air conditioner and fresh air rows
        LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_current)).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinkedHome.tap(R.id.fresh_high);
        assertTrue(sent("010806")); // the fresh air's "high" point (low byte 6)
    }

    @Test
    public void alarmIsArmedBySwipingUp() throws Exception {
        com.zenvotor.smartphone.utils.MySPUtils.setParam(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "page_mode", 0); // pages switch at once
        MainActivity home = study("SecuritySystem");
        // the controller's status reply lists no arm point of the disarmed alarm: the home's line reads it off
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed") && f.substring(4, 6).equals("7b")));
        long asked = System.nanoTime();
        await(() -> System.nanoTime() - asked > 1_000_000_000L);
        assertEquals(home.getString(R.string.system_close), ((TextView) home.findViewById(R.id.tv_security_system)).getText().toString());
        View arm = LinkedHome.view(R.id.btn_security);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        arm.requestRectangleOnScreen(new android.graphics.Rect(0, 0, arm.getWidth(), arm.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // the whole control, down to the arm key under the zone and status rows, fits in its banner page
        assertTrue(arm.getBottom() <= ((View) arm.getParent()).getHeight());
        // a finger drawn up the arm key, through the screen's scrolling page
        int[] at = new int[2];
        arm.getLocationInWindow(at);
        View screen = arm.getRootView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 150, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 50, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] + 50, 0));
        assertTrue(sent("01090b")); // "arm all" (low byte 11)
        assertNotNull(await(() -> hosts.HostData.systems.get("ZV20120101").points.get(String.valueOf(0x01090b)).value == 0x31)); // kept armed
    }

    @Test
    public void intercomCallsItsDoorStation() throws Exception {
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        RecyclerView functions = home.findViewById(R.id.rv_sub);
        assertNotNull(await(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() > 0));
        java.util.List<?> classes = ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData();
        int c = 0;
        while (!"Streaming".equals(((com.zenvotor.smartphone.bean.ClassesBean) classes.get(c)).getModels())) c++;
        functions.scrollToPosition(c);
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(c).itemView.performClick();
        RecyclerView items = home.findViewById(R.id.rv_model);
        assertNotNull(await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0));
        java.util.List<?> rows = ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData();
        int sip = 0;
        while (!"SIP".equals(((com.zenvotor.smartphone.bean.ItemsBean) rows.get(sip)).getModels())) sip++;
        items.scrollToPosition(sip);
        LinkedHome.laidOut(items).findViewHolderForAdapterPosition(sip).itemView.performClick();
        Intent call = LinkedHome.started(home, VideoCallActivity.class);
        assertEquals("127.0.0.1", call.getStringExtra("sip_ip"));
        assertEquals("5060", call.getStringExtra("ports"));
    }

    @Test
    public void blindOpensFromItsSheet() throws Exception {
        MainActivity home = study("Blind");
        RecyclerView rows = home.findViewById(R.id.rv_view);
        assertNotNull(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // one row for the blind (its position), whose sheet holds the open, stop and close keys of its group
        LinkedHome.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sb_shutter).performClick();
        home.blindDialog.findViewById(R.id.li_on).performClick();
        assertTrue(sent("010a01")); // the blind's "open" point
    }
}
