// Stand-in for ColorPickerView's picked colour (com.skydoves.colorpickerview.ColorEnvelope).
package com.skydoves.colorpickerview;

public class ColorEnvelope {

    private final int color;

    ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
