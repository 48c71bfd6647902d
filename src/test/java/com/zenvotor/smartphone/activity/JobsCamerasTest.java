package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.util.LocalInfo;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.utils.DemoConfig;
import com.zenvotor.smartphone.utils.LocalCacheUtils;

import hosts.CameraHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * CA-1, CA-2, CA-8: the cloud camera list, a bought camera plays, one beyond the bought channels asks to pay (PA-4);
 * CA-7: the live view's help page; CA-4: over the cloud link the cameras item lists the cloud cameras and a preset
 * goes to the controller's Streaming point; CA-6: the home's LAN camera opens from the function bar and its PTZ keys reach the controller;
 * CA-3: a recording of the day is listed and played back; CA-2: the live view's sound, talkback, PTZ, zoom and
 * screenshot; CA-5: a push opens the camera it names.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsCamerasTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The cloud camera list as MainActivity opens it (CA-1): the SDK set up with the token from Q getdata; one channel bought. */
    private static EZCameraListActivity cloudCameraList() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        EZOpenSDK.initLib(ApplicationProvider.getApplicationContext(), CameraHost.APP_KEY);
        EZOpenSDK.getInstance().setAccessToken(CameraHost.TOKEN);
        com.zenvotor.smartphone.utils.MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "sn", bean.getSn()); // the linked system
        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class, new Intent()
                .putExtra("subpageid", "70001").putExtra("title", "Cameras").putExtra("set", "0")
                .putExtra("accessToken", CameraHost.TOKEN).putExtra("preset", "")
                .putExtra("sn", bean.getSn()).putExtra("appkey", CameraHost.APP_KEY)
                .putExtra("isGetData", true).putExtra("bought_date", "2099-12-31").putExtra("bought_ch", "1")).setup().get();
        RecyclerView cameras = list.findViewById(R.id.rv_cameralist);
        assertNotNull(await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 2));
        LinkedHome.laidOut(cameras);
        return list;
    }

    /** The first camera of the list opened in the live view. */
    private static EZCameraPlayActivity liveView(EZCameraListActivity list) throws Exception {
        ((RecyclerView) list.findViewById(R.id.rv_cameralist)).getChildAt(0).performClick();
        Intent live = LinkedHome.started(list, EZCameraPlayActivity.class);
        assertNotNull(live);
        return Robolectric.buildActivity(EZCameraPlayActivity.class, live).setup().get();
    }

    /** A state of the live view's player (the SDK stand-in). */
    private static Object player(EZCameraPlayActivity play, String state) throws Exception {
        java.lang.reflect.Field f = EZCameraPlayActivity.class.getDeclaredField("ezPlayer");
        f.setAccessible(true);
        java.lang.reflect.Field s = EZPlayer.class.getDeclaredField(state);
        s.setAccessible(true);
        return s.get(f.get(play));
    }

    private static void press(View key) {
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static boolean cameraAsked(String action, int direction) {
        synchronized (CameraHost.log) {
            for (String r : CameraHost.log) if (r.startsWith("/api/lapp/device/ptz/" + action + " ") && r.contains(" direction=" + direction + ",")) return true;
        }
        return false;
    }

    @Test
    public void cameraListOpensLiveViewOrThePayPage() throws Exception {
        EZCameraListActivity list = cloudCameraList();
        EZCameraPlayActivity play = liveView(list);
        // CA-7: the live view's help control shows the camera help page
        play.findViewById(R.id.img_help).performClick();
        android.webkit.WebView help = (android.webkit.WebView) LinkedHome.view(R.id.wv_line_help);
        assertEquals(System.getProperty("hosts.cdn") + "/help/camera_ys.htm", org.robolectric.Shadows.shadowOf(help).getLastLoadedUrl());
        ((RecyclerView) list.findViewById(R.id.rv_cameralist)).getChildAt(1).performClick();
        tap(R.id.btn_close);
        assertNotNull(LinkedHome.started(list, IntegrayinshipayActivity.class));
    }

    /** CA-1: back on the list, it is read again while its rows stay as shown (they were emptied from the reading thread, unseen by the list). */
    @Test
    public void listReadAgainKeepsItsRowsMeanwhile() throws Exception {
        EZCameraListActivity list = cloudCameraList();
        RecyclerView.Adapter<?> shown = ((RecyclerView) list.findViewById(R.id.rv_cameralist)).getAdapter();
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.zenvotor.smartphone.utils.NetUtils.getInstance(), "client")).dispatcher();
        synchronized (requests) { // the cameras' request of the new reading waits
            CameraHost.log.clear();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
            while (!CameraHost.log.toString().contains("/api/lapp/device/capacity")) Thread.sleep(10);
            Thread.sleep(500); // the device list read, the reading thread is at the cameras' request
            assertEquals(2, shown.getItemCount());
        }
    }

    @Test
    public void cameraCloudAuthorisationOpensTheTrustPageOrThePayPage() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        IntegrationActivity integration = Robolectric.buildActivity(IntegrationActivity.class,
                new Intent().putExtra("systemBean", bean)).setup().get();
        RecyclerView rows = LinkedHome.laidOut(integration.findViewById(R.id.rv_speakers));
        rows.getChildAt(1).performClick();
        Intent intent = LinkedHome.started(integration, IntegrayinshiActivity.class);
        IntegrayinshiActivity camera = Robolectric.buildActivity(IntegrayinshiActivity.class, intent).setup().get();
        rows = LinkedHome.laidOut(camera.findViewById(R.id.rv_speakers));
        rows.getChildAt(0).performClick();
        Intent web = org.robolectric.Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(bean.getControllersid(), web.getData().getQueryParameter("state"));
        rows.getChildAt(1).performClick();
        assertNotNull(LinkedHome.started(camera, IntegrayinshipayActivity.class));
    }

    @Test
    public void lanCameraOpensFromTheHomeAndTurns() throws Exception {
        MainActivity home = LinkedHome.openHome();
        RecyclerView functions = home.findViewById(R.id.rv_sub);
        assertNotNull(await(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() > 0));
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView cameras = home.findViewById(R.id.rv_model);
        assertNotNull(await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 2));
        LinkedHome.laidOut(cameras).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = LinkedHome.started(home, LocalCameraActivity.class);
        assertEquals("72", open.getStringExtra("subpageid"));
        LocalCameraActivity camera = Robolectric.buildActivity(LocalCameraActivity.class, open).setup().get();
        LinkedHome.clearSent();
        tap(R.id.ib_top);
        // the "up" point of the camera page (join number 0x010301) is switched on the controller
        assertTrue(LinkedHome.sent(frame -> frame.startsWith("010301", 24)));
    }

    @Test
    public void cloudCameraGoesToAPreset() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        MySystemActivity systems = Robolectric.buildActivity(MySystemActivity.class).setup().get();
        bean.setMode(2); // linked through the cloud
        systems.enterAppSign(3, bean, new com.zenvotor.smartphone.database.ControllersBeanDao(systems).queryForid(bean.getClientsid()));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, LinkedHome.started(systems, MainActivity.class)).setup().get();
        RecyclerView functions = home.findViewById(R.id.rv_sub);
        assertNotNull(await(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() > 0));
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView items = home.findViewById(R.id.rv_model);
        assertNotNull(await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1));
        LinkedHome.laidOut(items).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = LinkedHome.started(home, EZCameraListActivity.class);
        assertEquals("1", open.getStringExtra("preset"));
        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class, open).setup().get();
        RecyclerView cameras = list.findViewById(R.id.rv_cameralist);
        assertNotNull(await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 2));
        LinkedHome.laidOut(cameras);
        EZCameraPlayActivity play = liveView(list);
        play.setImgSet();
        LinkedHome.clearSent();
        LinkedHome.laidOut((RecyclerView) LinkedHome.view(R.id.rv_camera)).getChildAt(0).performClick();
        // the first preset point of the camera page (join number 0x01040b) is switched on the controller
        assertTrue(LinkedHome.sent(frame -> frame.startsWith("01040b", 24)));
    }

    /** CA-3: the live view's playback list shows the day's recordings from the camera; one plays back from its start and is recorded (CA-2). */
    @Test
    public void recordingOfTheDayPlaysBack() throws Exception {
        EZCameraPlayActivity play = liveView(cloudCameraList());
        play.setIbList();
        android.widget.ListView records = play.findViewById(R.id.listview_device);
        assertNotNull(await(() -> records.getAdapter() != null && records.getAdapter().getCount() > 1));
        int row = 0;
        while (!records.getAdapter().getView(row, null, records).isClickable()) row++;
        android.view.View file = records.getAdapter().getView(row, null, records);
        assertEquals("00:00:00 - 00:30:00", ((android.widget.TextView) file).getText().toString());
        file.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, play.findViewById(R.id.progress_area).getVisibility());
        assertEquals("00:30:00", ((android.widget.TextView) play.findViewById(R.id.end_time_tv)).getText().toString());
        String[] recorded = new File(DemoConfig.getStreamsFolder()).list();
        assertEquals(1, recorded.length);
        assertTrue(recorded[0].endsWith(".ps"));
    }

    /** CA-2: sound on and off, talkback, PTZ and zoom on the camera, an expired token's PTZ answer, the screenshot on leaving. */
    @Test
    public void liveViewSoundTalkbackPtzZoomAndScreenshot() throws Exception {
        EZCameraPlayActivity play = liveView(cloudCameraList());
        boolean sound = LocalInfo.getInstance().isSoundOpen();
        tap(R.id.iv_vol);
        assertEquals(!sound, LocalInfo.getInstance().isSoundOpen());
        assertEquals(!sound, player(play, "sound"));
        // talkback over the camera (IPC), once the microphone is allowed; closing it ends the talk
        org.robolectric.Shadows.shadowOf(play.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(R.id.ib_talk);
        tap(R.id.select_ipc_talkback);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_pop).getVisibility());
        assertEquals(true, player(play, "talking"));
        tap(R.id.talkback_close_btn);
        assertEquals(false, player(play, "talking"));
        // a held PTZ or zoom key starts the move on the camera, its release stops it
        CameraHost.log.clear();
        press(LinkedHome.view(R.id.ib_top));
        press(LinkedHome.view(R.id.ib_enlarge));
        assertNotNull(await(() -> cameraAsked("start", 0) && cameraAsked("stop", 0) && cameraAsked("start", 8) && cameraAsked("stop", 8)));
        EZOpenSDK.getInstance().setAccessToken("at.expired");
        press(LinkedHome.view(R.id.ib_left));
        assertNotNull(await(() -> play.getString(R.string.wait_tips).equals(ShadowToast.getTextOfLatestToast())));
        tap(R.id.back);
        assertNotNull(LocalCacheUtils.getBitmapFromLocal(CameraHost.DEVICE + "1.png"));
    }

    /** CA-5: a push for the linked system's cloud camera page (model id 71, camera 2 of the 2 bought) opens that camera's live view. */
    @Test
    public void pushOpensTheCameraItNames() throws Exception {
        MainActivity home = LinkedHome.openHome();
        String subpageid = "00001001" + "00000071" + "02" + "00";
        Robolectric.buildActivity(OpenClickActivity.class, new Intent()
                .putExtra("JMessageExtra", "{\"n_extras\":{\"subpageid\":\"" + subpageid + "\"}}")).setup();
        Intent page = LinkedHome.started(home, SwitchCameraPage.class);
        assertNotNull(page);
        SwitchCameraPage switching = Robolectric.buildActivity(SwitchCameraPage.class, page).setup().get();
        Intent live = LinkedHome.started(switching, EZCameraPlayActivity.class);
        assertNotNull(live);
        assertEquals(2, ((EZCameraInfo) live.getParcelableExtra("bean")).getCameraNo());
    }
}
