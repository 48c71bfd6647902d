/*
 * Drives two media flows through the home. The room's music class shows the playing song, and a
 * next tap advances it on the controller. The demo system's video class starts the player with a
 * bundled raw resource.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MA-16: the room's music plays and skips on the controller; MA-37: the demo system plays its bundled video instead. */
@RunWith(RobolectricTestRunner.class)
public class JobsMediaTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void roomMusicShowsWhatPlaysAndSkips() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // Opens the room's class at position 1; the song title follows the controller's replies,
        // so both checks poll rather than read once.
        LinkedHome.openRoomClass(home, 1);
        TextView song = home.findViewById(R.id.tv_name);
        assertNotNull(await(() -> "晴天".contentEquals(song.getText())));
        home.setIvNextView();
        assertNotNull(await(() -> "夜曲".contentEquals(song.getText())));
    }

    @Test
    public void demoSystemPlaysTheBundledVideo() throws Exception {
        // Resets process state before the demo screen, because this test starts from the demo
        // button rather than from a linked home.
        LinkedHome.freshProcess();
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.btn_mode).performClick();
        Intent open = LinkedHome.started(demo, MainActivity.class);
        assertNotNull(open);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        LinkedHome.openRoomClass(home, 2);
        RecyclerView items = home.findViewById(R.id.rv_current);
        // Four items must be listed before the child at index 1 is laid out and tapped, which must
        // start the demo player.
        assertNotNull(await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4));
        LinkedHome.laidOut(items).getChildAt(1).performClick();
        Intent video = LinkedHome.started(home, DemoPlayActivity.class);
        assertEquals("android.resource://" + home.getPackageName() + "/" + R.raw.demo_poster_cn, video.getStringExtra("videoUrl"));
    }
}
