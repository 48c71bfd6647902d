/*
 * Posted by MainActivity's receiver: true when Bluetooth turns on, false when it turns off.
 */
package com.lorralix.hcz.citrontool.eventbus

class BleEvent(val bleStatus: Boolean)
