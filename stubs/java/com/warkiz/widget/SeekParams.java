// Stand-in for IndicatorSeekBar's change report (com.warkiz.widget.SeekParams).
package com.warkiz.widget;

public class SeekParams {

    /** The progress rounded to a whole number. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
