/*
 * Posted by MeshDeviceListener with a device address and its on/off duration.
 */
package com.lorralix.hcz.citrontool.eventbus

class LightOnOffDurationEvent(val address: Int, val duration: Int)
