package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

/** BL-2, BL-3, BL-14: the BLE system home lists the cloud's rooms; a hand-added light is stored, listed and switched through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class JobsBleSystemTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void handAddedLightIsStoredListedAndSwitched() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, BLESystemHomeActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        BLESystemHomeActivity home = Robolectric.buildActivity(BLESystemHomeActivity.class, start).setup().get();
        RecyclerView rooms = home.findViewById(R.id.ble_room_list);
        JobsDaliToolsTest.await(() -> rooms.getAdapter().getItemCount() > 1);

        home.findViewById(R.id.ble_add).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.dali_menu1).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(BLESystemAddDeviceActivity.class.getName(), form.getComponent().getClassName());
        Intent typed = new Intent().putExtra("name", "灯1").putExtra("type", "开关").putExtra("address", "7");
        shadowOf(home).receiveResult(form, Activity.RESULT_OK, typed);
        JobsDaliToolsTest.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        BLESystemDeviceListActivity list = Robolectric.buildActivity(BLESystemDeviceListActivity.class, listIntent).setup().get();
        list.findViewById(R.id.ble_addlist_next).performClick();
        Intent roomIntent = shadowOf(list).getNextStartedActivity();
        Intent picked = new Intent().putExtra("roomitemsBeans", roomIntent.getSerializableExtra("roomitemsBeans"))
                .putExtra("allserviceitemsBeans", roomIntent.getSerializableExtra("allserviceitemsBeans"))
                .putExtra("zoneid", "1").putExtra("subpageid", "1");
        shadowOf(list).receiveResult(roomIntent, Activity.RESULT_OK, picked);
        JobsDaliToolsTest.await(list::isFinishing);
        assertTrue(list.isFinishing());

        BLESystemHomeActivity again = Robolectric.buildActivity(BLESystemHomeActivity.class, start).setup().get();
        RecyclerView devices = again.findViewById(R.id.ble_device_list);
        JobsDaliToolsTest.await(() -> devices.getAdapter().getItemCount() > 0);
        JobsDaliToolsTest.row(devices, 0).performClick();
        Intent light = shadowOf(again).getNextStartedActivity();
        assertEquals(BLESystemLightControlActivity.class.getName(), light.getComponent().getClassName());
        BLESystemLightControlActivity control = Robolectric.buildActivity(BLESystemLightControlActivity.class, light).setup().get();
        control.findViewById(R.id.im_switch).performClick();
        JobsDaliToolsTest.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("控制成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("控制成功"));
    }
}
