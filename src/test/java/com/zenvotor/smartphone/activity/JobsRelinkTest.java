/*
 * Drives the start and relink screens under Robolectric against hosts started once per class, and
 * checks what is stored and which screen comes next. The first test stops the controller host and
 * lets a new start run into its link timeout. It then checks that a relink screen with linkflag 1
 * is asked for, restarts the hosts and finishes that relink. The second test replays the home's
 * pause and stop under DroppedActivity and the choice of a local link, then checks that the home
 * opens again with mode 1 stored.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** BG-8, SY-10, SY-11: a link that times out, the silent relink, and the choice after the link dropped. */
@RunWith(RobolectricTestRunner.class)
public class JobsRelinkTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * Runs after every test, so a test that fails between hosts.ControllerHost.stop and its own
     * hosts.Hosts.startAll still leaves the hosts started for the next test.
     */
    @After
    public void controllerBack() throws Exception {
        hosts.Hosts.startAll();
    }

    /** The first start (consent) stores the app version, so the next start keeps the login. */
    private static MainActivity linkedAfterFirstStart() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.but_ok).performClick();
        // Advances the main looper clock 20 ms so main-thread work queued by the consent click
        // runs before the home is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return LinkedHome.openHome();
    }

    @Test
    public void startRelinkThatTimesOutIsRetriedSilently() throws Exception {
        MainActivity home = linkedAfterFirstStart();
        hosts.ControllerHost.stop();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A real-time wait for background work of the start, which the looper clock does not
        // drive; the six looper seconds after it then run the delayed main-thread tasks that lead
        // to the relink screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent relink = LinkedHome.started(guide, LinkSystemActivity.class);
        assertEquals("1", relink.getStringExtra("linkflag"));

        hosts.Hosts.startAll();
        LinkSystemActivity link = Robolectric.buildActivity(LinkSystemActivity.class, relink).setup().get();
        assertNotNull(LinkedHome.started(link, MainActivity.class));
        // The relink keeps the sn stored at the first login.
        assertEquals("ZV10001", MySPUtils.getParam(home, "sn", ""));
    }

    @Test
    public void droppedLinkIsMadeAgainLocally() throws Exception {
        MainActivity home = LinkedHome.openHome();
        LinkedHome.await(() -> true);
        // as on a device, the home stops under DroppedActivity and comes back (its heartbeat goes out) some tens of ms after the tap
        ActivityController<?> homeScreen = ReflectionHelpers.getField(shadowOf(home), "controller");
        homeScreen.pause();
        DroppedActivity dropped = Robolectric.buildActivity(DroppedActivity.class,
                new Intent(home, DroppedActivity.class)).setup().get();
        homeScreen.stop();
        dropped.onBackPressed();
        // The dropped screen stays open after back, so the test goes on to choose the local link
        // on it.
        assertEquals(false, dropped.isFinishing());
        dropped.findViewById(R.id.rl_local).performClick();
        Thread.sleep(50);
        homeScreen.restart().resume();
        assertNotNull(LinkedHome.started(dropped, MainActivity.class));
        assertEquals(false, com.zenvotor.smartphone.utils.DialogUtils.isDialogShow());
        // Mode 1 is stored for the local link, against 2 after the relay link in JobsSystemsTest.
        assertEquals(1, new com.zenvotor.smartphone.database.SystemBeanDao(home).queryForsn("ZV10001").getMode());
    }
}
