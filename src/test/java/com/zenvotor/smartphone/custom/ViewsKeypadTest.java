/*
 * Lays out NumLockPanelNew at 300×500 so that touch coordinates land on known keys, then taps keys
 * and checks the codes given to the input listener. A code is delivered only when its fourth digit
 * is entered. delete() removes the last digit, and after showErrorStatus a further press adds no
 * code.
 */
package com.zenvotor.smartphone.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MA-17: the security keypad hands over a four-digit code; delete takes back the last digit. */
@RunWith(RobolectricTestRunner.class)
public class ViewsKeypadTest {

    @Test
    public void fourthDigitFinishesTheCode() {
        NumLockPanelNew panel = new NumLockPanelNew(ApplicationProvider.getApplicationContext());
        // The key coordinates in press() only hold for this exact 300×500 layout.
        panel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 300, 500);
        List<String> codes = new ArrayList<>();
        panel.setInputListener(codes::add);
        // rows of 100 px under the 100 px dot row; key "1" is at (50, 150), "0" at (150, 450)
        press(panel, 50, 150);
        press(panel, 150, 150);
        press(panel, 250, 150);
        // After "1", "2" and "3", delete leaves "12"; the next press adds "5" and the one after
        // adds "0", giving "1250".
        panel.delete();
        press(panel, 150, 250);
        // Three digits are held at this point, so nothing has been given to the listener yet.
        assertEquals(0, codes.size());
        press(panel, 150, 450);
        assertEquals(List.of("1250"), codes);
        panel.showErrorStatus();
        press(panel, 50, 150);
        // The single press after showErrorStatus leaves the list with the one code from before.
        assertEquals(1, codes.size());
    }

    private void press(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
