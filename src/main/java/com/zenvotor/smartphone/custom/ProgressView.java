/*
 * Paints one expanding, fading circle driven by a ValueAnimator. startAnim animates value from 0
 * to progress, and each update redraws; onDraw turns value into a fraction of progress that sets
 * both the circle's radius and its alpha. The setters only take effect on the next startAnim.
 */
package com.zenvotor.smartphone.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flash shown on a scene that was just run: a circle spreads from the given radius to the edge
 * of the view and fades out. The animation runs from 0 to progress over duration milliseconds.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * Both the animation's end value and the divisor in onDraw, so only the ratio matters for the
     * drawing.
     */
    private int progress = 100;
    private long duration = 500;
    private float value;
    private final ValueAnimator animator = new ValueAnimator();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.addUpdateListener(a -> {
            value = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startAnim() {
        // Cancelling first lets a repeated call restart from zero with the current progress and
        // duration.
        animator.cancel();
        animator.setFloatValues(0f, progress);
        animator.setDuration(duration);
        animator.start();
    }

    public Animator getAnimator() {
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Avoids dividing by zero or a negative progress.
        if (progress <= 0) return;
        float f = value / progress;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Distance from the centre to a corner, so at the end the circle covers the whole view.
        float max = (float) Math.hypot(cx, cy);
        int color = paint.getColor();
        // Example in a 200 x 200 view with radius 20: halfway through, the circle is about 80.7 px
        // wide in radius and drawn at half the colour's alpha.
        paint.setAlpha((int) (Color.alpha(color) * (1f - f)));
        canvas.drawCircle(cx, cy, radius + (max - radius) * f, paint);
        // setAlpha changes the paint's colour, so the original is put back for the next frame's
        // alpha to be read from it.
        paint.setColor(color);
    }
}
