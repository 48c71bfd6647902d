package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MA-20: the poster library asks the player for its menu, lists its posters, shows one's details and plays it. */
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
        View page = main.posterOneFragment.getView();
        RecyclerView posters = page.findViewById(R.id.rv_poster);
        assertTrue(FragmentsMainScreen.waitFor(() -> posters.getAdapter().getItemCount() == 2));
        // the second poster's details show, and Play plays it: opened again, it is the one playing
        LinkedHome.laidOut(posters).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(FragmentsMainScreen.waitFor(() -> "哪吒之魔童降世".contentEquals(((TextView) page.findViewById(R.id.tv_poster_title)).getText())));
        List<String> before;
        synchronized (hosts.ControllerHost.log) {
            before = new ArrayList<>(hosts.ControllerHost.log);
        }
        page.findViewById(R.id.tv_poster_play).performClick();
        // a finger opens it again only after Play went out (sent at one instant, the two orders could reach the player either way round)
        assertTrue(LinkedHome.sent(f -> f.startsWith("010020", 24) && !before.contains(f)));
        LinkedHome.laidOut(posters).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(FragmentsMainScreen.waitFor(() -> page.findViewById(R.id.play_view).getVisibility() == View.VISIBLE));
    }
}
