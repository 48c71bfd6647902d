/*
 * Draws three filled rings behind its children, driven by an endlessly repeating linear
 * ValueAnimator whose fraction each ring offsets by a third. startRippleAnimation creates the
 * animator and stopRippleAnimation drops it; onDraw draws only while an animator exists, so the
 * field doubles as the on/off state. Detaching from the window stops the animation.
 */
package com.zenvotor.smartphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Container that draws rings spreading out from its centre behind its children while the
 * animation runs (linking and talkback indicators).
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    /**
     * One ring grows from the centre to full size in this many milliseconds.
     */
    private static final long DURATION = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns drawing back on so the rings appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Keeps a second call from stacking another animator on a running one.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes onDraw draw no rings.
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the rings end up behind them.
        super.onDraw(canvas);
        if (animator == null) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings stop at the nearer edge, so they stay circles within the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLES; i++) {
            // Offsets of 0, 1/3 and 2/3 keep the rings evenly spaced; at fraction 0.5 they sit at
            // 0.5, 0.83 and 0.17 of the maximum radius.
            float f = (fraction + (float) i / RIPPLES) % 1f;
            // Alpha goes from 120 at the centre to 0 at full size, so each ring fades out before
            // it wraps back.
            paint.setAlpha((int) (120 * (1f - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
