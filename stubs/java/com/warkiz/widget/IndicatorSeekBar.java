// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget.IndicatorSeekBar): a seek bar from min to
// max (floats, whole-number progress) with a thumb, a track and an indicator bubble over the thumb
// while it is dragged ("${PROGRESS}" in the indicator format is replaced by the progress). User
// drags report to the OnSeekChangeListener; changes made by code do not.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class IndicatorSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private String indicatorFormat = "${PROGRESS}";
    private boolean thumbAdjustAuto = true;
    private boolean tracking;
    private OnSeekChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float indicatorHeight;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to the View constructor; the library's own XML attributes for the
     * seek bar (range, colours, indicator options) are not read in this stub, unlike
     * IndicatorSeekBar, so the range, colours and format come only from these fixed defaults and
     * the setters.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = SizeUtils.dp2px(context, 9);
        trackHeight = SizeUtils.dp2px(context, 3);
        indicatorHeight = SizeUtils.dp2px(context, 24);
        trackPaint.setColor(0xFFD7D7D7);
        progressPaint.setColor(0xFF2196F3);
        thumbPaint.setColor(0xFF2196F3);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SizeUtils.dp2px(context, 13));
        setClickable(true);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public int getMax() {
        return Math.round(max);
    }

    public void setMax(float max) {
        this.max = max;
        min = Math.min(min, max);
        setProgressValue(progress);
    }

    public void setMin(float min) {
        this.min = min;
        max = Math.max(max, min);
        setProgressValue(progress);
    }

    public void setProgress(float progress) {
        setProgressValue(progress);
    }

    public void setIndicatorTextFormat(String format) {
        indicatorFormat = format;
        invalidate();
    }

    /** Whether a released thumb snaps to the nearest whole progress. */
    public void setThumbAdjustAuto(boolean adjustAuto) {
        thumbAdjustAuto = adjustAuto;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void setProgressValue(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        float span = max - min;
        float f = span <= 0 ? 0 : (progress - min) / span;
        return left() + f * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = (int) (indicatorHeight + 2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        canvas.drawRoundRect(new RectF(left(), cy - trackHeight / 2, right(), cy + trackHeight / 2),
                trackHeight / 2, trackHeight / 2, trackPaint);
        canvas.drawRoundRect(new RectF(left(), cy - trackHeight / 2, x, cy + trackHeight / 2),
                trackHeight / 2, trackHeight / 2, progressPaint);
        thumbPaint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        // This stub draws the indicator as plain text on the seek bar's own canvas, inside the
        // height that onMeasure reserves, while the library shows it as a bubble in a separate
        // popup window above the view.
        if (tracking && indicatorFormat != null) {
            String text = indicatorFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
            canvas.drawText(text, x, cy - thumbRadius - textPaint.descent() - 4, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                tracking = false;
                if (thumbAdjustAuto) {
                    setProgressValue(getProgress());
                }
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = right() - left();
        float f = width <= 0 ? 0 : (x - left()) / width;
        f = Math.max(0, Math.min(1, f));
        int before = getProgress();
        setProgressValue(min + f * (max - min));
        if (listener != null && getProgress() != before) {
            listener.onSeeking(new SeekParams(getProgress()));
        }
    }
}
