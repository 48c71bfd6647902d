/*
 * Round-trips a string, an int and a boolean through MySPUtils on a Robolectric context. The
 * string is read first with nothing stored, so its default comes back; each value is then read
 * back with a default of the same type.
 */
package com.zenvotor.smartphone.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MySPUtils: the default's type picks the stored type; values survive in the preferences file. */
@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {
    @Test
    public void storedValuesComeBackWithTheirTypes() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("cn", MySPUtils.getParam(context, "home_language_mode", "cn"));
        MySPUtils.setParam(context, "home_language_mode", "en");
        MySPUtils.setParam(context, "badgeCount", 3);
        MySPUtils.setParam(context, "isAgree", true);
        assertEquals("en", MySPUtils.getParam(context, "home_language_mode", "cn"));
        // The stored 3 comes back, not the default 0, because the default is an int like the
        // stored value.
        assertEquals(3, MySPUtils.getParam(context, "badgeCount", 0));
        assertEquals(true, MySPUtils.getParam(context, "isAgree", false));
    }
}
