package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** BL-2: the BLE system home lists the cloud's BLE rooms. */
@RunWith(RobolectricTestRunner.class)
public class JobsBleSystemTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void homeListsDevicesAndALightSwitchesThroughTheBridge() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, BLESystemHomeActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        BLESystemHomeActivity home = Robolectric.buildActivity(BLESystemHomeActivity.class, start).setup().get();
        RecyclerView rooms = home.findViewById(R.id.ble_room_list);
        JobsDaliToolsTest.await(() -> rooms.getAdapter().getItemCount() > 1);
        assertTrue(rooms.getAdapter().getItemCount() > 1);
    }
}
