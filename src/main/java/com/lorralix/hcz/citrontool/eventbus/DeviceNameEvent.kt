/*
 * Carries a single device name string to whoever subscribes.
 */
package com.lorralix.hcz.citrontool.eventbus

class DeviceNameEvent(val name: String)
