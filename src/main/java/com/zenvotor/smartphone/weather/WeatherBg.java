/*
 * Animates 60 particles over its area: falling streaks for rain, drifting circles for snow, and
 * for thunder the rain plus short white flashes. A runnable that reposts itself advances the
 * positions and redraws each frame while the view is shown. onSizeChanged scatters the particles
 * and picks their speeds, and onDraw reads the same arrays and the flash counter.
 */
package com.zenvotor.smartphone.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvotor.smartphone.R;

import java.util.Random;

/**
 * Weather effect over the home background: rain (wb_rain), snow (wb_snow) or thunder
 * (wb_thunder, rain with flashes); the view's id picks the effect. It animates while visible.
 */
public class WeatherBg extends View {
    private static final int COUNT = 60;
    /**
     * Delay between frames in milliseconds, about 33 frames a second.
     */
    private static final long FRAME = 30;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] speed = new float[COUNT];
    private int flash;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public WeatherBg(Context context) {
        this(context, null);
    }

    public WeatherBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    private boolean snow() {
        return getId() == R.id.wb_snow;
    }

    private boolean thunder() {
        return getId() == R.id.wb_thunder;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < COUNT; i++) {
            x[i] = random.nextFloat() * w;
            y[i] = random.nextFloat() * h;
            // Pixels per frame: snow falls 2 to 5, rain 12 to 22.
            speed[i] = (snow() ? 2 : 12) + random.nextFloat() * (snow() ? 3 : 10);
        }
    }

    private void step() {
        for (int i = 0; i < COUNT; i++) {
            y[i] += speed[i];
            // Snow drifts sideways by up to 1 px either way per frame.
            if (snow()) x[i] += (random.nextFloat() - 0.5f) * 2;
            if (y[i] > getHeight()) {
                y[i] = 0;
                x[i] = random.nextFloat() * getWidth();
            }
        }
        if (thunder()) {
            if (flash > 0) {
                flash--;
            } else if (random.nextInt(100) == 0) {
                flash = 4;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing first keeps a single frame chain running even if visibility changes several
        // times.
        removeCallbacks(frame);
        if (isShown()) post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A white wash at alpha 0x40, about a quarter opacity.
        if (flash > 0) canvas.drawColor(0x40FFFFFF);
        paint.setAlpha(snow() ? 220 : 140);
        for (int i = 0; i < COUNT; i++) {
            if (snow()) {
                canvas.drawCircle(x[i], y[i], 3 + i % 3, paint);
            } else {
                canvas.drawLine(x[i], y[i], x[i] - 2, y[i] + 20, paint);
            }
        }
    }
}
