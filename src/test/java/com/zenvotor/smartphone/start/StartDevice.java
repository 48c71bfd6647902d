package com.zenvotor.smartphone.start;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.service.LiveService;
import com.zenvotor.smartphone.widget.DiyWidgetProvider;
import com.zenvotor.smartphone.widget.WidgetRemoteService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** What the start's device does beside the screens (StartHost): its settings, the push and notifications, the widget, Bluetooth. */
class StartDevice {
    private static int widgetId;
    private static ListView widgetList;
    /** The bound notification listener (LiveService), and the notifications handed to it. */
    private static LiveService listening;
    private static final java.util.Set<android.app.Notification> handed = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private static final java.util.Set<Integer> placed = new java.util.HashSet<>();
    /** The media players made on the device, and those heard playing since they last started. */
    private static final java.util.Map<android.media.MediaPlayer, ShadowMediaPlayer> players = new java.util.IdentityHashMap<>();
    private static final java.util.Set<android.media.MediaPlayer> heard = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * A user who says yes: the manifest's permissions granted, drawing over other apps and the
     * notification listener allowed (the system binds it), a location fix and its address, and the
     * SIM's number that one-key login reads (the demo account's). Its launcher pins widgets that an
     * app asks for; its sound is on (each stream at half its volume) and it plays any sound (3 s long).
     */
    static void allow(Application app) throws Exception {
        // a file decoded here first, on the main thread: the native graphics look their classes up on first use with
        // the JNIEnv of the thread that came last, so two of the app's threads decoding at once aborted the process
        File png = File.createTempFile("start", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(png.getPath());
        png.delete();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        ComponentName listener = new ComponentName(app, LiveService.class);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationListenerAccessGranted(listener, true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        listening = Robolectric.buildService(LiveService.class).create().get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        serveWidgets(widgets);
        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        for (int stream : new int[]{android.media.AudioManager.STREAM_RING, android.media.AudioManager.STREAM_NOTIFICATION,
                android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.STREAM_ALARM}) {
            audio.setStreamVolume(stream, Math.max(1, audio.getStreamMaxVolume(stream) / 2), 0);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.put(player, shadow));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(22.5431);
            fix.setLongitude(114.0579);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
        Address here = new Address(Locale.CHINA);
        here.setAddressLine(0, "Futian District, Shenzhen, Guangdong");
        here.setLocality("Shenzhen");
        here.setSubLocality("Futian District");
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        Place.here = Collections.singletonList(here);
        if (System.getProperty("jverify.phone") == null) System.setProperty("jverify.phone", hosts.HostData.accounts.get("demo").phone);
    }

    /**
     * The device's geocoder (StartHost's Config): any Geocoder made on it, the app's or a
     * stand-in's, finds the device's place (Robolectric's keeps its list per Geocoder).
     */
    @Implements(Geocoder.class)
    public static class Place {
        static List<Address> here = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return here.subList(0, Math.min(maxResults, here.size()));
        }
    }

    /** A tapped push notification whose extras (n_extras) are the given JSON. */
    static void push(Context app, String json) {
        cn.jpush.android.api.JPushInterface.openNotification(app, "{\"n_extras\":" + json + "}");
    }

    /**
     * `notify JSON`: the cloud's push service sends a message {"channel", "title", "text",
     * "extras"} to the devicetokens that the cloud keeps; when this phone's registration id is one
     * of them, the push stand-in posts it as a notification of the app.
     */
    static void notify(Context app, String json) throws Exception {
        org.json.JSONObject m = new org.json.JSONObject(json);
        String me = cn.jpush.android.api.JPushInterface.getRegistrationID(app);
        boolean stored = false;
        Class<?> data = ClassLoader.getSystemClassLoader().loadClass("hosts.HostData");
        for (Object account : ((java.util.Map<?, ?>) data.getField("accounts").get(null)).values()) {
            stored |= !me.isEmpty() && me.equals(account.getClass().getField("devicetoken").get(account));
        }
        if (!stored) throw new IllegalStateException("the cloud keeps no devicetoken of this phone (log in first): the push reaches no one");
        org.json.JSONObject extras = m.optJSONObject("extras");
        cn.jpush.android.api.JPushInterface.postNotification(app, m.optString("channel"), m.optString("title"),
                m.optString("text"), extras != null ? extras.toString() : "{}");
    }

    /** `push` alone: the newest notification of the app tapped in the shade (its content intent; it goes when it cancels itself). */
    static void tapNotification(Context app) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification n : shadowOf(nm).getActiveNotifications()) {
            if (newest == null || n.getPostTime() >= newest.getPostTime()) newest = n;
        }
        if (newest == null || newest.getNotification().contentIntent == null) throw new IllegalStateException("no notification to tap");
        app.startActivity(shadowOf(newest.getNotification().contentIntent).getSavedIntent());
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(newest.getTag(), newest.getId());
    }

    /**
     * What the device shows or plays beside the screens since the last call: a widget that the app
     * had pinned, once placed; each notification of the app posted, as the shade shows it (with its
     * channel and the sound the channel plays), handed to the bound notification listener
     * (onNotificationPosted) as the system does; each sound that has started playing.
     */
    static List<String> beside(Context app) {
        List<String> lines = placePinned(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification n : shadowOf(nm).getActiveNotifications()) {
            if (!handed.add(n.getNotification())) continue;
            android.os.Bundle x = n.getNotification().extras;
            String channel = n.getNotification().getChannelId();
            android.app.NotificationChannel c = channel == null ? null : nm.getNotificationChannel(channel);
            String sound = c == null || c.getSound() == null ? "" : ", sound " + sound(app, c.getSound().toString());
            lines.add("notification: " + x.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                    + x.getCharSequence(android.app.Notification.EXTRA_TEXT) + " (channel " + channel + sound + ")");
            if (listening != null) listening.onNotificationPosted(n);
        }
        for (java.util.Map.Entry<android.media.MediaPlayer, ShadowMediaPlayer> p : players.entrySet()) {
            if (!p.getValue().isReallyPlaying()) heard.remove(p.getKey());
            else if (heard.add(p.getKey()) && p.getValue().getDataSource() != null) {
                lines.add("sound: " + sound(app, ReflectionHelpers.getField(p.getValue().getDataSource(), "dataSource")));
            }
        }
        return lines;
    }

    /** A sound by its resource name when it is one of the app's (android.resource://package/id), else as given. */
    private static String sound(Context app, String uri) {
        String prefix = "android.resource://" + app.getPackageName() + "/";
        try {
            int id = Integer.parseInt(uri.substring(prefix.length()));
            return uri.startsWith(prefix) ? app.getResources().getResourceTypeName(id) + "/" + app.getResources().getResourceEntryName(id) : uri;
        } catch (RuntimeException e) {
            return uri;
        }
    }

    /** `speaker CODE`: a voice speaker binds itself to the cloud with the invite code, as it would (the hosts run in the start's own class loader). */
    static boolean speaker(String code) throws Exception {
        return (Boolean) ClassLoader.getSystemClassLoader().loadClass("hosts.CloudHost").getMethod("speakerBinds", String.class).invoke(null, code.trim());
    }

    /** A widget that the app asked to pin (requestPinAppWidget), once the launcher has bound it after the user's OK, gets its provider's update as the system sends it. */
    private static List<String> placePinned(Context app) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, DiyWidgetProvider.class);
        List<String> lines = new ArrayList<>();
        for (int id : manager.getAppWidgetIds(provider)) {
            if (shadowOf(manager).getViewFor(id) == null && placed.add(id)) {
                app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
                lines.add("widget: pinned to the home screen (" + provider.getShortClassName() + ")");
            }
        }
        return lines;
    }

    /** `open CLASS [key=value...]`: a manifest activity started by name with string extras, as `am start` does. */
    static void open(Context app, String rest) throws Exception {
        String[] w = rest.trim().split("\\s+");
        ActivityInfo found = null;
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.equals(w[0]) || a.name.endsWith("." + w[0])) found = a;
        }
        if (found == null) throw new IllegalArgumentException("no activity '" + w[0] + "' in the manifest");
        Intent intent = new Intent().setClassName(found.packageName, found.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 1; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq > 0) intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
        }
        app.startActivity(intent);
    }

    /** `frame ORDER JOIN TYPE CONTENT`: the stand-in controller (in the start's own class loader) sends a frame of its own. */
    static String frame(String rest) throws Exception {
        String[] w = rest.trim().split("\\s+");
        if (w.length < 4) throw new IllegalArgumentException("frame ORDER JOIN TYPE CONTENT (hex)");
        Class<?> host = ClassLoader.getSystemClassLoader().loadClass("hosts.ControllerHost");
        Object sent = host.getMethod("send", String.class, String.class, String.class, String.class).invoke(null, w[0], w[1], w[2], w[3]);
        if (sent == null) throw new IllegalStateException("the app has not talked to the controller yet");
        return (String) sent;
    }

    /** Bluetooth switched on or off, with the system's state broadcast. */
    static void bluetooth(Context app, boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int before = adapter.getState();
        shadowOf(adapter).setEnabled(on);
        shadowOf(adapter).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, before)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /**
     * The home-screen widget: the one the app had pinned, else placed once by the user (the
     * provider's onUpdate), then its list filled from the bound RemoteViewsService's factory as a
     * launcher does; returns the rows' views.
     */
    static List<View> widget(Context app) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        if (widgetId == 0) {
            int[] pinned = manager.getAppWidgetIds(new ComponentName(app, DiyWidgetProvider.class));
            widgetId = pinned.length > 0 && shadowOf(manager).getViewFor(pinned[0]) != null ? pinned[0]
                    : shadowOf(manager).createWidget(DiyWidgetProvider.class, R.layout.diy_widget_layout);
        }
        widgetList = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.widget_list);
        Intent bind = new Intent(app, WidgetRemoteService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetRemoteService service = Robolectric.buildService(WidgetRemoteService.class, bind).create().get();
        android.widget.RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(bind);
        factory.onCreate();
        factory.onDataSetChanged();
        List<View> rows = new ArrayList<>();
        java.lang.reflect.Method flags = RemoteViews.class.getMethod("addFlags", int.class);
        int collectionChild = RemoteViews.class.getField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null);
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews rv = factory.getViewAt(i);
            flags.invoke(rv, collectionChild);
            rows.add(rv.apply(app, widgetList));
        }
        widgetList.setAdapter(new BaseAdapter() {
            public int getCount() {
                return rows.size();
            }

            public Object getItem(int position) {
                return rows.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        widgetList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        widgetList.layout(0, 0, 1000, 4000);
        return rows;
    }

    /** The texts of a widget row (it is drawn by the launcher, not on the app's screen). */
    static String rowText(View v) {
        if (v instanceof android.widget.TextView) return " [" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(rowText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Row n of the widget's list tapped on the launcher: its fill-in intent goes out through the list's template. */
    static void widgetTap(Context app, int n) throws Exception {
        List<View> rows = widget(app);
        if (n < 0 || n >= rows.size()) throw new IllegalArgumentException("the widget has rows 0.." + (rows.size() - 1));
        // as the list's item click does: the row's fill-in intent (tagged on the row) sent through the list's template
        Object response = rows.get(n).getTag(android.content.res.Resources.getSystem().getIdentifier("fillInIntent", "id", "android"));
        java.lang.reflect.Field fill = response.getClass().getDeclaredField("mFillIntent");
        fill.setAccessible(true);
        ((android.app.PendingIntent) widgetList.getTag()).send(app, 0, (Intent) fill.get(response));
    }

    /**
     * The system's widget service as far as a provider's own update goes: the views that a
     * provider sends for all its widgets (updateAppWidget(ComponentName, ...), which the
     * Robolectric widget manager leaves to the service) reach each of its widgets.
     */
    private static void serveWidgets(AppWidgetManager manager) throws Exception {
        java.lang.reflect.Field service = AppWidgetManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        Class<?> type = service.getType();
        service.set(manager, java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("updateAppWidgetProvider")) {
                manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
            }
            if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (m.getName().equals("equals")) return proxy == args[0];
            Class<?> r = m.getReturnType();
            return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
        }));
    }
}
