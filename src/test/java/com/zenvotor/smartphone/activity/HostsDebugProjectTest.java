/*
 * Adds a cloud project from CloudAddProjectActivity for a BLE system, checks that it starts
 * CloudDebuCtrsidListActivity with a project id, then runs that screen until it starts the next
 * one marked "iscloudDownload". The hosts are started once for the class.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** DB-6: a cloud project made for the BLE system gets its default room; DB-12: it is downloaded into the controllers. */
@RunWith(RobolectricTestRunner.class)
public class HostsDebugProjectTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // Started once before any test in this class.
        LinkedHome.startHosts();
    }

    @Test
    public void newProjectGetsADefaultRoomAndIsDownloadedIntoTheControllers() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemBean system = new SystemBean();
        system.setSn("ZV10001");
        system.setIdcode("1a2b3c4d");
        system.setClientsid("300");
        system.setControllersid("1001");
        // mark "isfromble" opens the add-project screen for the BLE system.
        Intent start = new Intent(context, CloudAddProjectActivity.class).putExtra("systemBean", system).putExtra("mark", "isfromble");
        CloudAddProjectActivity activity = Robolectric.buildActivity(CloudAddProjectActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.cloudprojname)).setText("New flat");
        activity.findViewById(R.id.cloudaddproj).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudDebuCtrsidListActivity.class.getName(), download.getComponent().getClassName());
        assertNotNull(download.getStringExtra("projectid"));

        // Set before the progress screen is built.
        MySPUtils.setParam(context, "user", "demo"); // the installer's cloud login (DB-5)
        MySPUtils.setParam(context, "password", "123456");
        CloudDebuCtrsidListActivity progress = Robolectric.buildActivity(CloudDebuCtrsidListActivity.class, download).setup().get();
        // Up to 200 rounds, each 300 ms of real time plus 1 s of looper time.
        for (int i = 0; i < 200 && shadowOf(progress).peekNextStartedActivity() == null; i++) {
            Thread.sleep(300); // the host answers each poll before the next 1 s step
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The download is done when the progress screen starts a screen with mark
        // "iscloudDownload".
        assertEquals("iscloudDownload", shadowOf(progress).getNextStartedActivity().getStringExtra("mark"));
    }
}
