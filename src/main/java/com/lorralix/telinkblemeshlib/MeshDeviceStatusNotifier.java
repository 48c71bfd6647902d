/*
 * Passes mesh device updates to a callback, but can hold back offline reports for devices already
 * seen. With a delay of at least one second, an offline report for a known address is cached with
 * its creation time, and a once-per-second handler loop reports it only after the delay has
 * passed. A later non-offline report for that address drops the cached entry, so a brief dropout
 * is never reported.
 */
package com.lorralix.telinkblemeshlib;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class MeshDeviceStatusNotifier {

    private final static String LOG_TAG = "MeshDeviceStatusNotifier";

    public abstract static class NotifierCallback {
        public abstract void didUpdateMeshDevices(ArrayList<MeshDevice> meshDevices);
    }

    /**
     * Pending offline reports keyed by mesh address; a newer offline report for the same address
     * replaces the entry and restarts its delay.
     */
    private HashMap<Integer, MeshDeviceCache> offlineDeviceMap = new HashMap<>();

    /**
     * Addresses seen since the last clear; a first-time offline report bypasses the delay because
     * the address is not yet here.
     */
    private HashSet<Integer> deviceSet = new HashSet<>();

    private long delaySeconds = 0;

    private MeshDeviceStatusNotifier.NotifierCallback callback;

    private Runnable runnable;

    /**
     * Built without a looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and the polling loop runs there.
     */
    private final Handler handler = new Handler();

    private static class MeshDeviceStatusNotifierHolder {
        private static final MeshDeviceStatusNotifier instance = new MeshDeviceStatusNotifier();
    }

    public static MeshDeviceStatusNotifier getInstance() {
        return MeshDeviceStatusNotifierHolder.instance;
    }

    private MeshDeviceStatusNotifier() {
        Log.i(LOG_TAG, "mesh device status notifier created");
    }

    /**
     * The old loop is removed first so only one polling runnable is ever scheduled. Setting a
     * value below 1 disables the delay and flushes every pending offline report in a single
     * callback.
     */
    public void setDelaySeconds(long delaySeconds) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        this.delaySeconds = delaySeconds;
        if (!this.isDelayEnabled()) {
            ArrayList<MeshDevice> pendingDevices = new ArrayList<>();
            for (MeshDeviceCache cache : offlineDeviceMap.values()) {
                pendingDevices.add(cache.meshDevice);
            }
            offlineDeviceMap.clear();
            if (callback != null && pendingDevices.size() > 0) {
                callback.didUpdateMeshDevices(pendingDevices);
            }
            return;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // Iterate over a copy, notifyDeviceCache removes entries from the map.
                Iterator<MeshDeviceCache> iterator = new ArrayList<>(offlineDeviceMap.values()).iterator();
                while (iterator.hasNext()) {
                    MeshDeviceCache cache = iterator.next();
                    if (cache != null) {
                        notifyDeviceCache(cache);
                    }
                }
                // The runnable reposts itself every second until setDelaySeconds removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
        
    }

    void addMeshDevices(ArrayList<MeshDevice> meshDevices) {
        ArrayList<MeshDevice> notiDevices = new ArrayList<>();
        for (MeshDevice device : meshDevices) {
            if (isDelayEnabled() && device.getState() == MeshDevice.State.offline) {
                if (deviceSet.contains(device.getAddress())) {
                    offlineDeviceMap.put(device.getAddress(), new MeshDeviceCache(device));
                } else {
                    notiDevices.add(device);
                }
            } else {
                notiDevices.add(device);
                offlineDeviceMap.remove(device.getAddress());
            }
            deviceSet.add(device.getAddress());
        }
        
        if (callback != null && notiDevices.size() > 0) {
            callback.didUpdateMeshDevices(notiDevices);
        }
    }

    void clear() {
        deviceSet.clear();
        offlineDeviceMap.clear();
    }
    
    void setCallback(NotifierCallback callback) {
        this.callback = callback;
    }

    private boolean isDelayEnabled() {
        return delaySeconds >= 1;
    }

    private void notifyDeviceCache(MeshDeviceCache meshDeviceCache) {
        // True once the entry is at least delaySeconds old; with 5 s and an entry created at time
        // T, the first one-second tick at or after T + 5000 ms reports it.
        boolean isActivate = new Date().getTime() - meshDeviceCache.created - delaySeconds * 1000 >= 0;
        if (isActivate) {
            if (callback != null) {
                ArrayList<MeshDevice> meshDevices = new ArrayList<>();
                meshDevices.add(meshDeviceCache.meshDevice);
                callback.didUpdateMeshDevices(meshDevices);
            }
            offlineDeviceMap.remove(meshDeviceCache.meshDevice.getAddress());
        }
    }

    private static class MeshDeviceCache {
        private MeshDevice meshDevice;
        private long created;

        private MeshDeviceCache(MeshDevice meshDevice) {
            this.meshDevice = meshDevice;
            this.created = new Date().getTime();
        }
    }
}
