package com.lorralix.hcz.citrontool.bean

import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType

/**
 * A mesh device as listed: its last status report, MAC (text and bytes), type and short address.
 */
class Device(
    var name: String,
    var meshDevice: MeshDevice,
    val mac: String,
    val macData: ByteArray,
    val meshType: MeshDeviceType?,
    val meshAddress: Int
)
