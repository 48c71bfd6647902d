/*
 * Reads the app's own version name and code from the package manager, falling back to "" and 0
 * when that lookup fails, and clears the launcher badge together with the "badgeCount" preference.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PackageUtils {
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Clears the launcher badge and the stored badge count.
     */
    public static void cleanBadger(Context context) {
        ShortcutBadger.removeCount(context.getApplicationContext());
        MySPUtils.setParam(context.getApplicationContext(), "badgeCount", 0);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra data; a NameNotFoundException here makes both getters
            // return their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
