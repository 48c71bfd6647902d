/*
 * Sets up a phone that grants location and holds a network fix, a helper JobsBackgroundTest also
 * uses. The test checks that App.startLocate stores the fix's coordinates as strings under
 * latitude and longitude. A set-up activity is registered with AppManager before locating, and the
 * prefs are polled for up to 50 rounds of 20 ms.
 */
package com.zenvotor.smartphone.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BG-6: the phone's location is fetched once and kept in the prefs longitude and latitude. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StubsLocateTest {

    /** The phone lets the app locate it and has a fix (31.23, 121.47). */
    static App phoneWithAFix() {
        App app = ApplicationProvider.getApplicationContext();
        // Both coarse and fine permissions are granted, so a check for either passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix is stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The provider is enabled before the fix is simulated, so the fix is reported through an
        // enabled network provider.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        return app;
    }

    @Test
    public void firstFixIsKept() throws Exception {
        App app = phoneWithAFix();
        // A started activity goes on AppManager's record before startLocate runs.
        AppManager.addActivity(Robolectric.buildActivity(AppCompatActivity.class).setup().get());

        app.startLocate();
        for (int i = 0; i < 50 && "".equals(MySPUtils.getParam(app, "latitude", "")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The prefs hold strings, so 31.23 reads back as "31.23" and 121.47 as "121.47".
        assertEquals("31.23", MySPUtils.getParam(app, "latitude", ""));
        assertEquals("121.47", MySPUtils.getParam(app, "longitude", ""));
    }
}
