// Stand-in for the JPush SDK entry point (cn.jpush.android.api.JPushInterface): keeps a
// registration id on this device, posts the messages that the stand-in push service sends it as
// notifications of the app and hands the app the ones tapped. No push server is contacted.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /** Action of the activity that opens a tapped notification (OpenClickActivity in the manifest). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String PREFS = "jpush_stub";
    private static boolean debug;
    private static int posted;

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
        context.startActivity(opened(context, messageJson));
    }

    private static Intent opened(Context context, String messageJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("JMessageExtra", messageJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A pushed message arrives: it is posted as a notification of the app on its channel (made,
     * named by its id, when the app has none of that id) with its title and text; a tap opens it
     * as openNotification does, with extrasJson as its "n_extras".
     */
    public static void postNotification(Context context, String channel, String title, String text, String extrasJson) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(channel) == null) {
            nm.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH));
        }
        int id = ++posted;
        PendingIntent open = PendingIntent.getActivity(context, id, opened(context, "{\"n_extras\":" + extrasJson + "}"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        nm.notify(id, new Notification.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
