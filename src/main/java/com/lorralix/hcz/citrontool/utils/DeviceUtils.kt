/*
 * Turns a mesh device type into display data: a localized category label (alone, with the mesh
 * address, or with a hex type code) and a mipmap icon resource id. Each function independently
 * switches on the type's category, and any category not listed falls to the "other" label or icon.
 * The object keeps no state, so calls can be made in any order.
 */
package com.lorralix.hcz.citrontool.utils

import android.content.Context
import com.lorralix.hcz.citrontool.R
import com.lorralix.telinkblemeshlib.MeshDeviceType

object DeviceUtils {

    /**
     * Builds the label as the localized category name, a space, and the mesh address in decimal;
     * for a light at address 5 the result is the light string followed by " 5".
     */
    fun getDeviceName(context: Context, deviceType: MeshDeviceType, meshAddr: Int): String {
        return when (deviceType.category) {
            MeshDeviceType.Category.light -> context.getString(R.string.light) + " " + meshAddr
            MeshDeviceType.Category.bridge -> context.getString(R.string.bridge) + " " + meshAddr
            MeshDeviceType.Category.unsupported -> context.getString(R.string.unsupported) + " " + meshAddr
            MeshDeviceType.Category.remote -> context.getString(R.string.remote) + " " + meshAddr
            MeshDeviceType.Category.sensor -> context.getString(R.string.sensor) + " " + meshAddr
            MeshDeviceType.Category.curtain -> context.getString(R.string.curtain) + " " + meshAddr
            MeshDeviceType.Category.outlet -> context.getString(R.string.outlet) + " " + meshAddr
            MeshDeviceType.Category.rfPa -> context.getString(R.string.rf_pa) + " " + meshAddr
            MeshDeviceType.Category.customPanel -> context.getString(R.string.panel) + " " + meshAddr
            else -> context.getString(R.string.other) + " " + meshAddr
        }
    }

    /**
     * Uses the same category-to-string mapping as getDeviceName, so a category added to one branch
     * list should be added here too to keep the labels matching.
     */
    fun getDeviceNameWithoutAddress(context: Context, deviceType: MeshDeviceType): String {
        return when (deviceType.category) {
            MeshDeviceType.Category.light -> context.getString(R.string.light)
            MeshDeviceType.Category.bridge -> context.getString(R.string.bridge)
            MeshDeviceType.Category.unsupported -> context.getString(R.string.unsupported)
            MeshDeviceType.Category.remote -> context.getString(R.string.remote)
            MeshDeviceType.Category.sensor -> context.getString(R.string.sensor)
            MeshDeviceType.Category.curtain -> context.getString(R.string.curtain)
            MeshDeviceType.Category.outlet -> context.getString(R.string.outlet)
            MeshDeviceType.Category.rfPa -> context.getString(R.string.rf_pa)
            MeshDeviceType.Category.customPanel -> context.getString(R.string.panel)
            else -> context.getString(R.string.other)
        }
    }


    /**
     * Returns a resource id, not a drawable; unsupported and unlisted categories both map to
     * device_other.
     */
    fun getDeviceIcon(context: Context, deviceType: MeshDeviceType): Int {
        return when (deviceType.category) {
            MeshDeviceType.Category.light -> R.mipmap.device_light
            MeshDeviceType.Category.bridge -> R.mipmap.device_bridge
            MeshDeviceType.Category.unsupported -> R.mipmap.device_other
            MeshDeviceType.Category.remote -> R.mipmap.device_remote
            MeshDeviceType.Category.sensor -> R.mipmap.device_sensor
            MeshDeviceType.Category.curtain -> R.mipmap.device_curtain
            MeshDeviceType.Category.outlet -> R.mipmap.device_outlet
            MeshDeviceType.Category.rfPa -> R.mipmap.device_amplifier
            MeshDeviceType.Category.customPanel -> R.mipmap.device_panel
            else -> R.mipmap.device_other
        }
    }
    fun getDeviceType(context: Context, deviceType: MeshDeviceType, meshAddr: Int): Int {
        if (deviceType.category == MeshDeviceType.Category.light){
            deviceType.capabilities
            return -1
        }
        return -1
    }
    fun getDeviceTypeString(context: Context, deviceType: MeshDeviceType): String {
        // These prints write the two raw values to standard output on every call and do not affect
        // the returned string.
        println("deviceType.rawValue1 =" + deviceType.rawValue1)
        println("deviceType.rawValue2 =" + deviceType.rawValue2)
        // rawValue1 becomes the high byte and rawValue2 the low byte, so 0x01 and 0x30 give
        // 0x0130; a rawValue2 above 0xFF would overlap the high byte's bits.
        val type = (deviceType.rawValue1 shl 8 ) or deviceType.rawValue2
        println("deviceType  type ==" + type)
        // %04x pads to at least four lowercase hex digits, so 0x0130 stays "0x0130" and 0x1f gives
        // "0x001f".
        var typeCode = String.format("0x%04x", type)
        return when (deviceType.category) {
            // Light, bridge, unsupported and the fallback branch put the code in parentheses,
            // while the other categories append it after a plain space.
            MeshDeviceType.Category.light -> context.getString(R.string.light) + " (" + typeCode + ")"
            MeshDeviceType.Category.bridge -> context.getString(R.string.bridge) + " (" + typeCode + ")"
            MeshDeviceType.Category.unsupported -> context.getString(R.string.unsupported) + " (" + typeCode + ")"
            MeshDeviceType.Category.remote -> context.getString(R.string.remote) + " " + typeCode
            MeshDeviceType.Category.sensor -> context.getString(R.string.sensor) + " " + typeCode
            MeshDeviceType.Category.curtain -> context.getString(R.string.curtain) + " " + typeCode
            MeshDeviceType.Category.outlet -> context.getString(R.string.outlet) + " " + typeCode
            MeshDeviceType.Category.rfPa -> context.getString(R.string.rf_pa) + " " + typeCode
            MeshDeviceType.Category.customPanel -> context.getString(R.string.panel) + " " + typeCode
            else -> context.getString(R.string.other) + " (" + typeCode + ")"
        }
    }
}
