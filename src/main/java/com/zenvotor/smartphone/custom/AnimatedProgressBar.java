package com.zenvotor.smartphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Horizontal bar (0 to 100) that moves to a new progress over the set duration. setProgress and
 * setDuration may come in either order within one frame: the move starts on the next frame with
 * the last values given. Progress 0 empties the bar at once.
 */
public class AnimatedProgressBar extends View {
    private static final int MAX = 100;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private float shown;
    private long duration = 300;
    private ValueAnimator animator;
    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            if (animator != null) animator.cancel();
            animator = ValueAnimator.ofFloat(shown, progress);
            animator.setDuration(Math.max(0, duration));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                shown = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    };

    public AnimatedProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x33FFFFFF);
        barPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        removeCallbacks(start);
        if (this.progress == 0) {
            // 0 clears the bar at once, so the next move starts from empty.
            if (animator != null) animator.cancel();
            shown = 0;
            invalidate();
        } else {
            post(start);
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Time in milliseconds for the next move. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(start);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (120 * density), widthMeasureSpec),
                resolveSize((int) (4 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, backPaint);
        rect.set(0, 0, getWidth() * shown / MAX, getHeight());
        canvas.drawRoundRect(rect, r, r, barPaint);
    }
}
