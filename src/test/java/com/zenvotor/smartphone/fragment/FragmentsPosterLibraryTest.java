package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-20: the poster library asks the player for its menu and lists its posters. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsPosterLibraryTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void refreshListsThePlayersPosters() throws Exception {
        MainActivity main = FragmentsMainScreen.showing("poster", "PosterService", "60", "serials", "65568");
        main.setIvPoster(); // the iv_poster handler (ButterKnife debounces clicks across tests)
        main.findViewById(R.id.iv_refresh).performClick();
        RecyclerView posters = main.posterOneFragment.getView().findViewById(R.id.rv_poster);
        assertTrue(FragmentsMainScreen.waitFor(() -> posters.getAdapter().getItemCount() == 2));
    }
}
