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

/** CA-1, CA-2, CA-8: the cloud camera list, a bought camera plays, one beyond the bought channels asks to pay (PA-4). */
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
        assertNotNull(LinkedHome.started(list, EZCameraPlayActivity.class));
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
}
