/*
 * Runs one shared PairingRun with the given network and reports its outcome to the single
 * Callback. Nodes of unsupported category are rejected and reported with their short address, type
 * and MAC. Failure, finish and the no-more-addresses case are forwarded one to one. Unlike the
 * accessory pairing, it does not restart itself after a failure or a finished pass, and an added
 * node triggers no callback.
 */
package com.lorralix.telinkblemeshlib;

import android.app.Application;

/**
 * Adds the new lights around: each node of the factory network gets a free address and the
 * network's name and password, until no new node is found.
 */
public class DevicePairingManager {

    public abstract static class Callback {

        public void terminalWithNoMoreNewAddresses(DevicePairingManager manager) {
        }

        public void failToConnect(DevicePairingManager manager) {
        }

        public void didFinish(DevicePairingManager manager) {
        }

        public void terminalWithUnsupportedDevice(DevicePairingManager manager, int address, MeshDeviceType deviceType, byte[] macData) {
        }
    }

    private static final class Singleton {
        private static final DevicePairingManager instance = new DevicePairingManager();
    }

    public static DevicePairingManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Read at each event; with no callback set, events are dropped but unsupported nodes are still
     * rejected.
     */
    private Callback callback;

    private final PairingRun run = new PairingRun() {
        @Override
        boolean accepts(MeshNode node) {
            // Only the category decides. A node whose main type maps to a known category passes,
            // e.g. main type 0x01 (light) or 0x50 (bridge), while main type 0x0A is unsupported
            // and returns false.
            if (node.getDeviceType().getCategory() != MeshDeviceType.Category.unsupported) {
                return true;
            }
            if (callback != null) {
                callback.terminalWithUnsupportedDevice(DevicePairingManager.this, node.getShortAddress(), node.getDeviceType(), macData(node));
            }
            return false;
        }

        @Override
        void didAdd(MeshNode node, int address) {
        }

        @Override
        void noMoreAddresses() {
            if (callback != null) {
                callback.terminalWithNoMoreNewAddresses(DevicePairingManager.this);
            }
        }

        @Override
        void failToConnect() {
            if (callback != null) {
                callback.failToConnect(DevicePairingManager.this);
            }
        }

        @Override
        void finish() {
            if (callback != null) {
                callback.didFinish(DevicePairingManager.this);
            }
        }
    };

    private DevicePairingManager() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startPairing(MeshNetwork network, Application application) {
        run.start(network, application);
    }

    public void stop() {
        run.stop();
    }
}
