package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lorralix.hcz.citrontool.lightView.LightActivity;
import com.lorralix.hcz.citrontool.lightView.LightFragment;
import com.lorralix.hcz.citrontool.rootView.DevicesFragment;
import com.lorralix.hcz.citrontool.rootView.RootActivity2;
import com.lorralix.telinkblemeshlib.MeshManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import meshdevices.MeshLights;

/** MT-2, MT-3, MT-6 from the tool's start: log in, list the lights, switch one off. */
@RunWith(RobolectricTestRunner.class)
public class JobsMeshDevicesTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MeshManager.getInstance().disconnect();
    }

    @Test
    public void logsInListsAndSwitchesALight() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        MeshLights lights = MeshLights.install("home", "h0me");

        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        login.binding.netName.setText("home");
        login.binding.netPwd.setText("h0me");
        login.binding.btnLogin.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RootActivity2.class.getName(), next.getComponent().getClassName());

        RootActivity2 root = Robolectric.buildActivity(RootActivity2.class, next).setup().get();
        RecyclerView list = root.getDevicesFragment().binding.deviceRcv;
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent light = shadowOf(root).getNextStartedActivity();
        assertEquals(LightActivity.class.getName(), light.getComponent().getClassName());
        int address = light.getIntExtra("meshAddr", 0);

        LightActivity screen = Robolectric.buildActivity(LightActivity.class, light).setup().get();
        LightFragment fragment = (LightFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);
        fragment.binding.ivLightStatus.performClick();
        waitFor(() -> !lights.node(address).on);
        assertFalse(lights.node(address).on);
    }
}
