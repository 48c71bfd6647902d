/*
 * Checks the infrared sync from the player on the control screen. It shows a player with one
 * digital point, calls the edit control's long-press handler directly, confirms the dialog, and
 * waits until the latest toast is the push_success string.
 */
package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MA-9: a long press on the player's edit control syncs the infrared data to the panel. */
@RunWith(RobolectricTestRunner.class)
public class JobsInfraredSyncTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void syncIsConfirmedByThePanel() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("player", "Player", "40", "digitals", "65552"); // 0x010010: key 16, the first of the remote
        // The screen must hold a model id before the long press, so the test fails here and not
        // later on a toast that never comes.
        assertNotNull(main.posterModel.getId());
        // Calls the handler directly instead of sending a long-press gesture, so no touch timing
        // is involved.
        main.setLongTvPlayer();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Polls instead of checking once, because the panel's confirmation can arrive after the
        // dialog closes.
        assertTrue(FragmentsMainScreen.waitFor(() -> main.getString(R.string.push_success).equals(ShadowToast.getTextOfLatestToast())));
    }
}
