/*
 * Repairs one mesh node by moving it to a mesh address no other device reports. startRepair
 * connects to the node under a 16 s timeout, and a successful login switches to collecting the
 * addresses of every device that answers a mesh scan. After 8 s with no new reply,
 * scanMeshDevicesTimerEnd picks a random free address in 1..0xfd, sends the change command and
 * waits up to 8 s for the node to appear at that address. The state field gates which MeshManager
 * callbacks act, a single Timer drives every timeout, and all Callback calls are posted to the
 * main thread.
 */
package com.lorralix.telinkblemeshlib;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceRepairManager {

    private static final String LOG_TAG = "DeviceRepairManager";

    /**
     * Every method here is invoked through a post to the main-looper handler, never directly from
     * the Bluetooth or Timer threads.
     */
    public abstract static class Callback {

        public abstract void didConnect();

        public abstract void didDisconnect();

        public abstract void didFailToConnect();

        public abstract void repairSucceeded(String macAddress, int address);
    }

    /**
     * none means idle, connecting waits for login, connected collects addresses and changing waits
     * for the node to report the new address.
     */
    private enum State {
        none, connecting, connected, changing
    }

    /**
     * Quiet period: it restarts on every device update while connected, so collection ends only
     * after 8 s without a reply.
     */
    private final long scanningInterval = 8 * 1000;
    /**
     * Twice the scan interval, so the connect timeout is 16000 ms.
     */
    private final long connectingInterval = 2 * scanningInterval;
    private final long addressChangingInterval = 8 * 1000;

    private Timer timer;

    private Callback callback;

    private MeshNode node;

    /**
     * Written by device updates and read on the Timer thread in scanMeshDevicesTimerEnd, so both
     * sides lock on this set.
     */
    private HashSet<Integer> existAddresses = new HashSet<>();

    /**
     * Holds the 253 candidates 1 through 0xfd and is never changed after construction.
     */
    private HashSet<Integer> allAddresses = new HashSet<>();

    /**
     * Zero while no address has been chosen; compared against each device address during the
     * changing state.
     */
    private int newAddress = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    private State state = State.none;

    private static final class Singleton {

        private static final DeviceRepairManager instance = new DeviceRepairManager();
    }

    public static DeviceRepairManager getInstance() {
        return Singleton.instance;
    }

    private DeviceRepairManager() {
        for (int i = 1; i <= 0xfd; i++) {
            allAddresses.add(i);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * MeshManager callbacks are installed before connect so the login events reach this class, and
     * the connect timer starts first so a connection that never reports back still fails after 16
     * s. A null node leaves the current state untouched.
     */
    public void startRepair(MeshNode node) {
        if (node == null) {
            return;
        }
        Log.i(LOG_TAG, "start repair " + node.getDescription());
        state = State.connecting;
        this.node = node;
        existAddresses.clear();
        newAddress = 0;
        MeshManager.getInstance().stopScanNode();
        MeshManager.getInstance().disconnect();
        MeshManager.getInstance().setNodeCallback(nodeCallback);
        MeshManager.getInstance().setDeviceCallback(deviceCallback);
        startConnectTimer();
        MeshManager.getInstance().connect(node);
    }

    /**
     * The node field is left set, so code running right after this call can still read its MAC
     * address.
     */
    public void stopRepair() {
        Log.i(LOG_TAG, "Stop repair");
        state = State.none;
        existAddresses.clear();
        cancelTimer();
        newAddress = 0;
        MeshManager.getInstance().setNodeCallback(null);
        MeshManager.getInstance().setDeviceCallback(null);
        MeshManager.getInstance().stopScanNode();
        MeshManager.getInstance().disconnect();
    }

    private NodeCallback nodeCallback = new NodeCallback() {
        @Override
        public void didDisconnectNode(MeshManager meshController, Boolean isActiveDisConnected, MeshNode meshNode, BluetoothGatt gatt) {
            Log.i(LOG_TAG, "Repair didDisconnectNodeIdentifier");
            // Only a link lost after login is reported; drops while connecting are left to the
            // failure callbacks and drops while changing to the change timer.
            if (state != State.connected) {
                return;
            }
            state = State.none;
            if (callback != null) {
                handler.post(() -> {
                    callback.didDisconnect();
                });
            }
        }

        @Override
        public void didFailToConnectNode(MeshManager meshController, MeshNode meshNode) {
            Log.i(LOG_TAG, "Repair didFailToConnectNode");
            // The timer is cancelled before the state check, so even a stale failure stops
            // whatever timeout is running.
            cancelTimer();
            if (state != State.connecting) {
                return;
            }
            state = State.none;
            if (callback != null) {
                handler.post(() -> {
                    callback.didFailToConnect();
                });
            }
        }

        @Override
        public void didLoginNode(MeshManager meshController, MeshNode meshNode) {
            Log.i(LOG_TAG, "Repair didLoginNode");
            cancelTimer();
            if (state != State.connecting) {
                return;
            }
            state = State.connected;
            if (callback != null) {
                handler.post(() -> {
                   callback.didConnect();
                });
            }
            // The timer is armed before scanning so that a scan that gets no reply still ends
            // after 8 s and moves on to picking an address.
            startScanMeshDevicesTimer();
            meshController.scanMeshDevices();
        }

        @Override
        public void didFailToLoginNode(MeshManager meshController) {
            Log.i(LOG_TAG, "Repair didFailToLoginNode");
            cancelTimer();
            if (state != State.connecting) {
                return;
            }
            state = State.none;
            if (callback != null) {
                handler.post(() -> {
                    callback.didFailToConnect();
                });
            }
        }

        @Override
        public void didConfirmNewNetwork(MeshManager meshController, Boolean isSuccess) {
            super.didConfirmNewNetwork(meshController, isSuccess);
        }

        @Override
        public void didGetFirmware(MeshManager meshController, String firmware) {
            super.didGetFirmware(meshController, firmware);
        }

        @Override
        public void didGetDeviceAddress(MeshManager meshController, int address) {
        }
    };

    private final DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void didUpdateMeshDevices(MeshManager meshController, ArrayList<MeshDevice> devices) {
            Log.i(LOG_TAG, "Repair didGetDeviceAddress " + devices);
            // Each batch of replies adds its addresses and pushes the end of the collection window
            // another 8 s out.
            if (state == State.connected) {
                Log.i(LOG_TAG, "state is connected, insert address and restart timer.");
                synchronized (existAddresses) {
                    for (MeshDevice meshDevice : devices) {
                        existAddresses.add(meshDevice.getAddress());
                    }
                }
                startScanMeshDevicesTimer();
            } else if (state == State.changing) {
                Log.i(LOG_TAG, "state is changing, if the address is the new address, changing end.");
                for (MeshDevice meshDevice : devices) {
                    int address = meshDevice.getAddress();
                    // Success is seen only when a reported device carries exactly the chosen
                    // address.
                    if (address == newAddress) {
                        Log.i(LOG_TAG, "new address is the address, change succeeded.");
                        stopRepair();
                        if (callback != null && node != null) {
                            // This runs after stopRepair, which keeps node, so the MAC lookup here
                            // still works.
                            handler.post(() -> callback.repairSucceeded(node.getMacAddress(), address));
                        }
                        return;
                    }
                }
            } else {
                Log.i(LOG_TAG, "state is " + state + ", nothing will happen.");
            }
        }
    };

    private void startConnectTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(LOG_TAG, "connect timer overtime, stop and failed to connect.");
                stopRepair();
                if (callback != null) {
                    handler.post(() -> {
                        callback.didFailToConnect();
                    });
                }
            }
        }, connectingInterval);
    }

    private void startScanMeshDevicesTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanMeshDevicesTimerEnd();
            }
        }, scanningInterval);
    }

    /**
     * Runs on the Timer thread. For example, if devices reported addresses 1, 2 and 5, the other
     * 250 candidates stay available and one is chosen at random.
     */
    private void scanMeshDevicesTimerEnd() {
        Log.i(LOG_TAG, "scan mesh devices timer end, will get available address and set a new one.");
        state = State.changing;
        cancelTimer();
        HashSet<Integer> availableAddress = new HashSet<>(allAddresses);
        synchronized (existAddresses) {
            availableAddress.removeAll(existAddresses);
        }
        if (availableAddress.size() > 0) {
            int address = getRandomAddress(availableAddress);
            Log.i(LOG_TAG, "There is a new address " + address + ", i will set it.");
            newAddress = address;
            // The change timer is armed before the command is sent so a node that never confirms
            // gives didDisconnect after 8 s.
            startChangingTimer();
            MeshManager.getInstance().send(MeshCommand.changeConnectNodeAddress(address));
        } else {
            Log.i(LOG_TAG, "There are no available addresses, disconnect the node.");
            stopRepair();
            if (callback != null) {
                handler.post(() -> {
                    callback.didDisconnect();
                });
            }
        }
    }

    /**
     * Requires a non-empty set because nextInt throws on zero; the caller checks the size first.
     * It walks the iterator to the randomly drawn position, so with three elements and a draw of 2
     * the third element in iteration order is returned.
     */
    private int getRandomAddress(HashSet<Integer> hashSet) {
        Random random = new Random();
        int randomNumber = random.nextInt(hashSet.size());
        Integer randomAddress = 123;
        Iterator<Integer> iterator = hashSet.iterator();
        // 使用循环遍历元素，获取指定位置的元素
        int currentIndex = 0;
        while (iterator.hasNext()) {
            randomAddress = iterator.next();
            if (currentIndex == randomNumber) {
                break;
            }
            currentIndex++;
        }
        return randomAddress;
    }

    private void startChangingTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(LOG_TAG, "changing timer timeout, disconnect and change failed.");
                stopRepair();
                if (callback != null) {
                    handler.post(() -> {
                        callback.didDisconnect();
                    });
                }
            }
        }, addressChangingInterval);
    }

    /**
     * Cancelling discards the whole Timer and its thread, so each start method creates a fresh
     * one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
