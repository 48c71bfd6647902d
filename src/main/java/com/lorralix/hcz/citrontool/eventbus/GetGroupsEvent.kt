/*
 * Posted by MeshDeviceListener; groups may be null and is passed on unchanged.
 */
package com.lorralix.hcz.citrontool.eventbus

class GetGroupsEvent(val deviceAddress: Int, val groups: ArrayList<Int>?)
