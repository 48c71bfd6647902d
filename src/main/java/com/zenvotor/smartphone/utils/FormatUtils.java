/*
 * Regex checks for phone numbers and email addresses; null gives false.
 */
package com.zenvotor.smartphone.utils;

public class FormatUtils {
    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobiles) {
        // The second digit must be 3 to 9.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
