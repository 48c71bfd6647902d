/*
 * Covers the app's first screens under Robolectric: the consent dialog of GuideActivity, the login
 * screen with the demo account, and logging out from SystemSetActivity. nextStarted polls an
 * activity for its next started screen and mixes main-looper idling with real sleeps, because
 * replies from the hosts are not driven by the looper clock alone. logIn is also used by
 * JobsSystemsTest, whose tests build on the login it leaves.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** ST-1, ST-2, ST-11: consent, login to the system settings hub, and log out again. */
@RunWith(RobolectricTestRunner.class)
public class JobsStartTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** Each test is a fresh start of the app (Robolectric gives it new files and preferences). */
    @Before
    public void freshStart() throws Exception {
        LinkedHome.freshProcess();
    }

    /**
     * Makes up to tenths rounds, each one idling the main looper, taking the next started intent
     * and sleeping 100 ms, so the wait is at most tenths tenths of a second: 20 gives about 2 s,
     * 300 about 30 s. It returns null when nothing was started in that time, and an intent it
     * returns is taken off the shadow's queue.
     */
    static Intent nextStarted(Activity a, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void consentOnTheFirstStartLeadsToLogin() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.cb_privacy)).setChecked(true);
        consent.findViewById(R.id.but_ok).performClick();
        Intent next = nextStarted(guide, 20);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, MySPUtils.getParam(guide, "isAgree", false));
    }

    /** Logs in as the demo account through the login screen; returns the next started screen. */
    static Intent logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("demo");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Allows up to 5 s for the login round trip.
        return nextStarted(login, 50);
    }

    @Test
    public void loginOpensTheSystemSettingsHub() throws Exception {
        Intent next = logIn();
        assertNotNull(next);
        assertEquals(SystemSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("success", MySPUtils.getParam(ApplicationProvider.getApplicationContext(), "login", ""));
    }

    @Test
    public void loggingOutClearsTheLoginAndReturnsToLogin() throws Exception {
        logIn();
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class,
                new Intent().putExtra("back", "")).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        // The latest dialog is the confirmation opened by btn_exit, and its btn_close confirms the
        // logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        Intent next = nextStarted(settings, 10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The fallback x tells an emptied value apart from a missing key: both login and sn must
        // be stored as empty strings.
        assertEquals("", MySPUtils.getParam(settings, "login", "x"));
        assertEquals("", MySPUtils.getParam(settings, "sn", "x"));
    }
}
