/*
 * Covers process start after consent, going to the background and coming back, rotation, push
 * registration and the intercom channel at login, location at login, and the ring-tone service.
 * startAfterConsent stores consent and a badge count of 4, then runs App.onCreate again on the
 * same application object, so state from the earlier start stays in place. The hosts are started
 * once for the class through LinkedHome.
 */
package com.zenvotor.smartphone.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.LoginActivity;
import com.zenvotor.smartphone.service.LiveService;
import com.zenvotor.smartphone.utils.MySPUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

/** BG-1, BG-4, BG-5, BG-6, BG-7: the process start after consent, push channel, ring-tone listener, the location at login, background and foreground. */
@RunWith(RobolectricTestRunner.class)
public class JobsBackgroundTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The next process start once the user has agreed (App.onCreate runs again with the stored consent). */
    private static App startAfterConsent() {
        // The application context is cast to App, so the run must use App as its application.
        App app = ApplicationProvider.getApplicationContext();
        MySPUtils.setParam(app, "isAgree", true);
        // The badge count is set to 4 before onCreate, so the reset to 0 shows that the start
        // cleared it.
        MySPUtils.setParam(app, "badgeCount", 4);
        app.onCreate();
        return app;
    }

    @Test
    public void processStartAfterConsentStartsPushBadgeAndHeartbeatTimer() {
        App app = startAfterConsent();
        // The default -1 tells a missing key apart from the reset value 0.
        assertEquals(0, MySPUtils.getParam(app, "badgeCount", -1));
        assertNotEquals("", JPushInterface.getRegistrationID(app));
        assertNotNull(app.lanTimer);
    }

    @Test
    public void backgroundStopsTheLinkAndForegroundRelaunches() {
        App app = startAfterConsent();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Pause then stop is the trip to the background: the link flag goes false and a stop time
        // is stored.
        login.pause().stop();
        assertFalse(app.isUdpLink);
        assertNotEquals("", MySPUtils.getParam(app, "stopTime", ""));
        // Starting again is the return to the foreground: the link comes back and the package's
        // launch activity is started with FLAG_ACTIVITY_CLEAR_TOP set.
        login.start();
        assertTrue(app.isUdpLink);
        Intent relaunch = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), relaunch.getComponent());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Turning the phone makes the screen again; that is no trip to the background, so the app is not relaunched. */
    @Test
    public void rotationDoesNotRelaunch() {
        App app = startAfterConsent();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // recreate stops the old instance and starts a new one. The loop then drains every intent
        // the app started and fails on any that targets the launcher component.
        login.recreate();
        ComponentName launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(launcher, next.getComponent());
        }
    }

    @Test
    public void loginRegistersForPushAndMakesTheIntercomChannel() throws Exception {
        App app = startAfterConsent();
        // logIn resets the DB and host data, then signs in as demo, so the accounts map holds the
        // device token that login sent.
        LinkedHome.logIn();
        assertEquals(JPushInterface.getRegistrationID(app), hosts.HostData.accounts.get("demo").devicetoken);
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("112555");
        // The channel's sound must be the raw incalling resource addressed by package name and
        // resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.incalling, channel.getSound().toString());
    }

    /** BG-6 (MA-4's phone weather and the login carry it): the login screen gets the phone's location by itself. */
    @Test
    public void loginScreenGetsThePhoneLocation() throws Exception {
        // The phone grants location and holds a fix at 31.23. await polls up to 200 times, 50 ms
        // apart, for the latitude pref to equal the string "31.23".
        App app = StubsLocateTest.phoneWithAFix();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNotNull(LinkedHome.await(() -> "31.23".equals(MySPUtils.getParam(app, "latitude", ""))));
    }

    @Test
    public void ringToneListenerHoldsAWakeLockAndRestartsItself() {
        ServiceController<LiveService> live = Robolectric.buildService(LiveService.class).create();
        // Creating the service alone must take the wake lock; the shadow hands back the most
        // recent lock made.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        live.destroy();
        // Destroy must release the lock and leave an alarm scheduled with the service's
        // AlarmManager.
        assertFalse(lock.isHeld());
        AlarmManager alarms = (AlarmManager) live.get().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
