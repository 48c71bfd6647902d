/*
 * Seek bar that refuses a press landing far from the current progress, together with the drag that
 * follows it. As a result, the value only changes by starting near the thumb, and
 * dispatchTouchEvent keeps that state across events in interceptMove.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.warkiz.widget.IndicatorSeekBar;

public class SlideSeekBar extends IndicatorSeekBar {
    private SlideSeekBar(Context context) {
        super(context);
    }

    private int index = 150;
    private int mStep;
    private boolean interceptMove = true;


    public SlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (ev.getAction() == ev.ACTION_DOWN) {
            int x = (int) ev.getX();
            float progressFraction;
            float pressFraction;
            progressFraction = (float) getProgress() / (float) getMax();
            // Example: progress 50 of max 100 gives 0.5. On a 1000-pixel content width, a press at
            // x 800 gives 0.8, a distance of 0.3, above 0.2, so the event is consumed; x 600 gives
            // a distance of 0.1 and passes on.
            pressFraction = ev.getX() / (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            float distance = Math.abs(progressFraction - pressFraction);
            interceptMove = true;
            // 按下位置离当前进度太远时拦截，不让进度跳变
            if (distance > 0.2) {
                flag = true;
                // After a rejected press, every following MOVE is also consumed until the UP.
                interceptMove = false;
            }

        }
        if (ev.getAction() == ev.ACTION_UP) {
            interceptMove = true;
        }

        if (ev.getAction() == ev.ACTION_MOVE && !interceptMove) {
            flag = true;
        }


        if (flag) {
            return true;
        }


        return super.dispatchTouchEvent(ev);
    }
}
