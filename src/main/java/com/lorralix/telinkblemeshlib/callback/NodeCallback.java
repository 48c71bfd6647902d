/*
 * Empty hooks that MeshManager calls as a node is discovered, connected, logged in or dropped, and
 * as network, firmware and address replies arrive; a subclass overrides only the events it needs,
 * and any method left alone swallows the event.
 */
package com.lorralix.telinkblemeshlib.callback;

import android.bluetooth.BluetoothGatt;

import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNode;

/**
 * Node events of MeshManager, delivered on the main thread. Each method does nothing by default.
 */
public class NodeCallback {

    public void didDiscoverNode(MeshManager manager, MeshNode node) {
    }

    public void didConnectNode(MeshManager manager, MeshNode node) {
    }

    public void didDisconnectNode(MeshManager manager, Boolean isActiveDisConnected, MeshNode node, BluetoothGatt gatt) {
    }

    public void didFailToConnectNode(MeshManager manager, MeshNode node) {
    }

    public void didLoginNode(MeshManager manager, MeshNode node) {
    }

    /**
     * Unlike the other login event, no node is passed here.
     */
    public void didFailToLoginNode(MeshManager manager) {
    }

    public void didConfirmNewNetwork(MeshManager manager, Boolean isSuccess) {
    }

    public void didGetFirmware(MeshManager manager, String firmware) {
    }

    public void didGetDeviceAddress(MeshManager manager, int address) {
    }
}
