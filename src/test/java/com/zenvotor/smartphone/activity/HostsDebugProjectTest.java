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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DB-6: a cloud project made for the BLE system gets its default room and goes on to the download (DB-12). */
@RunWith(RobolectricTestRunner.class)
public class HostsDebugProjectTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void newProjectGetsADefaultRoomAndIsDownloaded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemBean system = new SystemBean();
        system.setSn("ZV10001");
        system.setIdcode("1a2b3c4d");
        system.setClientsid("300");
        system.setControllersid("1001");
        Intent start = new Intent(context, CloudAddProjectActivity.class).putExtra("systemBean", system).putExtra("mark", "isfromble");
        CloudAddProjectActivity activity = Robolectric.buildActivity(CloudAddProjectActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.cloudprojname)).setText("New flat");
        activity.findViewById(R.id.cloudaddproj).performClick();
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudDebuCtrsidListActivity.class.getName(), download.getComponent().getClassName());
        assertNotNull(download.getStringExtra("projectid"));
    }
}
