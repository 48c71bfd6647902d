/*
 * Draws a sine wave pinned to the middle line at both edges, and shifts its phase each frame while
 * running. startAnim and stopAnim post their work to the view's queue, so running and phase change
 * only on the UI thread. The frame runnable reposts itself every 30 ms until running turns false.
 */
package com.zenvotor.smartphone.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Listening indicator of the voice window: a sine wave that moves while listening and lies flat
 * otherwise. startAnim and stopAnim may be called from any thread.
 */
public class WaveView extends View {
    /**
     * Delay between frames in ms, about 33 frames a second.
     */
    private static final long FRAME = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // The phase advances 0.3 rad per frame, which moves the wave along.
            phase += 0.3f;
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startAnim() {
        post(() -> {
            // A second start is ignored, so only one frame chain runs.
            if (running) return;
            running = true;
            post(frame);
        });
    }

    public void stopAnim() {
        post(() -> {
            running = false;
            // Drops a frame that is already queued; invalidate then redraws the line flat.
            removeCallbacks(frame);
            invalidate();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the frame chain so it stops reposting once the view leaves its window.
        running = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        // Peaks reach a third of the height: a 48 dp view swings 16 dp above and below the middle.
        float amplitude = running ? getHeight() / 3f : 0f;
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= getWidth(); x += 4) {
            double t = (double) x / Math.max(1, getWidth());
            // sin(πt) is 0 at both ends and 1 mid-width, so the wave tapers to the edges; 4π gives
            // two full periods. Points are 4 px apart, and Math.max avoids dividing by zero at
            // width 0.
            float damp = (float) Math.sin(Math.PI * t);
            path.lineTo(x, mid + amplitude * damp * (float) Math.sin(t * 4 * Math.PI + phase));
        }
        canvas.drawPath(path, paint);
    }
}
