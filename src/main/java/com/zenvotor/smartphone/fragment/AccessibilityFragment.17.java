package com.zenvotor.smartphone.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class AccessibilityFragment extends DialogFragment {
    private ColorPickerView colorPickerView;
    private LinearLayout seekbar_r_layout, seekbar_g_layout, seekbar_b_layout, seekbar_color_layout;
    private SeekBar seekbar_w, seekbar_a, seekbar_r, seekbar_g, seekbar_b, seekbar_color, seekbar_f;
    private int color = 2000, r = 0, g = 0, b = 0, w = 0, a = 0, f = 0;
    private SystemModel systemModel = new SystemModel();
    private DaliModel groupBean = new DaliModel();
    public String deviceID = "01";

    private void setGroupData() {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                // Channel "2" sends one 16-bit value. Every other channel sends one byte per
                // colour.
                if (groupBean.getChannel().equals("2")) {
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        // Commands go out only when isUp is true. Other moves only update the seek
                        // bars.
                        if (isUp) {
                            int Progress = seekbar_color.getProgress() * 100;
                            String Value = CommonUtils.addZero(4, Integer.toHexString(Progress));
                            // value is sent low byte first
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        int r = Color.red(color);
                        seekbar_r.setProgress(ColorUtil.colorToProgress(r));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        int g = Color.green(color);
                        seekbar_g.setProgress(ColorUtil.colorToProgress(g));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        int b = Color.blue(color);
                        seekbar_b.setProgress(ColorUtil.colorToProgress(b));
                    }
                    if (isUp) {
                        // Progress is scaled to 0–254. A progress of 100 gives 254, and 50 gives
                        // 127.5, which rounds to 128 and is sent as "80".
                        r = Math.round(seekbar_r.getProgress() * 254f / 100f);
                        g = Math.round(seekbar_g.getProgress() * 254f / 100f);
                        b = Math.round(seekbar_b.getProgress() * 254f / 100f);
                        w = Math.round(seekbar_w.getProgress() * 254f / 100f);
                        a = Math.round(seekbar_a.getProgress() * 254f / 100f);
                        f = Math.round(seekbar_f.getProgress() * 254f / 100f);

                        String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
                        String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
                        String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
                        String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
                        String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
                        String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
                        // The level byte is fe when any of r, g, b, w or a is above zero,
                        // otherwise 00. f is not checked.
                        String nValue = r > 0 || g > 0 || b > 0 || w > 0 || a > 0 ? CommonUtils.addZero(2, Integer.toHexString(0xfe)) : CommonUtils.addZero(2, Integer.toHexString(0));

                        // After the prefix, every value is two hex characters in the order level,
                        // r, g, b, w, a, f.
                        systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                        setDaliWithUdp(systemModel);
                    }
                }

            }
        });
        loadGroupDialogView();
    }

    private void loadGroupDialogView() {
        // A failure here is caught so the delayed message below is still posted.
        try {
            if (groupBean.getChannel().equals("1")) {
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("2")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.palette_color));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("3")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("4")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("5")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is posted 100 ms later for every channel, even after an exception.
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        groupHandler.sendMessageDelayed(msgg, 100);

    }

}
