// Stand-in for the EZOpenSDK helpers (com.videogo.util.Utils).
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    /** "yyyyMMddHHmmss" to a Calendar; null when the text is not such a time. */
    public static Calendar convert14Calender(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
