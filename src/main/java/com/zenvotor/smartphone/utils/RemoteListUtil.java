/*
 * Formats a count of seconds as zero-padded hours:minutes:seconds, and a date as month-day in the
 * default locale.
 */
package com.zenvotor.smartphone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemoteListUtil {
    /**
     * 3725 -> "01:02:05"
     */
    public static String convToUIDuration(int seconds) {
        // Hours are not wrapped at 24: 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * "MM-dd"
     */
    public static String converToMonthAndDay(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }
}
