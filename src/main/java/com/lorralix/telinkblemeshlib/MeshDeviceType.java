/*
 * Decodes the two type bytes a node reports into a Category and, for lights only, a list of
 * Capabilities. equals and hashCode compare both bytes, so types can be compared directly or used
 * as map keys.
 */
package com.lorralix.telinkblemeshlib;

import java.util.ArrayList;

/**
 * The product type a node reports: rawValue1 is the main type, rawValue2 the sub type.
 */
public class MeshDeviceType {

    public enum Category {
        light, bridge, unsupported, remote, sensor, curtain, outlet, rfPa, customPanel, transmitter, peripheral
    }

    public enum Capability {
        onOff, brightness, colorTemperature, rgb
    }

    private final int rawValue1;
    private final int rawValue2;

    public MeshDeviceType(int rawValue1, int rawValue2) {
        // Masked to 0-255 so that signed bytes passed straight from a frame keep their unsigned
        // value; e.g. (byte) 0x81, which is -127, becomes 0x81.
        this.rawValue1 = rawValue1 & 0xFF;
        this.rawValue2 = rawValue2 & 0xFF;
    }

    public int getRawValue1() {
        return rawValue1;
    }

    public int getRawValue2() {
        return rawValue2;
    }

    public Category getCategory() {
        // Main types 0x01-0x09 and 0x50 map to categories; every other value, including 0, is
        // unsupported.
        switch (rawValue1) {
            case 0x01:
                return Category.light;
            case 0x02:
                return Category.remote;
            case 0x03:
                return Category.sensor;
            case 0x04:
                return Category.transmitter;
            case 0x05:
                return Category.peripheral;
            case 0x06:
                return Category.curtain;
            case 0x07:
                return Category.outlet;
            case 0x08:
                return Category.rfPa;
            case 0x09:
                return Category.customPanel;
            case 0x50:
                return Category.bridge;
            default:
                return Category.unsupported;
        }
    }

    public ArrayList<Capability> getCapabilities() {
        ArrayList<Capability> capabilities = new ArrayList<>();
        // Nodes that are not lights get an empty list, never null.
        if (getCategory() != Category.light) {
            return capabilities;
        }
        capabilities.add(Capability.onOff);
        // For lights, sub type 0 gives on/off only and 1 adds brightness. Sub type 2 adds colour
        // temperature, 3 adds RGB and 4 adds both. Any value of 5 or more gives brightness only.
        if (rawValue2 >= 0x01) {
            capabilities.add(Capability.brightness);
        }
        if (rawValue2 == 0x02 || rawValue2 == 0x04) {
            capabilities.add(Capability.colorTemperature);
        }
        if (rawValue2 == 0x03 || rawValue2 == 0x04) {
            capabilities.add(Capability.rgb);
        }
        return capabilities;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MeshDeviceType && ((MeshDeviceType) obj).rawValue1 == rawValue1
                && ((MeshDeviceType) obj).rawValue2 == rawValue2;
    }

    @Override
    public int hashCode() {
        // Unique for each pair, since both values fit in 8 bits, and equal types give equal hashes
        // as equals requires.
        return (rawValue1 << 8) | rawValue2;
    }
}
