/*
 * initReceiver keeps one receiver per tag in a static map and registers it with
 * LocalBroadcastManager for that tag's action; sendBroadcast posts an id to the tag's action,
 * onReceive passes it to the callback, and closeBroadcast unregisters and forgets them all.
 * Broadcasts stay inside the app process.
 */
package com.zenvotor.smartphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app refresh messages to the panels ("custom", "player", "poster"): one receiver per tag, each
 * handing the sent id to its callback.
 */
public class RefreshReceiver extends BroadcastReceiver {
    /**
     * The tag is appended, so tag player listens on com.zenvotor.smartphone.REFRESH.player.
     */
    private static final String ACTION = "com.zenvotor.smartphone.REFRESH.";
    private static final String EXTRA_ID = "id";
    private static final Map<String, RefreshReceiver> receivers = new HashMap<>();
    /**
     * Kept from the last initReceiver so closeBroadcast can reach the same manager; before any
     * init it is null and closeBroadcast only clears the map.
     */
    private static Context appContext;

    private final ReceiverCallBack callBack;

    private RefreshReceiver(ReceiverCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Registers callBack for tag, replacing an earlier one of the same tag.
     */
    public static void initReceiver(Context context, String tag, ReceiverCallBack callBack) {
        appContext = context.getApplicationContext();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
        // The previous receiver is unregistered first so one tag never delivers twice.
        RefreshReceiver old = receivers.remove(tag);
        if (old != null) {
            manager.unregisterReceiver(old);
        }
        RefreshReceiver receiver = new RefreshReceiver(callBack);
        receivers.put(tag, receiver);
        manager.registerReceiver(receiver, new IntentFilter(ACTION + tag));
    }

    public static void sendBroadcast(Context context, String tag, String id) {
        Intent intent = new Intent(ACTION + tag);
        intent.putExtra(EXTRA_ID, id);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Unregisters every receiver.
     */
    public static void closeBroadcast() {
        if (appContext != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
            for (RefreshReceiver receiver : receivers.values()) {
                manager.unregisterReceiver(receiver);
            }
        }
        receivers.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callBack != null) {
            // The id is null if a broadcast arrives without the extra.
            callBack.onResult(intent.getStringExtra(EXTRA_ID), context);
        }
    }
}
