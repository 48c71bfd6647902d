/*
 * Opens TimerDialog at 1 h 2 min 3 s, turns the minute wheel to 5 and checks that done hands the
 * listener one total in seconds.
 */
package com.lorralix.hcz.citrontool.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorralix.hcz.citrontool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MT-8: the fade-duration dialog opens on the light's h/m/s and hands back the total seconds. */
@RunWith(RobolectricTestRunner.class)
public class StubsTimerDialogTest {

    @Test
    public void doneHandsBackTheWheelsInSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerDialog dialog = new TimerDialog(activity, 1, 2, 3);
        List<Integer> times = new ArrayList<>();
        dialog.setListener(times::add);
        dialog.show();
        dialog.getMinWheel().setCurrentItem(5);
        dialog.findViewById(R.id.done).performClick();
        // 1 × 3600 + 5 × 60 + 3 = 3903 seconds: the hours and seconds keep their start values and
        // only the minutes changed.
        assertEquals(List.of(1 * 3600 + 5 * 60 + 3), times);
    }
}
