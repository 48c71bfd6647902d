package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-19: the player remote on the control screen sends a key's join number to the controller. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsPlayerRemoteTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void keySendsItsJoinNumber() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("player", "Player", "40", "digitals", "65540"); // 0x010004: key 4, "right"
        main.playerOneFragment.getView().findViewById(R.id.ib_right).performClick();
        assertTrue(FragmentsMainScreen.sent("010004"));
    }
}
