/*
 * Holds an int value, an int color and a hex color string, with no logic beyond get and set.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class ItemProcess implements Serializable {

    private int processValue = 0;
    private int processColor;

    /**
     * Starts as an empty string rather than null, so it can be read before any setter runs without
     * a null check.
     */
    private String hotHexColor="";

    public int getProcessValue() {
        return processValue;
    }

    public void setProcessValue(int processValue) {
        this.processValue = processValue;
    }

    public int getProcessColor() {
        return processColor;
    }

    public void setProcessColor(int processColor) {
        this.processColor = processColor;
    }

    public String getHotHexColor() {
        return hotHexColor;
    }

    public void setHotHexColor(String hotHexColor) {
        this.hotHexColor = hotHexColor;
    }
}
