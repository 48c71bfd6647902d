/*
 * Reads and writes a natural-light schedule on a mesh node and turns the node's replies into
 * callbacks. Get and set jobs share one single-thread executor, so a job queued after another
 * waits for it to finish; each job sends commands through MeshManager with fixed pauses and ends
 * early once its volatile flag is cleared. Replies come back through handleCommand, which uses
 * isGettingState to tell a state reply from a schedule item and posts every callback to the main
 * thread.
 */
package com.lorralix.telinkblemeshlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.models.NaturalLight;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NaturalLightManager {
    public static final String LOG_TAG = "NaturalLightManager";

    public static abstract class StateCallback {
    }

    public static abstract class Callback {

        public abstract void naturalLightManagerDidGetItem(NaturalLightManager manager, int meshAddress, NaturalLight.Item item, NaturalLight.Mode mode);

        public abstract void naturalLightManagerDidGetEnd(NaturalLightManager manager, int meshAddress);

        public abstract void naturalLightManagerDidSetEnd(NaturalLightManager manager, int meshAddress);

        public abstract void naturalLightManagerDidStateDisabled(NaturalLightManager manager, int meshAddress);

        public abstract void naturalLightManagerDidStateEnabled(NaturalLightManager manager, int meshAddress, NaturalLight.Mode mode);

        public abstract void naturalLightManagerDidGetInvalidData(NaturalLightManager manager, int meshAddress, NaturalLight.Mode mode);

        public abstract void naturalLightManagerDidResetOK(NaturalLightManager manager, int meshAddress);


    }

    /**
     * Set by getCurrentState and cleared by the next reply with code 0x60–0x63, so only that first
     * reply is read as a state answer rather than as an item.
     */
    private boolean isGettingState;

    /**
     * Written by callers and by handleCommand and read by the worker thread; volatile lets the
     * worker's loop see a stop between sends.
     */
    private volatile boolean isGettingNatural = false;
    private volatile boolean isSettingNatural = false;
    private Callback callback;

    /**
     * One worker thread runs the get and set jobs one after another, in the order they were
     * queued.
     */
    private final ExecutorService executorService;

    /**
     * Bound to the main looper, so every callback runs on the UI thread, not on the worker or the
     * caller's thread.
     */
    private Handler uiHandler;

    private NaturalLightManager() {
        executorService = Executors.newSingleThreadExecutor();

        uiHandler = new Handler(Looper.getMainLooper());

    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static NaturalLightManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Holder idiom: the instance is built by class initialization the first time getInstance
     * touches this class.
     */
    private static class SingleHolder {
        private static NaturalLightManager instance = new NaturalLightManager();
    }

    /**
     * Sends one request only; the answer is told apart from an item reply solely by isGettingState
     * in handleCommand.
     */
    public void getCurrentState(int meshAddress) {
        isGettingState = true;

        MeshManager.getInstance().send(MeshCommand.getNaturalLightCurrentState(meshAddress));
    }

    public void startGetNaturalLight(int meshAddress, NaturalLight.Mode mode) {
        isGettingNatural = true;

        executorService.execute(() -> {
            ArrayList<MeshCommand> poolCommands = new ArrayList<>();
            // Builds 24 requests, one per hour index 0 to 23, which matches the res <= 23 item
            // branch in handleCommand.
            for (int i = 0; i <= 23; i++) {
                poolCommands.add(MeshCommand.getNaturalLight(meshAddress, mode, i));
            }

            // 500 ms apart, so a full run takes about 12 s; once the flag is cleared, the commands
            // still in the list are dropped.
            while (isGettingNatural && poolCommands.size() > 0) {
                MeshCommand command = poolCommands.remove(0);
                MeshManager.getInstance().send(command);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            // Checked after the loop, so a run stopped by stopGetNaturalLight or by a 0xff reply
            // posts no didGetEnd.
            if (isGettingNatural && callback != null) {
                //回调
                uiHandler.post(() -> callback.naturalLightManagerDidGetEnd(this, meshAddress));
            }
        });
    }

    public void stopGetNaturalLight() {
        isGettingNatural = false;
    }

    /**
     * The worker sends disable, waits 1 s, sends the items 500 ms apart, and then, when enable is
     * true, waits 2 s and sends enable. The enable step is skipped once isSettingNatural is cleared.
     */
    public void startSetNaturalLight(int meshAddress, NaturalLight naturalLight, NaturalLight.Mode mode, boolean enable) {
        isSettingNatural = true;
        executorService.execute(() -> {

            // Sent unconditionally: the stop flag is first checked only in the loop below, so a
            // stop before this point still disables.
            MeshManager.getInstance().send(MeshCommand.disableNaturalLight(meshAddress));

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            ArrayList<MeshCommand> poolCommands = MeshCommand.setNaturalLight(meshAddress, naturalLight, mode);
            while (isSettingNatural && poolCommands.size() > 0) {
                MeshCommand command = poolCommands.remove(0);
                MeshManager.getInstance().send(command);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (enable && isSettingNatural) {
                try {
                    Thread.sleep(2000);
                    // Checked again after the 2 s wait, so a stop during the wait skips the enable
                    // command.
                    if (!isSettingNatural) {
                        return;
                    }
                    MeshManager.getInstance().send(MeshCommand.enableNaturalLight(meshAddress, mode));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stopSetNaturalLight() {
        isSettingNatural = false;
    }


    /**
     * Handles only replies whose first user-data byte is 0x60–0x63 and ignores the rest; the byte
     * encodes the mode, and the second byte holds the hour or a status.
     */
    void handleCommand(MeshCommand command) {
        int code = command.getUserData()[0] & 0xFF;
        if (code >= 0x60 && code <= 0x63) {
            if (isGettingState) {
                isGettingState = false;
                if (callback != null) {
                    uiHandler.post(() -> {

                        // 0xff means the schedule is off; any other value is a zero-based mode, so
                        // res 0 gives getMode(1), the same mode an item reply with code 0x60
                        // carries.
                        int res = command.getUserData()[1] & 0xFF;
                        if (res == 0xff) {
                            callback.naturalLightManagerDidStateDisabled(this, command.getSrc());
                            return;
                        }
                        NaturalLight.Mode stateMode = NaturalLight.getMode(res + 1);

                        callback.naturalLightManagerDidStateEnabled(this, command.getSrc(), stateMode);

                    });
                }


                return;
            }

            // Maps code to a one-based mode number, e.g. 0x61 − 0x5f = 2.
            int mode = code - 0x5f;
            NaturalLight.Mode itemMode = NaturalLight.getMode(mode);
            int res = command.getUserData()[1] & 0xff;
            // Values 0–23 are hour items, with brightness read from byte 3 and CCT from byte 7;
            // larger values are status codes handled below.
            if (res <= 23) {
                int time = res;
                int brightness = command.getUserData()[3] & 0xff;
                int whiteCool = command.getUserData()[7] & 0xff;

                NaturalLight.Item item = new NaturalLight.Item();
                item.setHour(time);
                item.setBrightness(brightness);
                item.setCct(whiteCool);
                if (callback != null) {
                    uiHandler.post(() ->
                            callback.naturalLightManagerDidGetItem(this, command.getSrc(), item, itemMode)
                    );
                }
                return;
            }

            // Status values that match no case are dropped without a log entry or callback.
            switch (res) {
                case 0x80:
                    if (callback != null) {
                        uiHandler.post(() ->
                                callback.naturalLightManagerDidSetEnd(this, command.getSrc())
                        );
                    }
                    break;
                case 0xff:
                    // Stops an ongoing read so that no further hour requests are sent, and this
                    // also suppresses its didGetEnd callback.
                    if (isGettingNatural) {
                        stopGetNaturalLight();
                    }

                    if (callback != null) {
                        uiHandler.post(() ->
                                callback.naturalLightManagerDidGetInvalidData(this, command.getSrc(), itemMode)
                        );

                    }

                    break;
                case 0xc0:
                    Log.i(LOG_TAG, "didResetResponse natural light");
                    if (callback != null) {
                        uiHandler.post(() ->
                                callback.naturalLightManagerDidResetOK(this, command.getSrc())
                        );


                    }
                    break;
                // The enable and disable replies are only logged; no callback is posted for them.
                case 0xa0:
                    Log.i(LOG_TAG, "didGetEnableResponse natural light");
                    break;
                case 0xb0:
                    Log.i(LOG_TAG, "didGetDisableResponse natural light");
                    break;
            }


        }
    }


}
