/*
 * Runs one shared PairingRun that accepts every node and keeps going: both a failed connection and
 * a finished pass start the run again with the network and application saved by startPairing, so
 * neither ends the pairing. Added nodes and the no-more-addresses case are forwarded to the single
 * Callback, if one is set. Connection failures and finished passes are never reported to it.
 */
package com.lorralix.telinkblemeshlib;

import android.app.Application;

/**
 * Adds accessories (remotes, sensors, ...) one after another; each added node is reported. The run
 * goes on until stop() or until the network has no free address.
 */
public class AccessoryPairingManager {

    public abstract static class Callback {

        public void terminalWithNoMoreNewAddresses(AccessoryPairingManager manager) {
        }

        public void didAddNode(AccessoryPairingManager manager, MeshNode node, int newAddress) {
        }
    }

    private static final class Singleton {
        private static final AccessoryPairingManager instance = new AccessoryPairingManager();
    }

    public static AccessoryPairingManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Read at each event, so a callback set after startPairing still gets later events; while it
     * is null, events are dropped.
     */
    private Callback callback;
    private MeshNetwork network;
    private Application application;

    private final PairingRun run = new PairingRun() {
        @Override
        boolean accepts(MeshNode node) {
            return true;
        }

        @Override
        void didAdd(MeshNode node, int address) {
            if (callback != null) {
                callback.didAddNode(AccessoryPairingManager.this, node, address);
            }
        }

        @Override
        void noMoreAddresses() {
            if (callback != null) {
                callback.terminalWithNoMoreNewAddresses(AccessoryPairingManager.this);
            }
        }

        @Override
        void failToConnect() {
            restart();
        }

        @Override
        void finish() {
            restart();
        }
    };

    private AccessoryPairingManager() {
    }

    private void restart() {
        run.start(network, application);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startPairing(MeshNetwork network, Application application) {
        // Kept so restart() can start the run again after a failure or a finished pass.
        this.network = network;
        this.application = application;
        run.start(network, application);
    }

    public void stop() {
        run.stop();
    }
}
