// Stand-in for the modified ColorPickerView's listener (com.skydoves.colorpickerview.listeners.ColorEnvelopeListener):
// isUp is true for the report made when the finger is lifted (see ColorPickerView.setACTON_UP).
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {

    void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp);
}
