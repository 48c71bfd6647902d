/*
 * Turns each library callback into one EventBus post, so screens subscribe to events instead of
 * holding the callback. MainActivity.start() installs it on the mesh manager.
 */
package com.lorralix.hcz.citrontool.meshListener

import com.lorralix.hcz.citrontool.eventbus.DeviceTypeEvent
import com.lorralix.hcz.citrontool.eventbus.DevicesEvent
import com.lorralix.hcz.citrontool.eventbus.GetGroupsEvent
import com.lorralix.hcz.citrontool.eventbus.LightOnOffDurationEvent
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.callback.DeviceCallback
import org.greenrobot.eventbus.EventBus

/**
 * Hands the replies of the mesh devices to the screens as EventBus events.
 */
object MeshDeviceListener : DeviceCallback() {

    override fun didUpdateMeshDevices(manager: MeshManager?, meshDevices: ArrayList<MeshDevice>) {
        EventBus.getDefault().post(DevicesEvent(meshDevices))
    }

    /**
     * Each byte is masked with 0xFF before formatting, so a negative byte such as -86 prints as AA
     * rather than FFFFFFAA. Bytes appear in array order.
     */
    override fun didUpdateDeviceType(manager: MeshManager?, deviceAddress: Int, deviceType: MeshDeviceType, macData: ByteArray) {
        // e.g. AA:BB:CC:DD:EE:FF
        val mac = macData.joinToString(":") { String.format("%02X", it.toInt() and 0xFF) }
        EventBus.getDefault().post(DeviceTypeEvent(deviceAddress, deviceType, mac, macData))
    }

    /**
     * groups can be null and is forwarded as is.
     */
    override fun didGetGroups(manager: MeshManager?, deviceAddress: Int, groups: ArrayList<Int>?) {
        EventBus.getDefault().post(GetGroupsEvent(deviceAddress, groups))
    }

    override fun didGetLightOnOffDuration(manager: MeshManager?, address: Int, duration: Int) {
        EventBus.getDefault().post(LightOnOffDurationEvent(address, duration))
    }
}
