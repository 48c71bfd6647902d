/*
 * Links the demo home from a fresh process, opens the home screen with that link's intent, then
 * polls the stored models until the controller's state for object 65537 arrives. The hosts start
 * once per class, and each test first resets process state so it links anew.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvotor.smartphone.database.SystemModelDao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MA-1, MA-2: the home of a linked system opens, and the controller's states reach its rows. */
@RunWith(RobolectricTestRunner.class)
public class JobsMainTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void freshStart() throws Exception {
        LinkedHome.freshProcess();
    }

    @Test
    public void linkedSystemsHomeOpensWithTheControllersStates() throws Exception {
        Intent home = JobsSystemsTest.linkDemoHome();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        SystemModelDao models = new SystemModelDao(main);
        int ceilingLight = 0;
        // Up to 50 rounds of main-looper idling plus a 100 ms sleep, about five seconds in all,
        // stopping as soon as the stored digital value reads 31.
        for (int i = 0; i < 50 && ceilingLight != 31; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            ceilingLight = models.queryForlistid("ZV10001", "65537", "digitals").get(0).getValue();
        }
        assertEquals(31, ceilingLight);
        // No other activity was started and the home is not finishing, so the link kept the user
        // on this screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
