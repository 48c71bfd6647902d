package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** SY-1, SY-3: the account's systems are listed; a LAN link opens the system's home. */
@RunWith(RobolectricTestRunner.class)
public class JobsSystemsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Before
    public void holdTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void listedSystemLinksOverTheLanAndOpensItsHome() throws Exception {
        JobsStartTest.logIn();
        MySystemActivity systems = Robolectric.buildActivity(MySystemActivity.class,
                new Intent().putExtra("flag", "back")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = systems.findViewById(R.id.rv_system);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_lan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        Intent next = JobsStartTest.nextStarted(systems, 100);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ZV10001", MySPUtils.getParam(ApplicationProvider.getApplicationContext(), "sn", ""));
    }
}
