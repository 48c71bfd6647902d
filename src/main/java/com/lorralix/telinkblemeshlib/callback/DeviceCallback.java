package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.MeshDevice;
import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshManager;

import java.util.ArrayList;

/**
 * Replies of the mesh devices, delivered on the main thread. Each method does nothing by default.
 */
public class DeviceCallback {

    public void didUpdateMeshDevices(MeshManager manager, ArrayList<MeshDevice> meshDevices) {
    }

    /** macData holds the six MAC bytes in the order they are written, e.g. AA:BB:..:FF. */
    public void didUpdateDeviceType(MeshManager manager, int deviceAddress, MeshDeviceType deviceType, byte[] macData) {
    }

    /** Group ids are 0x8000 | n. */
    public void didGetGroups(MeshManager manager, int deviceAddress, ArrayList<Integer> groups) {
    }

    /** Duration in seconds. */
    public void didGetLightOnOffDuration(MeshManager manager, int address, int duration) {
    }
}
