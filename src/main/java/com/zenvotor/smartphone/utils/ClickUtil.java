package com.zenvotor.smartphone.utils;

public class ClickUtil {
    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * False for a click within 500 ms of the last accepted one.
     */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
