/*
 * Checks with Robolectric that the app's launcher entry resolves to GuideActivity, and that
 * starting that activity on a first start puts up a showing dialog that holds an OK button and a
 * privacy checkbox.
 */
package com.zenvotor.smartphone.start;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheConsentDialogOnAFirstStart() throws Exception {
        // Limiting the query to the app's own package keeps other launchers out, so found.get(0)
        // is the app's entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals("com.zenvotor.smartphone.activity.GuideActivity", found.get(0).activityInfo.name);
        // setup runs create, start, resume and visible, so a dialog shown in any of these steps is
        // already up here.
        Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name)
                .asSubclass(android.app.Activity.class)).setup();
        // This is the most recently shown dialog, so it is the consent dialog only if nothing was
        // shown after it.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        assertNotNull(consent.findViewById(com.zenvotor.smartphone.R.id.but_ok));
        assertTrue(consent.findViewById(com.zenvotor.smartphone.R.id.cb_privacy) instanceof CheckBox);
    }
}
