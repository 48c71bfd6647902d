package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar (0 to 100) with a bubble above the end of the fill that shows the value; the
 * infrared learning countdown. setProgress may be called from any thread.
 */
public class BubbleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private volatile int progress;

    public BubbleProgressBar(Context context) {
        this(context, null);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        fillPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = getHeight() / 4f;
        float bubbleR = getHeight() * 3 / 8f;
        float left = bubbleR;
        float right = getWidth() - bubbleR;
        float barTop = getHeight() - barHeight;
        rect.set(left, barTop, right, getHeight());
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint);
        float end = left + (right - left) * progress / MAX;
        rect.set(left, barTop, end, getHeight());
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, fillPaint);
        canvas.drawCircle(end, bubbleR, bubbleR, fillPaint);
        textPaint.setTextSize(bubbleR);
        canvas.drawText(String.valueOf(progress), end, bubbleR - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
