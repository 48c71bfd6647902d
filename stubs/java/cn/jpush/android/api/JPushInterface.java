// Stand-in for the JPush SDK entry point (cn.jpush.android.api.JPushInterface): keeps a
// registration id on this device and hands the app the notifications that a test or the
// stand-in push gives it. No push server is contacted.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /** Action of the activity that opens a tapped notification (OpenClickActivity in the manifest). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String PREFS = "jpush_stub";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Registers this device: the id is made once and kept (system property jpush.registration.id overrides it). */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = System.getProperty("jpush.registration.id");
        if (id == null || id.isEmpty()) {
            id = sp.getString("registration_id", "");
        }
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        sp.edit().putString("registration_id", id).apply();
    }

    /** The id kept by init; empty before the device is registered. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
    }

    /**
     * Hands a pushed notification to the app as if the user tapped it: the activity of
     * ACTION_NOTIFICATION_OPENED gets the message JSON (with its "n_extras") in the extra
     * "JMessageExtra".
     */
    public static void openNotification(Context context, String messageJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("JMessageExtra", messageJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
