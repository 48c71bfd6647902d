package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.database.SystemModelDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-23: in edit mode a player key learns an infrared code under a new name, which is stored when the controller reports it learned. */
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
        popup.findViewById(R.id.tv_learn).performClick();
        SystemModelDao dao = new SystemModelDao(main);
        assertTrue(FragmentsMainScreen.waitFor(() -> "TV right".equals(dao.queryForid("ZV10001", "65540", "digitals").getName())));
    }
}
