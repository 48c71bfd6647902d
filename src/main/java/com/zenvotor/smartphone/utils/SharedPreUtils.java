package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language: kept in the SharedPreferences file "language_sp" (key "language", "cn" or
 * "en") and applied to the resources of a context.
 */
public class SharedPreUtils {
    /**
     * Stores and applies mode as stored under "home_language_mode": "en" English, anything else
     * Chinese.
     */
    public static void selectLanguage(Context context, String mode) {
        context.getSharedPreferences("language_sp", Context.MODE_PRIVATE).edit()
                .putString("language", "en".equals(mode) ? "en" : "cn").apply();
        switchLanguage(context, "en".equals(mode) ? "en" : "zh");
    }

    /**
     * language "en" or "zh". Also updates the application's resources, and keeps the choice
     * under "home_language_mode" ("en" or "cn"), which each screen applies as it starts.
     */
    public static void switchLanguage(Context context, String language) {
        MySPUtils.setParam(context, "home_language_mode", "en".equals(language) ? "en" : "cn");
        Locale locale = "en".equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        update(context.getResources(), locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            update(context.getApplicationContext().getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
