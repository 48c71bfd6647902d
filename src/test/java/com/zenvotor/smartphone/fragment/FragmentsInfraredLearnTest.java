package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.custom.InfraredAiPop;
import com.zenvotor.smartphone.database.SystemModelDao;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MA-23: in edit mode a player key learns an infrared code under a new name, which is stored, on the UI thread, when the controller reports it learned; the popup then closes. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsInfraredLearnTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void learnedKeyKeepsItsNewName() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("player", "Player", "40", "digitals", "65540");
        main.isPlayerEdit = true;
        main.playerOneFragment.getView().findViewById(R.id.ib_right).performClick();
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.tv_set_name)).setText("TV right");
        TextView learn = popup.findViewById(R.id.tv_learn);
        learn.performClick();
        Thread.sleep(1000); // the controller answers meanwhile: its views wait for the UI thread
        assertEquals(main.getString(R.string.wait_learn), learn.getText().toString());
        SystemModelDao dao = new SystemModelDao(main);
        assertTrue(FragmentsMainScreen.waitFor(() -> "TV right".equals(dao.queryForid("ZV10001", "65540", "digitals").getName())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(InfraredAiPop.popupWindow.isShowing());
    }

    /** An empty name is refused, and out of edit mode the key then sends its press (type 01), not a learn frame (f2). */
    @Test
    public void keyRefusedAnEmptyNameStillSendsItsPress() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("player", "Player", "40", "digitals", "65540");
        main.isPlayerEdit = true;
        View right = main.playerOneFragment.getView().findViewById(R.id.ib_right);
        right.performClick();
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.tv_set_name)).setText("");
        popup.findViewById(R.id.tv_learn).performClick();
        assertEquals(main.getString(R.string.name_unempty), ShadowToast.getTextOfLatestToast());
        InfraredAiPop.popupWindow.dismiss();
        main.isPlayerEdit = false;
        LinkedHome.clearSent();
        right.performClick();
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed0101") && f.substring(24, 32).equals("01000401")));
    }
}
