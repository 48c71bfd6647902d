/*
 * Scrolls a single-line text leftward in an endless loop by posting itself as a Runnable and
 * moving the view's scroll offset a few pixels each frame. init must run before the loop is
 * started, because it fixes the width the text re-enters from and resets the offset. startScroll
 * and stopScroll share the running flag with run, which checks it before each frame.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Song title that scrolls from right to left in a loop. init takes the window size to know how
 * far the text enters from; startScroll and stopScroll run and halt the loop.
 */
public class MarqueeView extends AppCompatTextView implements Runnable {
    private static final int STEP = 2;
    /**
     * Delay in milliseconds between frames; with STEP this moves the text 100 pixels per second.
     */
    private static final long FRAME = 20;
    private int viewWidth;
    private int scrollX;
    private boolean running;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Falls back to the screen width when the view has not been laid out yet.
        viewWidth = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        scrollX = 0;
        setSingleLine(true);
    }

    public void startScroll() {
        running = true;
        // Removing any pending post first keeps a repeated startScroll from running two loops at
        // double speed.
        removeCallbacks(this);
        post(this);
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        float textWidth = getPaint().measureText(getText().toString());
        scrollX += STEP;
        // Once the text has scrolled fully out on the left, the offset jumps to minus the view
        // width so the text enters again from the right edge; e.g. a 300 px text in a 400 px view
        // goes 2, 4, … 302, then -400.
        if (scrollX > textWidth) {
            scrollX = -viewWidth;
        }
        scrollTo(scrollX, 0);
        postDelayed(this, FRAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop once the view leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
