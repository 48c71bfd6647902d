package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-21: the poster remote on the control screen sends a key's join number to the controller. */
@RunWith(RobolectricTestRunner.class)
public class JobsPosterRemoteTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void keySendsItsJoinNumber() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("poster", "PosterService", "60", "digitals", "65540"); // 0x010004: key 4, "right"
        main.posterTwoFragment.getView().findViewById(R.id.ib_right).performClick();
        assertTrue(FragmentsMainScreen.sent("010004"));
    }
}
