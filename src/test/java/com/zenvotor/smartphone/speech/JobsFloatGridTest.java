/*
 * Exercises the float ball's grid against the linked home's shared hosts. home() turns the ball on
 * and opens the control screen. grid() waits for the ball view, taps it and returns the popup
 * content. cell() and tap() pick a category in rv_funs and then an item in rv_actions. Each test
 * then checks one effect: a point value or favourite list in HostData, frames in
 * ControllerHost.log, a started activity, or a bubble in the voice window. The hosts start once
 * per class and every test shares their log, so tests clear it before the action they check.
 */
package com.zenvotor.smartphone.speech;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudDebugNewActivity;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.activity.SystemSetActivity;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MA-27, MA-28, MA-29, MA-30, MA-31: the float ball's grid on the control screen, with the cloud's favourites of the client. */
@RunWith(RobolectricTestRunner.class)
public class JobsFloatGridTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The control screen with the float ball on (pref levitated_set). */
    private static MainActivity home() throws Exception {
        // Set before openHome, so the home opens with the float ball shown.
        MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "levitated_set", true);
        return LinkedHome.openHome();
    }

    /** Taps the float ball and returns the grid's popup view. */
    private static View grid(MainActivity home) throws Exception {
        // ballView is a private field of the ball singleton, so it is read by reflection.
        java.lang.reflect.Field f = Floatballview.class.getDeclaredField("ballView");
        f.setAccessible(true);
        // await repeats the read because the ball view may not exist yet right after the home
        // opens.
        View ball = (View) await(() -> {
            try {
                return f.get(Floatballview.getInstance(home));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Both events share down time t and land on the same point 30 ms apart, so the ball takes
        // them as a tap, not a drag.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the work the tap posted, so popupWindow holds the grid before its content is read.
        shadowOf(Looper.getMainLooper()).idle();
        return SpeechPopup.popupWindow.getContentView();
    }

    private static View cell(View popup, int list, int position) {
        // Lays the list out first; without a layout, findViewHolderForAdapterPosition returns null
        // and itemView would throw.
        RecyclerView rv = LinkedHome.laidOut((RecyclerView) popup.findViewById(list));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens category cell (0-8, the centre is the voice cell) and taps item cell. */
    private static void tap(MainActivity home, int category, int item) throws Exception {
        View popup = grid(home);
        // The category must be clicked first, so that rv_actions holds that category's items when
        // the item position is looked up.
        cell(popup, R.id.rv_funs, category).performClick();
        cell(popup, R.id.rv_actions, item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteLightIsSwitchedFromTheGrid() throws Exception {
        MainActivity home = home();
        tap(home, 0, 0);
        // The favourite was filled with the ceiling light, so the cell opens its panel and this
        // press switches the light.
        LinkedHome.tap(R.id.im_switch);
        // the ceiling light was on (31): the panel switches it off (30)
        assertNotNull(await(() -> hosts.HostData.systems.get("ZV10001").points.get("65537").value == 0x30));
        LinkedHome.tap(R.id.img_light_back); // the panel closes (it is kept while it shows)
    }

    /**
     * An empty light cell's picker (mode 6) takes the colour light itself, not one of its channels;
     * its panel's switch sets each channel as an analog (order 02), so on and off differ.
     */
    @Test
    public void colourLightPickedForAnEmptyCellIsTheLight() throws Exception {
        MainActivity home = home();
        View popup = grid(home);
        cell(popup, R.id.rv_funs, 0).performClick();
        cell(popup, R.id.rv_actions, 1).performClick();
        // The picker is a tree: each click on a first row opens the next level, and the list is
        // laid out again so the new rows have views.
        RecyclerView picker = LinkedHome.laidOut(LinkedHome.tree());
        picker.getChildAt(0).performClick(); // the living room
        LinkedHome.laidOut(picker).getChildAt(0).performClick(); // its lights
        // Lays out the third level so the colour light's iv_add exists before it is tapped.
        LinkedHome.laidOut(picker);
        LinkedHome.tap(R.id.iv_add); // the colour light's own add
        // The cell's label now names the colour light, which shows the cell took the light itself
        // and not a channel.
        assertEquals("彩灯", ((android.widget.TextView) cell(popup, R.id.rv_actions, 1).findViewById(R.id.tv_shortcut)).getText().toString());
        // Empties the log so that only the two switch presses below are counted.
        LinkedHome.clearSent();
        cell(popup, R.id.rv_actions, 1).performClick();
        // Two presses switch the light one way and then back, so two different frames are
        // expected.
        LinkedHome.tap(R.id.im_switch);
        LinkedHome.tap(R.id.im_switch);
        assertNotNull(await(() -> {
            synchronized (hosts.ControllerHost.log) {
                // Keeps frames that start with ed0102 and carry 010109 at chars 24 to 30; exactly
                // two distinct ones show that on and off sent different values. The lock is the
                // log object the hosts write under.
                return hosts.ControllerHost.log.stream().filter(f -> f.startsWith("ed0102") && f.substring(24, 30).equals("010109")).distinct().count() == 2;
            }
        }));
        LinkedHome.tap(R.id.img_light_back);
        // Closes the grid so the test does not end with the popup still open.
        SpeechPopup.popupWindow.dismiss();
    }

    /** A music cell filled from the picker opens its music page, and the page's list reply comes in. */
    @Test
    public void filledMusicCellOpensItsMusicPage() throws Exception {
        MainActivity home = home();
        View popup = grid(home);
        cell(popup, R.id.rv_funs, 2).performClick();
        cell(popup, R.id.rv_actions, 0).performClick();
        // Picks the first row of the linkage list, and seek_yes confirms it into cell 0 of
        // category 2.
        LinkedHome.laidOut((RecyclerView) SpeechPopup.linkagePop.getContentView().findViewById(R.id.rv_linkage_data)).getChildAt(0).performClick();
        LinkedHome.tap(R.id.seek_yes); // 客厅.背景音乐
        // A second click on the now filled cell opens its music page instead of the picker.
        cell(popup, R.id.rv_actions, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("背景音乐", ((android.widget.TextView) home.findViewById(R.id.tv_system_name)).getText().toString());
        // The pref 41musiclist stays empty until the page's list reply has been stored.
        assertNotNull(await(() -> !((String) MySPUtils.getParam(home, "41musiclist", "")).isEmpty()));
    }

    @Test
    public void favouriteSceneRunsFromTheGrid() throws Exception {
        MainActivity home = home();
        LinkedHome.clearSent();
        // Category 5, item 0 holds the favourite scene 66049.
        tap(home, 5, 0);
        // String.format("%06x", 66049) gives "010201", six lowercase hex digits, matched against
        // chars 24 to 30 of each frame starting with ed.
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed") && f.substring(24, 30).equals(String.format("%06x", 66049))));
    }

    /** A finger held on the scene cell clears it and does not run the scene. */
    @Test
    public void clearedFavouriteIsSavedWhenTheGridCloses() throws Exception {
        MainActivity home = home();
        View popup = grid(home);
        cell(popup, R.id.rv_funs, 5).performClick();
        // Cleared before the finger goes down, so any scene frame caused by the press would appear
        // in the log.
        LinkedHome.clearSent();
        View scene = cell(popup, R.id.rv_actions, 0);
        long t = SystemClock.uptimeMillis();
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the looper clock one second while the finger is down, which lets the long-press
        // timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The up event uses the advanced uptime, so the press lasted about a second.
        scene.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the dialog that the long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Closing the grid is what saves the change, as the test name says, so the checks below
        // come after the dismiss.
        SpeechPopup.popupWindow.dismiss();
        // The host's favourite list "300" must no longer hold 66049.
        assertNotNull(await(() -> !hosts.HostData.systems.get("ZV10001").favorites.get("300").contains("66049")));
        assertNotNull(await(() -> !((String) MySPUtils.getParam(home, "zenvotor_fav", "")).contains("66049")));
        // The local pref must still hold the other favourites, not be wiped.
        assertFalse(((String) MySPUtils.getParam(home, "zenvotor_fav", "")).isEmpty());
        synchronized (hosts.ControllerHost.log) {
            // 010201 is 66049 in hex, so no frame means the long press did not run the scene.
            assertTrue(hosts.ControllerHost.log.stream().noneMatch(f -> f.startsWith("ed") && f.substring(24, 30).equals("010201")));
        }
    }

    @Test
    public void debugAndSettingCellsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        // Category 6, item 0 is expected to start CloudDebugNewActivity; category 7, item 1 is
        // expected to start SystemSetActivity.
        tap(home, 6, 0);
        assertNotNull(LinkedHome.started(home, CloudDebugNewActivity.class));
        tap(home, 7, 1);
        Intent settings = LinkedHome.started(home, SystemSetActivity.class);
        assertNotNull(settings);
        // The settings screen is started with back set to main.
        assertEquals("main", settings.getStringExtra("back"));
    }

    @Test
    public void voiceCellAsksTheAssistantWhatWasHeardAndShowsTheReply() throws Exception {
        // Granted first, because the voice cell records audio.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Set before the grid opens, so the heard text is already in place when the voice cell
        // starts.
        com.alibaba.idst.nui.NativeNui.setHeardText("打开吊灯");
        MainActivity home = home();
        cell(grid(home), R.id.rv_funs, 4).performClick();
        // the reply is spoken and shown as the assistant's bubble in the voice window
        java.lang.reflect.Field chat = SpeechPopup.class.getDeclaredField("adapter");
        chat.setAccessible(true);
        assertNotNull(await(() -> {
            try {
                ChatAdapter bubbles = (ChatAdapter) chat.get(null);
                // The null check covers polls made before the voice window has created its
                // adapter.
                for (int i = 0; bubbles != null && i < bubbles.getItemCount(); i++) {
                    MessageBean m = bubbles.getItemBean(i);
                    // Matches a message whose first text is the expected reply.
                    if (m.getTexts() != null && !m.getTexts().isEmpty() && "好的，打开吊灯".equals(m.getTexts().get(0).getName())) return true;
                }
                return false;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
    }
}
