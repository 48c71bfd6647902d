package com.zenvotor.smartphone.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.fragment.app.DialogFragment;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;

/**
 * This dialog drives one DALI group. The channel levels are kept in fields, so they persist
 * between slider releases and between calls of initGroupDialogView.
 */
public class AccessibilityFragment extends DialogFragment {
    private LinearLayout seekbar_level_layout;
    private SeekBar seekbar_level;
    private LinearLayout seekbar_color_layout;
    private SeekBar seekbar_color;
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

    private int progress = 0;
    private int defaultColor = -99999999;
    private int defaultY = 580;
    private int color = 2000;
    // DALI channel levels (0..254): level, red, green, blue, white, amber, channel F
    private int n = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;

    private SystemModel systemModel = new SystemModel();
    private DaliModel groupBean = new DaliModel();
    /**
     * This is prefixed to every command, ahead of the group's short address.
     */
    public String deviceID="01";
    /**
     * This shows and wires one slider per channel of groupBean. On release, each slider sends a
     * command through setDaliWithUdp using systemModel. Calling it again replaces the listeners.
     * Layouts are only ever made visible here and never hidden.
     */
    private void initGroupDialogView(boolean isUpdateAck){
        int rProgress=0,gProgress=0,bProgress=0;
        try {
            int valueColorProgress = 20;
            // A non-numeric channel string throws here. The catch at the end swallows it, so no
            // slider is shown or wired.
            int Number = Integer.parseInt(groupBean.getChannel());
            // Slider i is wired to channel i. Indices past 5 only create an unused child model,
            // and a count of 0 or less wires nothing.
            for (int i = 0; i < Number; i++) {
                SystemModel childModel = new SystemModel();
                childModel.setName("rgb");
                childModel.setMin(0);
                childModel.setMax(100);
                childModel.setValue(50);
                if (i == 0) {
                    // With two channels, slot 0 is the colour slider and slot 1 is the level
                    // slider, instead of red and green.
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        valueColorProgress = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                // childModel is captured per loop pass, so each listener updates
                                // its own model.
                                childModel.setValue(seekBar.getProgress());
                                // defaultY is set before message 1002 is posted so the handler
                                // reads the updated position.
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
                                groupHandler.sendEmptyMessage(1002);
                                // The colour value is the slider position times 100. For example,
                                // position 27 gives 2700.
                                color = seekBar.getProgress() * 100;
                                String Value = CommonUtils.addZero(4, Integer.toHexString(color));
                                // The four hex digits are sent low byte first. For example, 2700
                                // is 0x0a8c and goes out as "8c0a".
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
                                Log.e("Dali_color", systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        // This records the position before any drag. The block after the loop uses
                        // it to redraw the preview. It stays 0 when this slider is not built.
                        rProgress =seekbar_r.getProgress();
                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                childModel.setValue(seekBar.getProgress());
                                // The preview colour uses raw 0..100 slider positions, not the
                                // scaled 0..254 levels. defaultColor is assigned before message
                                // 1001 is posted so the handler sees the new value.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                // This maps the 0..100 slider to the 0..254 range. p*254 is int
                                // arithmetic before the float division, so 50 gives 127 and 33
                                // gives 83.82, which rounds to 84.
                                r = Math.round((seekBar.getProgress() * 254/100f));
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String Power ;
                                // The power byte is 00 only when r, g, b and w are all zero, and
                                // FE otherwise. Amber and f are not part of this test.
                                if(r<=0&&g<=0&&b<=0&&w<=0){
                                    Power= CommonUtils.addZero(2,Integer.toHexString(0));
                                }else {
                                    Power= CommonUtils.addZero(2,Integer.toHexString(254));
                                }
                                // The frame is deviceID, shortaddr, "C004", power, then r g b w a
                                // f as two hex digits each. Every slider sends all six current
                                // fields, so the other channels repeat their last stored level.
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 1) {
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // n follows the drag continuously. The command sent on release
                                // recomputes the level from the slider, not from n.
                                n=Math.round((progress*254/100f));
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                String Value = CommonUtils.addZero(2, Integer.toHexString(Math.round((seekBar.getProgress()*254/100f))));
                                // "C000" carries the single level byte for a two-channel group.
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C000"+Value);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        gProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                childModel.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                g = Math.round((seekBar.getProgress() * 254/100f));
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String Power ;
                                if(r<=0&&g<=0&&b<=0&&w<=0){
                                    Power= CommonUtils.addZero(2,Integer.toHexString(0));
                                }else {
                                    Power= CommonUtils.addZero(2,Integer.toHexString(254));
                                }
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 2) {
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            groupHandler.sendEmptyMessage(1001);
                            b = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            if(r<=0&&g<=0&&b<=0&&w<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                           }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });

                }
                if (i == 3) {
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // w enters the frame at its own position. Red, green and blue keep
                            // whatever their handlers last stored.
                            w = Math.round((seekBar.getProgress() * 254/100f));
                    
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            if(r<=0&&g<=0&&b<=0&&w<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                           }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });

                }
                if (i == 4) {
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // amber is scaled the same way as the other channels.
                            a = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            // Unlike the r, g, b and w handlers, this power test also counts
                            // amber.
                            if(r<=0&&g<=0&&b<=0&&w<=0&&a<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                            }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // f is the last field of the C004 frame.
                            f = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            // Only this handler treats all six channels as "off" when deciding the
                            // power byte.
                            if(r<=0&&g<=0&&b<=0&&w<=0&&a<=0&&f<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                            }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }
            // After wiring, the preview is drawn once from the sliders' current positions. Channel
            // counts other than 2 to 5 leave it untouched.
            if(groupBean.getChannel().equals("2")) {
                defaultY = ColorUtil.progressHotToy(valueColorProgress*100);
                groupHandler.sendEmptyMessageDelayed(1002,10);
            }else if(groupBean.getChannel().equals("3")) {
                // When isUpdateAck is false the preview is always redrawn. Otherwise the stored
                // levels are compared with the slider positions taken above.
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }else if(groupBean.getChannel().equals("4")){
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }else if(groupBean.getChannel().equals("5")){
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }

        } catch (Exception e) {
            // Any failure while wiring is only printed. Sliders wired before the failure stay
            // active.
            e.printStackTrace();
        }
    }

}
