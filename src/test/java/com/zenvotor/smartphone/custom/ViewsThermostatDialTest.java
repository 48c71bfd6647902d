/*
 * Sets up CirqueProgressControlView at 400×400 with a range of 16 to 32 and records what its
 * listeners report. Ring touches are checked against the progress they produce, and a centre tap
 * against the click listener. The touch helper sends a down and an up at the same point.
 */
package com.zenvotor.smartphone.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-15: the set-point dial turns a touch on its ring into a value and a centre tap into power. */
@RunWith(RobolectricTestRunner.class)
public class ViewsThermostatDialTest {
    private CirqueProgressControlView dial;
    /**
     * -1 stands for "onChangeEnd never called". One-element arrays let the listener lambdas write
     * results the tests can read.
     */
    private final int[] ended = {-1};
    private final boolean[] clicked = {false};

    @Before
    public void setUp() {
        dial = new CirqueProgressControlView(ApplicationProvider.getApplicationContext());
        // Adding the dial to a FrameLayout gives it a parent before it is measured.
        new FrameLayout(ApplicationProvider.getApplicationContext()).addView(dial);
        dial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 400, 400);
        // This range sets what positions on the ring map to: the top touch must read 24, the
        // midpoint of 16..32, and the lower right end of the ring 32.
        dial.setProgressRange(16, 32);
        dial.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int minProgress, int maxProgress, int progress, float currentAngle) {
            }

            @Override
            public void onChangeEnd(int minProgress, int maxProgress, int progress) {
                ended[0] = progress;
            }
        });
        dial.setOnCirqueClickListener(isClickCenter -> clicked[0] = isClickCenter);
    }

    private void touch(float x, float y) {
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void topOfRingIsMiddleOfRangeAndRightEndIsMaximum() {
        // The ring radius is half the 400 px width less 10 dp, scaled by the display density, so
        // the touch lands on the ring itself.
        float r = 200 - 10 * dial.getResources().getDisplayMetrics().density;
        touch(200, 200 - r);
        assertEquals(24, ended[0]);
        assertEquals(24, dial.getCurrentProgress());
        // 45 degrees below the right edge is the end of the ring
        touch(200 + r * 0.7071f, 200 + r * 0.7071f);
        assertEquals(32, ended[0]);
    }

    @Test
    public void centreTapIsAClickAndKeepsTheValue() {
        dial.setProgress(20, 2, 1);
        touch(200, 200);
        assertTrue(clicked[0]);
        // A centre tap reports a click only; onChangeEnd is not called, so the sentinel stays -1
        // and the progress set before stays 20.
        assertEquals(-1, ended[0]);
        assertEquals(20, dial.getCurrentProgress());
    }
}
