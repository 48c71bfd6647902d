package com.zenvotor.smartphone.dalicontrol;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import java.util.LinkedList;
import java.util.List;

public class InitView extends Fragment {

    private ColorPickerView colorPickerView;
    private LinearLayout ll_slider;
    private ImageView cp_rgb; //调色板控制rgb
    private LinearLayout seekbar_color_layout;
    private SeekBar seekbar_color;
    private LinearLayout seekbar_level_layout;
    private SeekBar seekbar_level;
    private LinearLayout seekbar_r_layout;
    private SeekBar seekbar_r;
    private LinearLayout seekbar_g_layout;
    private SeekBar seekbar_g;
    private LinearLayout seekbar_b_layout;
    private SeekBar seekbar_b;
    private LinearLayout seekbar_w_layout;
    private SeekBar seekbar_w;
    private LinearLayout seekbar_a_layout;
    private SeekBar seekbar_a;
    private LinearLayout seekbar_f_layout;
    private SeekBar seekbar_f;
    private DaliActivity daliActivity;
    private DaliModel daliModel;
    private int color = 2000;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;
    private SystemModel systemModel = new SystemModel();

    private void setData() {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                // This local shadows the color field, so the field is never touched here.
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                //主调色板
                if (daliModel.getChannel().equals("2")) {
                    //色温
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        if (isUp) {
                            int Progress = seekbar_color.getProgress() * 100;

                            // For colour temperature, pad to four hex digits, then send the low
                            // byte before the high byte. For example, progress 30 becomes 3000,
                            // which is "0bb8" and is sent as "b80b". substring needs at least four
                            // characters, or it throws StringIndexOutOfBoundsException.
                            String Value = CommonUtils.addZero(4, Integer.toHexString(Progress));

                            systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C001" +
                                    Value.substring(2, 4) + Value.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    //彩色
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        // Only visible sliders follow the palette. Hidden ones keep their current
                        // progress.
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }
                    // Commands go out only when isUp is set. Before that, dragging only moves the
                    // sliders.
                    if (isUp) {
                        String nValue;
                        // A progress of 100 maps to 254, not 255, with rounding. For example, 50
                        // becomes 127, which is "7f". All six sliders are read, even hidden ones,
                        // so a hidden slider sends whatever progress it still holds.
                        r = (int) Math.round(seekbar_r.getProgress() * 254.0 / 100.0);
                        g = (int) Math.round(seekbar_g.getProgress() * 254.0 / 100.0);
                        b = (int) Math.round(seekbar_b.getProgress() * 254.0 / 100.0);
                        w = (int) Math.round(seekbar_w.getProgress() * 254.0 / 100.0);
                        a = (int) Math.round(seekbar_a.getProgress() * 254.0 / 100.0);
                        f = (int) Math.round(seekbar_f.getProgress() * 254.0 / 100.0);
                        String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
                        String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
                        String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
                        String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
                        String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
                        String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
                        // When every channel is zero the level byte is "00". Otherwise it is the
                        // largest channel byte.
                        if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0 && f <= 0) {
                            nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                        } else {
                            List<String> value = new LinkedList<>();
                            value.add(rValue);
                            value.add(gValue);
                            value.add(bValue);
                            value.add(wValue);
                            value.add(aValue);
                            value.add(fValue);
                            nValue = getMaxValue(value);
                        }
                        systemModel.setCommand(
                                daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue +
                                        rValue + gValue + bValue + wValue + aValue + fValue);
                        setDaliWithUdp(systemModel);
                    }
                }
            }
        });
        loadInitDialogView();
    }

    /**
     * Returns the entry with the largest hex value, and the first one wins on ties. The list must
     * not be empty. A non-hex entry makes parseInt throw NumberFormatException.
     */
    private String getMaxValue(List<String> value) {
        String max = value.get(0);
        for (int i = 1; i < value.size(); i++) {
            if (Integer.parseInt(value.get(i), 16) > Integer.parseInt(max, 16)) {
                max = value.get(i);
            }
        }
        return max;
    }

    /**
     * Channels 3 to 6 share the colour palette and the same E09F00 query. Channel 1 changes no
     * palette. Any other channel sends nothing.
     */
    private void loadInitDialogView() {
        try {
            if (daliModel.getChannel().equals("1")) {
                //亮度
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("2")) {
                //色温

                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.mipmap.palette_color));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("3")) {
                //RGB
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("4")) {
                //RGBW
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("5")) {
                //RGBWA
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("6")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1003 is posted 100 ms later in every case, even if sending threw or no channel
        // matched.
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        lightHandler.sendMessageDelayed(msgg, 100);
    }

    private void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_level_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        // The colour temperature slider resets to 20, and every other slider resets to 0.
        seekbar_color.setProgress(20);
        seekbar_level.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }

    private void setModel() {
        switch (daliModel.getModel()) {
            case "06":
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "07":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "08":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                break;
            case "09":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                // Channel 2 shows the colour temperature palette, and every other channel shows
                // the colour palette.
                if (daliModel.getChannel().equals("2")) {
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                } else {
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
            // Model codes are matched case-sensitively, so "0A" falls through to default and
            // leaves the visibility unchanged.
            case "0a":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                if (daliModel.getChannel().equals("2")) {
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                } else {
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The same systemModel instance is reused for every command, so each setCommand overwrites the
     * previous one.
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        daliActivity.sevenLogs(systemModel.getCommand());
        // If no controller matches the current sid, index stays 0. If several match, the last one
        // wins.
        int index = 0;
        try {
            for (int i = 0; i < daliActivity.controllersBeans.size(); i++) {
                if (daliActivity.controllersBeans.get(i).getSid().equals(daliActivity.controllersBean.getSid())) {
                    index = i;
                }
            }
            // If serversBeans is empty, get(0) throws. The exception is caught below and nothing
            // is sent.
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, index, systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    Log.e("dali_result", result);
                    parseResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
