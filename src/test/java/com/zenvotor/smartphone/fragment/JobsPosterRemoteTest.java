package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.receiver.RefreshReceiver;

import hosts.ControllerHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** MA-21: the poster remote on the control screen sends a key's join number to the controller. */
@RunWith(RobolectricTestRunner.class)
public class JobsPosterRemoteTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void keySendsItsJoinNumber() throws Exception {
        MainActivity main = FragmentsMainScreen.start("PosterService", "60", "digitals", "65540").get(); // 0x010004: key 4, "right"
        RefreshReceiver.sendBroadcast(main, "poster", "60");
        ShadowLooper.idleMainLooper();
        main.posterTwoFragment.getView().findViewById(R.id.ib_right).performClick();
        assertTrue(FragmentsMainScreen.waitFor(() -> {
            synchronized (ControllerHost.log) {
                for (String f : ControllerHost.log) {
                    if (f.startsWith("ed" + "01" + "01") && f.substring(24, 30).equals("010004")) return true;
                }
            }
            return false;
        }));
    }
}
