/*
 * Drives pairing as a chain of MeshManager callbacks on a main-thread handler. next reserves the
 * first free address and scans the factory network. The first node discovered is connected; after
 * login it is told to change its address and, once it reports that address, it is moved to the
 * target network. A confirmed move records the address, disconnects, reports the node through
 * didAdd and loops back to next. A 10 s scan with no node ends the run through finish; failures,
 * or an 8 s move timeout, end it through failToConnect.
 */
package com.lorralix.telinkblemeshlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.db.MeshAddressManager;

import java.util.List;

/**
 * One pairing run, shared by DevicePairingManager and AccessoryPairingManager: find a node of the
 * factory network, log in to it, give it a free address, move it to the network, and go on with
 * the next node until none is found.
 */
abstract class PairingRun {

    private static final String LOG_TAG = "PairingRun";

    private static final long SCAN_INTERVAL = 10 * 1000;
    private static final long CHANGING_INTERVAL = 8 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MeshNetwork network;
    private Application application;
    private MeshNode node;
    private int newAddress;
    private boolean isRunning = false;

    void start(MeshNetwork network, Application application) {
        this.network = network;
        this.application = application;
        MeshManager.getInstance().init(application);
        // The flag is set before next, so the first call goes ahead.
        isRunning = true;
        next();
    }

    /**
     * Clears both timers and detaches the callback. Setting isRunning false makes any later next
     * call return at once. Every path that ends the run calls this before its hook.
     */
    void stop() {
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        MeshManager.getInstance().setNodeCallback(null);
        MeshManager.getInstance().stopScanNode();
        MeshManager.getInstance().disconnect();
    }

    private void next() {
        if (!isRunning) {
            return;
        }
        node = null;
        List<Integer> addresses = MeshAddressManager.getInstance(application).getAvailableAddressList(network);
        // With no free address, the run stops and reports noMoreAddresses without scanning.
        if (addresses.isEmpty()) {
            stop();
            noMoreAddresses();
            return;
        }
        // The first free address is reserved for this node. It is recorded in MeshAddressManager
        // only after the network move is confirmed.
        newAddress = addresses.get(0);
        MeshManager.getInstance().setNodeCallback(nodeCallback);
        MeshManager.getInstance().scanNode(MeshNetwork.factory, false);
        // If no node is found within 10 s, scanEnd ends the run normally.
        handler.postDelayed(scanEnd, SCAN_INTERVAL);
    }

    private final Runnable scanEnd = () -> {
        Log.i(LOG_TAG, "no more nodes found");
        stop();
        finish();
    };

    private final Runnable changingEnd = () -> {
        stop();
        failToConnect();
    };

    private final NodeCallback nodeCallback = new NodeCallback() {
        @Override
        public void didDiscoverNode(MeshManager manager, MeshNode meshNode) {
            // Only the first discovery is handled; later ones are ignored until next clears node.
            if (node != null) {
                return;
            }
            handler.removeCallbacks(scanEnd);
            node = meshNode;
            manager.stopScanNode();
            manager.connect(meshNode);
        }

        @Override
        public void didFailToConnectNode(MeshManager manager, MeshNode meshNode) {
            stop();
            failToConnect();
        }

        @Override
        public void didFailToLoginNode(MeshManager manager) {
            stop();
            failToConnect();
        }

        @Override
        public void didLoginNode(MeshManager manager, MeshNode meshNode) {
            // A rejected node ends the run silently, and no hook is called.
            if (!accepts(meshNode)) {
                stop();
                return;
            }
            // One timer covers both the address change and the network move, and
            // didConfirmNewNetwork cancels it.
            handler.postDelayed(changingEnd, CHANGING_INTERVAL);
            manager.send(MeshCommand.changeConnectNodeAddress(newAddress));
        }

        @Override
        public void didGetDeviceAddress(MeshManager manager, int address) {
            // Ignores address reports that do not match the reserved address or that arrive with
            // no node in progress.
            if (node == null || address != newAddress) {
                return;
            }
            manager.setNewNetwork(network);
        }

        @Override
        public void didConfirmNewNetwork(MeshManager manager, Boolean isSuccess) {
            handler.removeCallbacks(changingEnd);
            if (!isSuccess) {
                stop();
                failToConnect();
                return;
            }
            // The address is recorded before next looks up the following free address.
            MeshAddressManager.getInstance(application).append(newAddress, network);
            // The node is held locally because next clears the field.
            MeshNode added = node;
            manager.disconnect();
            didAdd(added, newAddress);
            next();
        }
    };

    /** Returns false to end the run on this node. */
    abstract boolean accepts(MeshNode node);

    abstract void didAdd(MeshNode node, int address);

    abstract void noMoreAddresses();

    abstract void failToConnect();

    abstract void finish();

    /**
     * For example, {0xA4, 0x0C} becomes "A4:0C", and an empty array becomes "".
     */
    static String macText(byte[] macData) {
        StringBuilder builder = new StringBuilder();
        for (byte b : macData) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Inverse of macText: each colon-separated part is parsed as hex, and a part that is not hex
     * throws NumberFormatException.
     */
    static byte[] macData(MeshNode node) {
        String[] parts = node.getMacAddress().split(":");
        byte[] mac = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return mac;
    }
}
