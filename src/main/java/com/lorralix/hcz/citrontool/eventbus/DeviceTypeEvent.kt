/*
 * Event payload carrying one device's mesh address, type and MAC, with a fixed message key as its
 * default tag.
 */
package com.lorralix.hcz.citrontool.eventbus

import com.lorralix.telinkblemeshlib.MeshDeviceType

class DeviceTypeEvent(
    val deviceAddr: Int,
    val deviceType: MeshDeviceType,
    val mac: String,
    val macData: ByteArray,
    override val msg: String = DEVICE_TYPE_MSG
) : BaseEvent(msg) {
    companion object {
        const val DEVICE_TYPE_MSG = "devices_type_msg"
    }

}
