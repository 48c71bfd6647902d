/*
 * Posted by MeshDeviceListener with the device list from the mesh library.
 */
package com.lorralix.hcz.citrontool.eventbus

import com.lorralix.telinkblemeshlib.MeshDevice

class DevicesEvent(val devices: List<MeshDevice>)
