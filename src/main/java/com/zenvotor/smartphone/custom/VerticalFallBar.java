package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Upright SeekBar that fills from the top down, like a blind being lowered: the minimum is at the
 * top and the maximum at the bottom.
 */
public class VerticalFallBar extends VerticalBar {

    public VerticalFallBar(Context context) {
        super(context);
    }

    public VerticalFallBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean fromTop() {
        return true;
    }

    @Override
    int defaultMax() {
        return 100;
    }
}
