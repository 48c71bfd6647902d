package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.NfcToolManager;

/**
 * Results of NfcToolManager, delivered on the main thread. Each method does nothing by default.
 */
public class NfcToolCallback {

    public void nfcToolManagerDidFailed(NfcToolManager manager) {
    }

    public void nfcToolManagerGotUnsupportedDevice(NfcToolManager manager) {
    }

    public void nfcToolManagerDidSucceeded(NfcToolManager manager) {
    }
}
