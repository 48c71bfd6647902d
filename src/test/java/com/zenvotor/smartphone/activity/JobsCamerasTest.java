package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.videogo.openapi.EZOpenSDK;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CA-1, CA-2, CA-8: the cloud camera list, a bought camera plays, one beyond the bought channels asks to pay (PA-4);
 * CA-7: the live view's help page; CA-4: over the cloud link the cameras item lists the cloud cameras and a preset
 * goes to the controller's Streaming point; CA-6: the home's LAN camera opens from the function bar and its PTZ keys reach the controller;
 * CA-3: a recording of the day is listed and played back.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsCamerasTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void cameraListOpensLiveViewOrThePayPage() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        // as MainActivity does before it opens the list: the SDK set up with the token from Q getdata
        EZOpenSDK.initLib(ApplicationProvider.getApplicationContext(), hosts.CameraHost.APP_KEY);
        EZOpenSDK.getInstance().setAccessToken(hosts.CameraHost.TOKEN);
        com.zenvotor.smartphone.utils.MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "sn", bean.getSn()); // the linked system
        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class, new Intent()
                .putExtra("subpageid", "70001").putExtra("title", "Cameras").putExtra("set", "0")
                .putExtra("accessToken", hosts.CameraHost.TOKEN).putExtra("preset", "")
                .putExtra("sn", bean.getSn()).putExtra("appkey", hosts.CameraHost.APP_KEY)
                .putExtra("isGetData", true).putExtra("bought_date", "2099-12-31").putExtra("bought_ch", "1")).setup().get();
        RecyclerView cameras = list.findViewById(R.id.rv_cameralist);
        assertNotNull(await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 2));
        cameras.measure(0, 0);
        cameras.layout(0, 0, 1000, 2000);
        cameras.getChildAt(0).performClick();
        Intent live = LinkedHome.started(list, EZCameraPlayActivity.class);
        assertNotNull(live);
        // CA-7: the live view's help control shows the camera help page
        EZCameraPlayActivity play = Robolectric.buildActivity(EZCameraPlayActivity.class, live).setup().get();
        play.findViewById(R.id.img_help).performClick();
        android.webkit.WebView help = (android.webkit.WebView) LinkedHome.view(R.id.wv_line_help);
        assertEquals(System.getProperty("hosts.cdn") + "/help/camera_ys.htm", org.robolectric.Shadows.shadowOf(help).getLastLoadedUrl());
        cameras.getChildAt(1).performClick();
        tap(R.id.btn_close);
        assertNotNull(LinkedHome.started(list, IntegrayinshipayActivity.class));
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
        synchronized (hosts.ControllerHost.log) {
            hosts.ControllerHost.log.clear();
        }
        camera.setIbTop();
        // the "up" point of the camera page (join number 0x010301) is switched on the controller
        assertNotNull(await(() -> {
            synchronized (hosts.ControllerHost.log) {
                for (String frame : hosts.ControllerHost.log) if (frame.startsWith("010301", 24)) return true;
            }
            return null;
        }));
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
        LinkedHome.laidOut(cameras).getChildAt(0).performClick();
        Intent live = LinkedHome.started(list, EZCameraPlayActivity.class);
        EZCameraPlayActivity play = Robolectric.buildActivity(EZCameraPlayActivity.class, live).setup().get();
        play.setImgSet();
        synchronized (hosts.ControllerHost.log) {
            hosts.ControllerHost.log.clear();
        }
        LinkedHome.laidOut((RecyclerView) LinkedHome.view(R.id.rv_camera)).getChildAt(0).performClick();
        // the first preset point of the camera page (join number 0x01040b) is switched on the controller
        assertNotNull(await(() -> {
            synchronized (hosts.ControllerHost.log) {
                for (String frame : hosts.ControllerHost.log) if (frame.startsWith("01040b", 24)) return true;
            }
            return null;
        }));
    }

    /** CA-3: the live view's playback list shows the day's recordings from the camera; one plays back from its start. */
    @Test
    public void recordingOfTheDayPlaysBack() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        EZOpenSDK.initLib(ApplicationProvider.getApplicationContext(), hosts.CameraHost.APP_KEY);
        EZOpenSDK.getInstance().setAccessToken(hosts.CameraHost.TOKEN);
        com.zenvotor.smartphone.utils.MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "sn", bean.getSn());
        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class, new Intent()
                .putExtra("subpageid", "70001").putExtra("title", "Cameras").putExtra("set", "0")
                .putExtra("accessToken", hosts.CameraHost.TOKEN).putExtra("preset", "")
                .putExtra("sn", bean.getSn()).putExtra("appkey", hosts.CameraHost.APP_KEY)
                .putExtra("isGetData", true).putExtra("bought_date", "2099-12-31").putExtra("bought_ch", "1")).setup().get();
        RecyclerView cameras = list.findViewById(R.id.rv_cameralist);
        assertNotNull(await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 2));
        LinkedHome.laidOut(cameras).getChildAt(0).performClick();
        EZCameraPlayActivity play = Robolectric.buildActivity(EZCameraPlayActivity.class, LinkedHome.started(list, EZCameraPlayActivity.class)).setup().get();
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
    }
}
