/*
 * Adjusts an activity's window for the status bar: whether its layout root leaves room for system
 * bars, and the bar's background color.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Sets fitsSystemWindows on the first child of the content view.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = activity.findViewById(android.R.id.content);
        // Nothing happens before a layout has been set, when the content view has no child.
        if (winContent != null && winContent.getChildCount() > 0) {
            View rootView = winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId goes to the window unchanged, as a color value; the flag set above lets the
        // window paint the bar itself.
        window.setStatusBarColor(colorId);
    }
}
