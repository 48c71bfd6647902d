/*
 * Keeps an in-memory device registry as an ordered list plus a map keyed by mesh address, which
 * add, delete and clear keep in step.
 */
package com.lorralix.hcz.citrontool.bean

object DeviceManager {
    val devices = ArrayList<Device>()
    val deviceMap = HashMap<Int, Device>()
    fun getAll(): ArrayList<Device> {
        return devices
    }

    /**
     * Returns true only for a new address; a known address keeps its stored object and just takes
     * the new meshDevice.
     */
    fun addDevice(device: Device): Boolean {
        var currentDevice = deviceMap[device.meshAddress]
        if (currentDevice == null) {
            devices.add(device)
            deviceMap[device.meshAddress] = device
            return true
        } else {
            currentDevice.meshDevice = device.meshDevice
            return false
        }

    }

    fun getDeviceByAddress(meshAddress: Int): Device? {
        return deviceMap[meshAddress]
    }

    fun deleteDevice(meshAddress: Int) {
        var device = deviceMap[meshAddress]
        if (device != null) {
            deviceMap.remove(meshAddress)
            devices.remove(device)
        }
    }

    fun clear() {
        devices.clear()
        deviceMap.clear()
    }

}
