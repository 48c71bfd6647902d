/*
 * Checks that the float ball tells a tap from a drag. It builds the ball singleton on a plain
 * activity, shows it, and takes its view as the last one added to the WindowManager shadow. It
 * then sends a drag and a tap as raw touch events, and checks that only the tap reaches the
 * listener, with the screen height as its third argument.
 */
package com.zenvotor.smartphone.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** MA-26: a tap on the float ball opens the grid (listener gets the ball's place); a drag only moves it. */
@RunWith(RobolectricTestRunner.class)
public class ViewsFloatBallTest {

    @Test
    public void tapCallsListenerDragDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Floatballview ball = Floatballview.getInstance(activity);
        List<Integer> taps = new ArrayList<>();
        // Records only the third argument, which the test compares with the display height.
        ball.onFloatViewClick((view, id, h, y, x) -> taps.add(h));
        ball.createFloatView();
        ball.showFloatView();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        // showFloatView has just added the ball, so it is the last view in the window manager's
        // list.
        View view = views.get(views.size() - 1);

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving 100 px on both axes turns the gesture into a drag, so the listener must not be
        // called.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 105, 105, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 105, 105, 0));
        assertEquals(0, taps.size());

        // A second gesture, down and up on the same point with no move, counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, taps.size());
        // For example, on a display 800 px high the listener must have received 800.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, (int) taps.get(0));
        // Removes the ball from the window manager, so the singleton's view does not stay on
        // screen.
        ball.removeFloatView();
    }
}
