package com.zenvotor.smartphone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


/** BG-2: the home-screen widget lists the checked scenes and a row tap sends the scene to the controller. */
@RunWith(RobolectricTestRunner.class)
public class JobsWidgetTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void checkedSceneIsListedAndRunFromTheWidget() throws Exception {
        MainActivity home = LinkedHome.openHome();
        SystemModelDao models = new SystemModelDao(home);
        SystemModel allOn = null;
        for (SystemModel m : models.queryForAll()) if ("66049".equals(m.getId()) && "Scene".equals(m.getModel())) allOn = m;
        allOn.setChecked(true); // MA-7: iv_check on the scene row
        models.update(allOn);

        DiyRemoteFactory rows = new DiyRemoteFactory(home, new Intent());
        rows.onCreate();
        assertEquals(1, rows.getCount());
        assertNotNull(rows.getViewAt(0));

        // the scene's order ("31" to its join number 66049 = 0x010201) goes out to the controller
        new DiyWidgetProvider().onReceive(home, new Intent("itemClick").putExtra("extra_data", 0));
        assertNotNull(LinkedHome.await(() -> ShadowLog.getLogsForTag("ControlWithUdp").stream()
                .anyMatch(l -> l.msg.contains("udpData = ed0101") && l.msg.contains("000003e9010201"))));
    }
}
