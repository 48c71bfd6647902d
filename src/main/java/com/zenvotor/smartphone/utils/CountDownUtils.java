/*
 * Drives a one-shot countdown on a TextView: the constructor fixes the view and the end text, the
 * optional setters change length and colours, and start runs the timer.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables a "get code" button and shows the seconds left; at the end restores it with the
 * given text.
 */
public class CountDownUtils {
    private final Activity activity;
    private final TextView textView;
    private final String finishText;
    /**
     * Length in milliseconds; 60000 unless setCountDownMillis is called before start.
     */
    private long countDownMillis = 60000;
    /**
     * Colour resource ids; 0 leaves the text colour as it is.
     */
    private int enableColorId;
    private int disableColorId;
    private CountDownTimer timer;

    public CountDownUtils(Activity activity, TextView textView, String finishText) {
        this.activity = activity;
        this.textView = textView;
        this.finishText = finishText;
    }

    public CountDownUtils setCountDownMillis(long millis) {
        this.countDownMillis = millis;
        return this;
    }

    public CountDownUtils setCountDownColor(int enableColorId, int disableColorId) {
        this.enableColorId = enableColorId;
        this.disableColorId = disableColorId;
        return this;
    }

    public CountDownUtils start() {
        // Cancelling the previous timer keeps a second start from leaving two timers writing the
        // same view.
        if (timer != null) {
            timer.cancel();
        }
        textView.setEnabled(false);
        if (disableColorId != 0) {
            textView.setTextColor(activity.getResources().getColor(disableColorId));
        }
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 4500 ms shows "4s".
                textView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button so the user can ask again.
                textView.setEnabled(true);
                textView.setText(finishText);
                if (enableColorId != 0) {
                    textView.setTextColor(activity.getResources().getColor(enableColorId));
                }
            }
        };
        timer.start();
        return this;
    }
}
