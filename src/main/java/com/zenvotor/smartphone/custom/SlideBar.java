package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Upright volume bar of the player and poster panels; the loudest setting is at the top.
 */
public class SlideBar extends VerticalBar {

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int defaultMax() {
        return 100;
    }
}
