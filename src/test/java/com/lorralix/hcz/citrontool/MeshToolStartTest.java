/*
 * Checks the tool's first screens: MainActivity starts LoginActivity and finishes, and the login
 * form shows the network name stored in the "citron_tool" preferences with its button disabled. A
 * second test enters a name equal to the password and expects the login to be refused, so the
 * screen stays open and auto_login is not set.
 */
package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MT-1: the tool's start sets up and opens the mesh login, which shows the stored network. */
@RunWith(RobolectricTestRunner.class)
public class MeshToolStartTest {

    @Test
    public void startOpensTheLogin() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the network name is stored, no password.
        app.getSharedPreferences("citron_tool", 0).edit().putString("netName", "home").apply();

        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes itself after starting the login screen.
        assertTrue(start.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("home", login.binding.netName.getText().toString());
        // With only the stored name filled in, the login button starts disabled.
        assertTrue(!login.binding.btnLogin.isEnabled());
    }

    @Test
    public void aNameEqualToThePasswordIsRefused() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Built with no intent, so the form starts from whatever is stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.netName.setText("home");
        login.binding.netPwd.setText("home");
        login.binding.btnLogin.performClick();
        assertFalse(login.isFinishing());
        // The default is false, so this passes only if auto_login was never written true.
        assertFalse(app.getSharedPreferences("citron_tool", 0).getBoolean("auto_login", false));
    }
}
