/*
 * Models one DALI device reached through a gateway: its DALI and gateway addresses, a type string,
 * a map of data points seeded from that type, an online flag and a display name. Equality and
 * hashing use only the two addresses, so devices with the same pair count as one device whatever
 * their type or state. Static ranges and formatters turn raw configuration values into display
 * strings and do not depend on any instance.
 */
package com.lorralix.telinkblemeshlib.models;

import java.util.HashMap;

public class UartDaliDevice {

    /** Supported DALI device types. */
    public static final String DEVICE_TYPE_DT6 = "DT6";
    public static final String DEVICE_TYPE_DT8_CCT = "DT8 CCT";
    public static final String DEVICE_TYPE_DT8_XY = "DT8 XY";
    public static final String DEVICE_TYPE_DT8_RGBW = "DT8 RGBW";
    public static final String DEVICE_TYPE_DT8_RGBWA = "DT8 RGBWA";

    /** Default data points for a new device of the given type. */
    public static HashMap<String, Object> getDefaultDataPoints(String type) {
        // Every map starts with ON_OFF and BRIGHTNESS, and the switch may add type-specific keys;
        // "DT8 CCT", for example, ends with three entries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ON_OFF", true);
        map.put("BRIGHTNESS", 254);

        // DT6 and any type string not listed reach the default branch and keep only the two base
        // entries; a null type throws NullPointerException here, because Java cannot switch on a
        // null String.
        switch (type) {
            case DEVICE_TYPE_DT8_CCT:
                map.put("COLOR_TEMPERATURE", 4500);
                break;

            case DEVICE_TYPE_DT8_XY:
                map.put("X", 0);
                map.put("Y", 1);
                break;

            case DEVICE_TYPE_DT8_RGBW:
                map.put("RED", 254);
                map.put("GREEN", 254);
                map.put("BLUE", 254);
                map.put("WHITE", 254);
                break;

            case DEVICE_TYPE_DT8_RGBWA:
                map.put("RED", 254);
                map.put("GREEN", 254);
                map.put("BLUE", 254);
                map.put("WHITE", 254);
                map.put("AMBER", 254);
                break;

            case DEVICE_TYPE_DT6:
            default:
                break;
        }

        return map;
    }

    /** Inclusive min/max value range. */
    public static class ValueRange {
        private int minValue;
        private int maxValue;

        public ValueRange(int min, int max) {
            this.minValue = min;
            this.maxValue = max;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public boolean contains(int value) {
            return value >= minValue && value <= maxValue;
        }
    }

    /**
     * These ranges are public, static and mutable, so replacing one or calling its setters changes
     * the formatters' results for every caller.
     */
    public static ValueRange levelRange = new ValueRange(1, 254);
    public static ValueRange cctRange = new ValueRange(1000, 10000);
    public static ValueRange stateLevelRange = new ValueRange(0, 254);
    /**
     * Each mask is one above its state range's maximum, so it can never be a valid state value;
     * getConfigStateDetail checks for the level mask by the literal 255.
     */
    public static int stateLevelMask = 255;
    public static ValueRange stateXyRange = new ValueRange(1, 65534);
    public static int stateXyMask = 65535;
    public static ValueRange stateCctRange = new ValueRange(1000, 10000);
    public static int stateCctMask = 65535;
    public static ValueRange stateRgbwafRange = new ValueRange(0, 254);
    public static int stateRgbwafMask = 255;
    public static ValueRange fadeTimeRange = new ValueRange(0, 15);
    public static ValueRange fadeRateRange = new ValueRange(1, 15);

    /** Display values indexed by DALI fade time (0-15). */
    private static final String[] fadeTimeValues = {"Extended fade", "0.7", "1.0", "1.4", "2.0", "2.8", "4.0", "5.7",
            "8.0", "11.3", "16.0", "22.6", "32.0", "45.3", "64.0", "90.5"};

    /** Display values indexed by DALI fade rate (1-15); index 0 is unused. */
    private static final String[] fadeRateValues = {"", "358", "253", "179", "127", "89.4", "63.3", "44.7", "31.6",
            "22.4", "15.8", "11.2", "7.9", "5.6", "4.0", "2.8"};

    private int daliAddress;
    private int gatewayAddress;
    private String deviceType;
    private java.util.HashMap<String, Object> dataPoints;
    private boolean isOnline = true;
    private String name = "";

    public UartDaliDevice(int daliAddress, int gatewayAddress, String deviceType) {
        this.daliAddress = daliAddress;
        this.gatewayAddress = gatewayAddress;
        this.deviceType = deviceType;
        // Each device gets its own new map, but a later setDeviceType does not reseed it, so the
        // keys can stop matching the type.
        dataPoints = getDefaultDataPoints(deviceType);
    }

    public String getCommonName() {
        return deviceType + " " + daliAddress;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            UartDaliDevice other = (UartDaliDevice) obj;
            // Type, name, online flag and data points are ignored, so two devices with the same
            // addresses are equal even when their types differ.
            return this.daliAddress == other.daliAddress && this.gatewayAddress == other.gatewayAddress;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only the two addresses; for DALI address 5 and
        // gateway 2 this gives 157. Changing either address while the device sits in a hash-based
        // collection changes its hash.
        return 31 * daliAddress + gatewayAddress;
    }

    public int getDaliAddress() {
        return daliAddress;
    }

    public void setDaliAddress(int addr) {
        daliAddress = addr;
    }

    public int getGatewayAddress() {
        return gatewayAddress;
    }

    public void setGatewayAddress(int addr) {
        gatewayAddress = addr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public java.util.HashMap<String, Object> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(java.util.HashMap<String, Object> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // --------------------------------------------------------------------------------------
    // Formatters for configuration values.
    // --------------------------------------------------------------------------------------

    /** Formats a level range as percentages; levels outside {@link #levelRange} fall back to its bounds. */
    public static String getConfigLevelRangeDetail(int min, int max) {
        // A bound outside the range is replaced by that range's own bound rather than clamped to
        // the nearer end, so a min of 300 becomes 1. For min 0 and max 300: 1*100/254 gives
        // "0.4%", 254 gives "100.0%", and the result is "0.4%-100.0%".
        if (!levelRange.contains(min)) {
            min = levelRange.getMinValue();
        }
        if (!levelRange.contains(max)) {
            max = levelRange.getMaxValue();
        }
        float minPercent = min * 100f / levelRange.getMaxValue();
        float maxPercent = max * 100f / levelRange.getMaxValue();
        return String.format("%.1f%%-%.1f%%", minPercent, maxPercent);
    }

    public static String getConfigCctRangeDetail(int minCct, int maxCct) {
        // Neither value is checked against cctRange or compared with the other.
        return String.format("%dK-%dK", minCct, maxCct);
    }

    /** Formats a state level as a percentage of 254, or "MASK" for 255. */
    public static String getConfigStateDetail(int level) {
        if (level == 255) {
            return "MASK";
        }
        // The level is not range-checked: 127 gives "50.0%", while 300 gives "118.1%".
        // String.format uses the default locale, so the decimal separator can differ.
        float percent = level * 100f / 254f;
        return String.format("%.1f%%", percent);
    }

    public static String getConfigFadeTimeDetail(int fadeTime, String unit) {
        // Zero returns the table's first entry with no unit appended; 3 with unit "s" gives "1.4s"
        // with no space, and negative or too-large values give an empty string.
        if (fadeTime == 0) {
            return fadeTimeValues[0];
        }
        if (fadeTime >= 0 && fadeTime < fadeTimeValues.length) {
            return fadeTimeValues[fadeTime] + unit;
        }
        return "";
    }

    public static String getConfigFadeRateDetail(int fadeRate, String unit) {
        // Unlike fade time, a space goes before the unit: 4 with unit "x" gives "127 x". Zero,
        // negative values and values above 15 return an empty string.
        if (fadeRate > 0 && fadeRate < fadeRateValues.length) {
            return fadeRateValues[fadeRate] + " " + unit;
        }
        return "";
    }

}
