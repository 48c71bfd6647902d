/*
 * Posted by MeshNodeListener with the address a device reports.
 */
package com.lorralix.hcz.citrontool.eventbus

class DeviceAddressEvent(val deviceAddress: Int)
