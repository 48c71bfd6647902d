/*
 * Resets a supported device through its NFC tag. resetDevice stores the action and hands the tag
 * to connectNfcTag, which connects over NfcA on a new thread, sends an auth frame, reads a product
 * id, checks it against a fixed list and only then sends the reset frame. Failure, unsupported
 * device and success are each posted to the main thread for the registered NfcToolCallback, and
 * the tag is closed in finally whichever path is taken.
 */
package com.lorralix.telinkblemeshlib;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.NfcToolCallback;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.util.Arrays;
import java.util.List;

public class NfcToolManager {
    private final static String LOG_TAG = "NfcToolManager";

    private final static String ACTION_NONE = "NONE";

    private final static String ACTION_RESET_DEVICE = "RESET_DEVICE";

    private final static Integer PRODUCT_ID_BLE_DIM = 0x03000001;
    private final static Integer PRODUCT_ID_BLE_CCT = 0x03000002;

    /**
     * The product ids accepted by readDeviceTypeHandler; any other id is reported as an
     * unsupported device.
     */
    private final static List<Integer> ALL_PRODUCT_ID = Arrays.asList(
            PRODUCT_ID_BLE_DIM,
            PRODUCT_ID_BLE_CCT
    );


    /**
     * The worker switches on the method parameter captured at call time rather than on this field,
     * so a later call does not change a job that is already running.
     */
    private String action = ACTION_NONE;
    private NfcToolCallback callback;
    private Handler uiHandler;

    public void setCallback(NfcToolCallback callback) {
        this.callback = callback;
    }

    private NfcToolManager() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static NfcToolManager getInstance() {
        return Singleton.instance;
    }

    private static final class Singleton {
        static final NfcToolManager instance = new NfcToolManager();
    }

    public void resetDevice(Tag tag) {
        connectNfcTag(tag, ACTION_RESET_DEVICE);
    }

    private void connectNfcTag(Tag tag, final String action) {
        this.action = action;
        // NfcA.get returns null when the tag does not support NfcA; that case reports failure at
        // once without starting a thread.
        final NfcA nfca = NfcA.get(tag); // connect technology

        //是否有效tag
        if (null == nfca) {
            if (null != callback) {
                didNfcFailedHandler();
            }
            return;
        }


        // connect and transceive are blocking I/O, so each call gets its own thread and results
        // return through uiHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // connect
                    nfca.connect();
                    // auth
                    byte[] authCommand = new byte[]{0x1b, 0x00, 0x00, 0x00, 0x00};
                    // The auth response is only logged; the flow goes on to the read whatever it
                    // contains.
                    byte[] resultAuth = nfca.transceive(authCommand);
                    String authResultHex = HexUtil.getStringByBytes(resultAuth);
                    Log.i(LOG_TAG, "auth result: " + authResultHex);

                    // read
                    byte[] readCommand = new byte[]{0x30, 0x07};// read chip's product type
                    byte[] resultRead = nfca.transceive(readCommand);

                    // A missing, short or unlisted id returns here; finally still closes the tag.
                    if (!readDeviceTypeHandler(resultRead)) {
                        gotUnsupportedDeviceHandler();
                        return;
                    }


                    // Only ACTION_RESET_DEVICE sends a frame; any other action closes the tag
                    // without posting a callback.
                    switch (action) {
                        case ACTION_RESET_DEVICE: {// reset device
                            byte[] comman = new byte[]{(byte) 0xa2, 0x45, 0x55, 0x01, 0x01, 0x01,};
                            byte[] result = nfca.transceive(comman);
                            String resultHex = HexUtil.getStringByBytes(result);
                            Log.i(LOG_TAG, "Reset result: " + resultHex);
                            didNfcSucceededHandler();
                            break;
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    didNfcFailedHandler();
                } finally {
                    try {
                        // Runs on every path; an error while closing is only printed and never
                        // reaches the callback.
                        nfca.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }
        }).start();
    }


    private void didNfcFailedHandler() {
        if (null != callback) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback is read again on the main thread, so one cleared between post
                    // and run is not called.
                    NfcToolCallback cb = callback;
                    if (null != cb) {
                        cb.nfcToolManagerDidFailed(NfcToolManager.this);
                    }
                }
            });
        }
    }

    private void gotUnsupportedDeviceHandler() {
        if (null != callback) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    NfcToolCallback cb = callback;
                    if (null != cb) {
                        cb.nfcToolManagerGotUnsupportedDevice(NfcToolManager.this);
                    }
                }
            });
        }
    }

    private void didNfcSucceededHandler() {
        if (null != callback) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    NfcToolCallback cb = callback;
                    if (null != cb) {
                        cb.nfcToolManagerDidSucceeded(NfcToolManager.this);
                    }
                }
            });
        }
    }


    private boolean readDeviceTypeHandler(byte[] data) {
        // A null reply or one shorter than 4 bytes is treated as unsupported.
        if (!(null == data ||
                data.length < 4)) {
            // Big-endian id from the first four bytes, e.g. 03 00 00 02 gives 0x03000002, which
            // matches PRODUCT_ID_BLE_CCT; it is boxed so that List.contains compares by equals.
            Integer productId = ((data[0] & 0xff) << 24) |
                    ((data[1] & 0xff) << 16) |
                    ((data[2] & 0xff) << 8) |
                    ((data[3] & 0xff));
            if (!ALL_PRODUCT_ID.contains(productId)) {
                return false;
            } else {
                return true;
            }

        } else {
            return false;
        }
    }

}
