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
import java.util.LinkedList;
import java.util.List;

/**
 * A dialog that gives one slider per channel of a Dali device and sends each released value as a
 * command through setDaliWithUdp.
 */
public class AccessibilityFragment extends DialogFragment{
    private int progress = 0;
    private int defaultColor = -99999999;
    private int defaultY = 580;
    private int color = 2000;
    private int n = 0;
    /**
     * These hold the last scaled 0..254 value of each channel. Each one changes only when its own
     * bar is released, and every C004 command reads all of them.
     */
    private int r=0,g = 0,b = 0,w = 0,a = 0,f = 0;

    private SeekBar seekbar_r;
    private LinearLayout seekbar_r_layout;
    private SeekBar seekbar_g;
    private LinearLayout seekbar_g_layout;
    private SeekBar seekbar_b;
    private LinearLayout seekbar_b_layout;
    private SeekBar seekbar_w;
    private LinearLayout seekbar_w_layout;
    private SeekBar seekbar_a;
    private LinearLayout seekbar_a_layout;
    private SeekBar seekbar_f;
    private LinearLayout seekbar_f_layout;
    private SeekBar seekbar_color;
    private LinearLayout seekbar_color_layout;
    private SeekBar seekbar_level;
    private LinearLayout seekbar_level_layout;

    /**
     * One model is shared by every handler. Each release overwrites its command and then sends it.
     */
    private SystemModel systemModel = new SystemModel();
    private DaliModel daliModel;
    /**
     * This is the first field of every command string built in this class.
     */
    public String deviceID = "01";

    /**
     * Shows and wires one bar per channel of daliModel, then draws the initial preview. For three
     * to five channels, isAck false forces the preview even when the stored values match the bars.
     */
    private void initDialogView(boolean isAck){
        // Number stays 0 if parsing fails, so no bar is set up.
        int Number = 0;
        int valueColorProgress = 20;
        int rProgress = 0,gProgress = 0,bProgress = 0;
        try {
            // The channel count decides which bars appear. A channel string that is not an integer
            // throws here, and the catch then skips all setup. Counts above six show only the six
            // bars, and zero or less shows none.
            Number = Integer.parseInt(daliModel.getChannel());
            for(int i=0;i<Number;i++){
                // Each index gets a fresh childModel, and only the listener created in the same
                // pass writes to it.
                final SystemModel childModel = new SystemModel();
                childModel.setName("rgb");
                childModel.setMin(0);
                childModel.setMax(100);
                childModel.setValue(50);
                if(i == 0){
                    // With two channels, index 0 is a colour bar and index 1 a level bar, instead
                    // of r and g.
                    if(daliModel.getChannel().equals("2")){
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        valueColorProgress = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());

                                // The preview takes progress*100, the same number that is sent as
                                // the colour value below.
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress()*100);
							    lightHandler.sendEmptyMessage(1002);

                                color = seekBar.getProgress()*100;
                                String Value = CommonUtils.addZero(4,Integer.toHexString(color));
                                // The frame is deviceID, short address, C001, then the four-digit
                                // hex value with its two byte pairs swapped, low byte first.
                                // Example: progress 30 gives 3000, which is 0bb8 and is sent as
                                // b80b. The substring calls need Value to be at least four
                                // characters long.
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C001" + Value.substring(2,4) + Value.substring(0,2));
                                Log.e("Dali_color",systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        // rProgress, gProgress and bProgress keep the raw 0..100 progress for the
                        // initial preview. They stay 0 for bars that are not shown.
                        rProgress = seekbar_r.getProgress();

                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());
                                // defaultColor is assigned before the message is queued, so the
                                // handler sees the new colour. It is built from the raw 0..100
                                // progress of the r, g and b bars, not from the scaled fields.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(),seekbar_g.getProgress(),seekbar_b.getProgress());
							    lightHandler.sendEmptyMessage(1001);

                                // Progress 0..100 is scaled to 0..254 in floating point and then
                                // rounded. For example, 50 gives 127 (7f), 33 gives 83.82, sent as
                                // 84 (54), and 100 gives 254 (fe).
                                r = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String nValue = null;
                                // When all the tested channels are zero, n is sent as 00.
                                // Otherwise n is whatever getMaxValue returns for the six channel
                                // bytes.
                                if(r > 0 || g > 0 || b > 0 || w > 0) {
                                    List<String> value = new LinkedList<>();
                                    value.add(rValue);
                                    value.add(gValue);
                                    value.add(bValue);
                                    value.add(wValue);
                                    value.add(aValue);
                                    value.add(fValue);
                                    nValue = getMaxValue(value);
                                }else{
                                    nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                                }
                                // The frame is deviceID, short address, C004, then n, then r, g,
                                // b, w, a and f as two hex digits each. Every channel handler
                                // sends all six bytes and takes the other channels from the
                                // fields, so a channel whose bar has not been released yet is sent
                                // as 00.
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if(i == 1){
                    if(daliModel.getChannel().equals("2")){
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // n follows every move of the level bar. The command itself is
                                // built only on release, from the bar's own progress.
                                n = (int) Math.round(progress * 254 / 100.0);
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Uses the same 0..254 scaling as the colour channels, so progress
                                // 50 sends C0007f.
                                String Value = CommonUtils.addZero(2,Integer.toHexString((int) Math.round(seekBar.getProgress() * 254 / 100.0)));
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C000" + Value);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        gProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                childModel.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(),seekBar.getProgress(),seekbar_b.getProgress());
							    lightHandler.sendEmptyMessage(1001);

                                g = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String nValue = null;
                                if(r > 0 || g > 0 || b > 0 || w > 0){
                                    List<String> value = new LinkedList<>();
                                    value.add(rValue);
                                    value.add(gValue);
                                    value.add(bValue);
                                    value.add(wValue);
                                    value.add(aValue);
                                    value.add(fValue);
                                    nValue = getMaxValue(value);
                                }else{
                                    nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                                }
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if(i == 2){
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(),seekbar_g.getProgress(),seekBar.getProgress());
							lightHandler.sendEmptyMessage(1001);

                            b = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 3){
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            w = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 4){
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            a = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0 || a > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 5){
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            f = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0 || a > 0 || f > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }

            // After the bars are wired, the preview is drawn once from their current progress and
            // posted with a 10 ms delay. Channel counts other than 2 to 5 draw no initial preview
            // here.
            if(daliModel.getChannel().equals("2")){
                defaultY = ColorUtil.progressHotToy(valueColorProgress*100);
			    lightHandler.sendEmptyMessageDelayed(1002, 10);
            }else if(daliModel.getChannel().equals("3")){
                // With isAck false, the preview is always redrawn.
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }else if(daliModel.getChannel().equals("4")){
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }else if(daliModel.getChannel().equals("5")){
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
