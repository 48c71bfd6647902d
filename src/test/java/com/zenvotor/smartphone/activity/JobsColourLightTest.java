package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.bean.SystemModel;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-14: the colour sheet of an RGB light in a room sends the channel a slider set. */
@RunWith(RobolectricTestRunner.class)
public class JobsColourLightTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void redSliderOfTheColourSheetSetsTheRedChannel() throws Exception {
        MainActivity home = LinkedHome.openHome();
        colourLightRow(home).findViewById(R.id.light_color_item_img).performClick();
        RecyclerView lights = home.findViewById(R.id.rv_view);
        shadowOf(Looper.getMainLooper()).idle();
        ModelAdapter adapter = (ModelAdapter) lights.getAdapter();
        assertNotNull(await(() -> adapter.lightDialog != null && adapter.lightDialog.isShowing()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the sheet fills its sliders 100 ms after showing
        View red = adapter.lightDialog.findViewById(R.id.seekbar_r);
        red.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        red.layout(0, 0, 1000, red.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        red.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 999, 5, 0));
        red.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 999, 5, 0));
        // an analog order (02) for the red channel 65801 (0x010109) reaches the controller
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed") && f.substring(4, 6).equals("02") && f.substring(24, 30).equals("010109")));
    }

    /** MA-14: the colour sheet's run-mode list confirmed without a tap sends the mode it marks first (01) on the first channel. */
    @Test
    public void runModeConfirmedWithoutATapSendsTheMarkedMode() throws Exception {
        MainActivity home = LinkedHome.openHome();
        com.zenvotor.smartphone.database.SystemModelDao models = new com.zenvotor.smartphone.database.SystemModelDao(home);
        SystemModel red = models.queryForid("ZV10001", "65801", "analogs-65800");
        red.setDid("4"); // a light whose first channel runs modes: 01 (mode 1) and 00 (stop)
        models.update(red);
        colourLightRow(home).findViewById(R.id.light_color_item_img).performClick();
        ModelAdapter adapter = (ModelAdapter) ((RecyclerView) home.findViewById(R.id.rv_view)).getAdapter();
        assertNotNull(await(() -> adapter.lightDialog != null && adapter.lightDialog.isShowing()));
        LinkedHome.clearSent();
        adapter.lightDialog.findViewById(R.id.seekbar_act).performClick();
        LinkedHome.tap(R.id.seek_yes);
        // the order for the red channel 65801 (0x010109) carries the mode in its extension: 0000 01 00
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed") && f.substring(24, 30).equals("010109") && f.substring(32, 40).equals("00000100")));
    }

    /** MA-14: a finger put down on the colour light's level slider far from its knob and drawn on moves no level. */
    @Test
    public void fingerDownFarFromTheKnobMovesNoLevel() throws Exception {
        com.warkiz.widget.IndicatorSeekBar level = colourLightRow(LinkedHome.openHome()).findViewById(R.id.isb_progress_seekbar);
        int before = level.getProgress();
        float w = level.getWidth();
        long t = SystemClock.uptimeMillis();
        level.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0.8f * w, 5, 0));
        for (int i = 1; i <= 3; i++) level.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, (0.8f + 0.05f * i) * w, 5, 0));
        assertEquals(before, level.getProgress());
    }

    /** The row of the first room's colour light, laid out. */
    private static View colourLightRow(MainActivity home) throws Exception {
        LinkedHome.openRoomClass(home, 0);
        RecyclerView lights = home.findViewById(R.id.rv_view);
        assertNotNull(await(() -> lights.getAdapter() != null && lights.getAdapter().getItemCount() > 0));
        List<SystemModel> rows = ((ModelAdapter) lights.getAdapter()).getData();
        int row = 0;
        while (!"rgb".equals(rows.get(row).getCategory())) row++;
        return LinkedHome.laidOut(lights).findViewHolderForAdapterPosition(row).itemView;
    }
}
