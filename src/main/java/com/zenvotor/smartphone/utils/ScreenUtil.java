/*
 * Returns the display height in pixels from the context's display metrics.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
