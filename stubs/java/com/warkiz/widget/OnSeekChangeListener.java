// Stand-in for IndicatorSeekBar's listener (com.warkiz.widget.OnSeekChangeListener).
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** The user moved the thumb to a new progress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
