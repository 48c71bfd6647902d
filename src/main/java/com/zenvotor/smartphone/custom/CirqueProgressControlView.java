package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

/**
 * Set-point dial of the thermostat and HVAC panels. The ring opens at the bottom: it starts at
 * 135 degrees (lower left, the minimum) and sweeps 270 degrees clockwise to the maximum.
 * Dragging on the ring moves the value; onChange reports each move and onChangeEnd the value at
 * release. A tap inside the ring is a click on the centre (power). The open status (1 on, 2 or
 * 3 off) and the mode colour are only drawn here; the caller sets them from the device replies.
 * The value is also written into the TickerView of the same panel (ticker_thermostat or
 * ticker_hvac), when the screen has it.
 */
public class CirqueProgressControlView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    private int minProgress = 16;
    private int maxProgress = 32;
    private int progress = 16;
    private int openStatus = 2;
    private int mode;
    private int type;
    private boolean dragging;
    private boolean centreDown;
    private TickerView ticker;

    private OnCirqueProgressClickListener clickListener;
    private OnCirqueProgressChangeListener changeListener;

    public interface OnCirqueProgressClickListener {
        void onCirqueClick(boolean isClickCenter);
    }

    public interface OnCirqueProgressChangeListener {
        void onChange(int minProgress, int maxProgress, int progress, float currentAngle);

        void onChangeEnd(int minProgress, int maxProgress, int progress);
    }

    public CirqueProgressControlView(Context context) {
        this(context, null);
    }

    public CirqueProgressControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 10 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        applyColor();
    }

    public void setOnCirqueClickListener(OnCirqueProgressClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTextFinishListener(OnCirqueProgressChangeListener listener) {
        this.changeListener = listener;
    }

    /** Resets the dial for a panel: 1 thermostat, 2 HVAC. The value goes back to the minimum. */
    public void initProgress(int type) {
        this.type = type;
        this.progress = minProgress;
        showValue();
        invalidate();
    }

    public void setProgressRange(int minProgress, int maxProgress) {
        this.minProgress = minProgress;
        this.maxProgress = Math.max(minProgress, maxProgress);
        this.progress = clamp(progress);
        showValue();
        invalidate();
    }

    public void setProgress(int progress, int openStatus, int mode) {
        this.progress = clamp(progress);
        setColor(openStatus, mode);
        showValue();
    }

    /** openStatus 1 is on, anything else off; mode 1 cool, 2 heat, 3 fan, 4 HVAC, 5 other. */
    public void setColor(int openStatus, int mode) {
        this.openStatus = openStatus;
        this.mode = mode;
        applyColor();
        invalidate();
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getCurrentProgress() {
        return progress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    private int clamp(int value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private void applyColor() {
        int color;
        if (openStatus != 1) {
            color = Color.GRAY;
        } else if (mode == 1) {
            color = 0xFF3FA9F5;
        } else if (mode == 2) {
            color = 0xFFF5653F;
        } else if (mode == 3) {
            color = 0xFF3FD5A0;
        } else {
            color = 0xFFF5B83F;
        }
        progressPaint.setColor(color);
    }

    private void showValue() {
        if (ticker == null) {
            // The number above the HVAC dial is ticker_hvac, the one above the thermostat dial
            // ticker_thermostat (MainActivity colours each pair together).
            View view = getRootView().findViewById(getId() == R.id.ccv_hvac ? R.id.ticker_hvac : R.id.ticker_thermostat);
            if (view instanceof TickerView) {
                ticker = (TickerView) view;
                // A TickerView takes text only after it has its character list.
                ticker.setCharacterLists(TickerUtils.provideNumberList());
            }
        }
        if (ticker != null) ticker.setText(String.valueOf(progress));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showValue();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
    }

    /** Angle of the touch point, clockwise from the positive x axis, 0 to 360. */
    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) (a < 0 ? a + 360 : a);
    }

    /** Value for a touch angle; angles in the gap at the bottom snap to the nearer end. */
    private int progressFor(float angle) {
        float along = angle - START_ANGLE;
        if (along < 0) along += 360;
        if (along > SWEEP_ANGLE) {
            along = along - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        return minProgress + Math.round(along / SWEEP_ANGLE * (maxProgress - minProgress));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float distance = (float) Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float r = radius();
                if (distance >= r - 2 * strokeWidth && distance <= r + 2 * strokeWidth) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveTo(x, y);
                } else if (distance < r - 2 * strokeWidth) {
                    centreDown = true;
                } else {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) moveTo(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (changeListener != null) {
                        changeListener.onChangeEnd(minProgress, maxProgress, progress);
                    }
                } else if (centreDown) {
                    centreDown = false;
                    performClick();
                    if (clickListener != null) clickListener.onCirqueClick(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                centreDown = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x, float y) {
        float angle = angleOf(x, y);
        progress = progressFor(angle);
        showValue();
        invalidate();
        if (changeListener != null) {
            changeListener.onChange(minProgress, maxProgress, progress, angle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used where the layout leaves it open (wrap_content).
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (240 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, ringPaint);
        float fraction = maxProgress == minProgress ? 0 : (float) (progress - minProgress) / (maxProgress - minProgress);
        float sweep = SWEEP_ANGLE * fraction;
        canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        double end = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (r * Math.cos(end)), cy + (float) (r * Math.sin(end)), strokeWidth, thumbPaint);
    }
}
