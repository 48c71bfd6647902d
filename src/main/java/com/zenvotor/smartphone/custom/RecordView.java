/*
 * Draws a red dot filling the smaller side of the view and toggles it on and off through a
 * self-posting Runnable. The loop starts when the view is attached to a window and is removed when
 * it is detached.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording mark of the call screen: a red dot that blinks while the view is shown.
 */
public class RecordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean lit = true;
    /**
     * Flips visibility and posts itself again, so the dot is on for 500 ms and off for 500 ms.
     */
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            lit = !lit;
            invalidate();
            postDelayed(this, 500);
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first toggle comes after 500 ms, so the dot is shown right away.
        postDelayed(blink, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Runnable would keep reposting itself.
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        // Defaults to a 12 dp square when the layout leaves the size open.
        setMeasuredDimension(resolveSize((int) (12 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lit) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
