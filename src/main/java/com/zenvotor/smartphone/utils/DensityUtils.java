/*
 * Converts dp to pixels at the screen's density.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 10 dp at 2.75x is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
