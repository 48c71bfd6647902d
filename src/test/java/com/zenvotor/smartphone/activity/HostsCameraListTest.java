/*
 * Opens EZCameraListActivity with an expired access token for system ZV10001 and counts the camera
 * rows shown; two rows mean the token was renewed and the list fetched again. The hosts are
 * started once for the class.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CA-1: an expired token on the authorised-device list is renewed from the cloud (Q getdata) and the list asked again. */
@RunWith(RobolectricTestRunner.class)
public class HostsCameraListTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // Started once before any test in this class.
        hosts.Hosts.startAll();
    }

    /**
     * Polls up to 100 rounds of 100 ms (about 10 s) until the list has an adapter with rows;
     * returns 0 if no adapter was ever set.
     */
    private int rowsShown(String accessToken) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, EZCameraListActivity.class).putExtra("title", "Cameras").putExtra("sn", "ZV10001")
                .putExtra("accessToken", accessToken).putExtra("isAuthorize", true);
        EZCameraListActivity activity = Robolectric.buildActivity(EZCameraListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_cameralist);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void expiredTokenOnTheTrustListIsRenewedFromTheCloud() throws Exception {
        // The stored system's sn matches the sn passed in the intent below.
        SystemBean system = new SystemBean();
        system.setSn("ZV10001");
        system.setIdcode("1a2b3c4d");
        system.setClientsid("300");
        system.setControllersid("1001");
        new SystemBeanDao(ApplicationProvider.getApplicationContext()).add(system);
        assertEquals(2, rowsShown("at.expired"));
    }
}
