package com.zenvotor.smartphone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar standing upright: the minimum is at the bottom and the maximum at the top. As the blind
 * slat angle it runs from 0 to 180 unless the layout gives android:max.
 */
public class VerticalBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalBar(Context context) {
        super(context);
        setMax(defaultMax());
    }

    public VerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "max") == null) {
            setMax(defaultMax());
        }
    }

    /** Range used when the layout gives no android:max. */
    int defaultMax() {
        return 180;
    }

    /** True when the maximum is at the bottom instead of the top. */
    boolean fromTop() {
        return false;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    /** Sets the value from code and redraws the thumb at its new place. */
    public void customSetProgress(int progress) {
        setProgress(progress);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed from the unrotated size, so it is placed again for the upright bar.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (fromTop()) {
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        } else {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                trackTo(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                trackTo(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    private void trackTo(float y) {
        int height = getHeight() - getPaddingLeft() - getPaddingRight();
        if (height <= 0) return;
        float fraction = (y - getPaddingLeft()) / height;
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (!fromTop()) fraction = 1f - fraction;
        int value = getMin() + Math.round(fraction * (getMax() - getMin()));
        setProgress(value);
    }
}
