/*
 * Shows two popups for editing a DALI scene level of a device or group, and exchanges hex commands
 * over UDP. setSceneView decodes the brightness, and for model 8 a colour temperature or for model
 * 9 an RGB triple, from the stored scene level string. It then sends an E0B command, and on save
 * it encodes the slider and colour back to hex and sends a D0B command. showColor writes picked
 * values into the same static fields that the save handler reads. Replies arrive through
 * setDaliSwitchUdp in parseResult, which refreshes those static widgets on the UI thread and
 * closes the editor on a "d002b" reply.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.FixWithUdp;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class DaliPop {


    public static View colorView;
    public static PopupWindow colorWindow;
    public static View addrView;
    /**
     * Holds the scene whose short address goes into every command. For light groups it also
     * supplies the channel and model.
     */
    public static DaliModel scene = new DaliModel();
    public static PopupWindow addrWindow;
    /**
     * Model number parsed in setSceneView. A value above 7 shows the colour row, 8 means colour
     * temperature and 9 means RGB; parseResult uses it to decide which reply bytes to read.
     */
    public static int dt = 0;
    public static ImageView iv_back;
    public static ImageView im_rgb;
    public static AppCompatSeekBar param_value;
    public static LinearLayout rl_save;
    public static TextView tv_neme;
    public static TextView tv_address;
    public static TextView tv_date_change;
    public static TextView tv_param_value;
    public static TextView tv_color_value;
    /**
     * Passed unchanged as the session id to FixWithUdp.sendUdpBag.
     */
    public static int sid;
    /**
     * Colour temperature shown with a " k" suffix. The scene level, the picker and replies write
     * it, and save encodes it. It keeps its value between editor openings.
     */
    public static int color_value = 2500;
    /**
     * r, g and b are parsed from two hex digits each when read from a level or reply, or set from
     * ColorUtil.colorToProgress when picked. Save writes them back as hex.
     */
    public static int r = 0;
    public static int g = 0;
    public static int b = 0;
    /**
     * Prefix checked at the start of a reply to choose how to split it.
     */
    public static String deviceID = "01";
    /**
     * Filled by parseResult and read later in its UI-thread runnable.
     */
    public static String color = "";
    public static String rValue = "";
    public static String gValue = "";
    public static String bValue = "";



    public static void setSceneView(Context context, DaliModel daliModel){
        // The editor is rebuilt only when none is showing, so a repeated call while it is open
        // does nothing.
        if(addrWindow == null || !addrWindow.isShowing()) {
            addrView = LayoutInflater.from(context).inflate(R.layout.layout_dali_scene, null);
            iv_back = addrView.findViewById(R.id.iv_back);
            param_value = addrView.findViewById(R.id.param_value);
            rl_save = addrView.findViewById(R.id.rl_save);
            tv_neme = addrView.findViewById(R.id.tv_neme);
            tv_address = addrView.findViewById(R.id.tv_address);
            tv_param_value = addrView.findViewById(R.id.tv_param_value);
            tv_color_value = addrView.findViewById(R.id.tv_color_value);
            im_rgb = addrView.findViewById(R.id.im_rgb);
            RelativeLayout rl_color_set = addrView.findViewById(R.id.rl_color_set);
            tv_neme.setText(daliModel.getName());
            tv_address.setText(daliModel.getShortaddr());
            String Channel;
            String Model;
            // For a light group the channel and model come from scene rather than from the group
            // item itself.
            if (daliModel.getType().equals("light_group")) {
                Channel = scene.getChannel();
                Model = scene.getModel();
            } else {
                Channel = daliModel.getChannel();
                Model = daliModel.getModel();
            }
            // The model must be a decimal integer; otherwise parseInt throws here.
            dt = Integer.parseInt(Model);
            if (dt > 7) {
                rl_color_set.setVisibility(View.VISIBLE);
                // These locals shadow the static rValue, gValue and bValue and default to "0", so
                // the label reads 0 when the level string is too short.
                String kValue = "0";
                String rValue = "0";
                String gValue = "0";
                String bValue = "0";
                if (dt == 8) {
                    if (daliModel.getScenelevel().length() > 5) {
                        // The level is brightness followed by a temperature stored low byte first,
                        // so the two bytes are swapped. For example, "FEC409" gives "09" + "C4" =
                        // "09C4", which is 2500.
                        kValue = daliModel.getScenelevel().substring(4, 6) + daliModel.getScenelevel().substring(2, 4);
                        color_value = Integer.parseInt(kValue, 16);
                    }
                    tv_color_value.setText(Integer.parseInt(kValue, 16) + " k");
                    im_rgb.setBackgroundResource(R.mipmap.palette_color);
                } else if (dt == 9) {
                    // For RGB the three bytes after the brightness are R, G and B. For example,
                    // "FEFF8000" gives 255, 128 and 0.
                    if (daliModel.getScenelevel().length() > 7) {
                        rValue = daliModel.getScenelevel().substring(2, 4);
                        gValue = daliModel.getScenelevel().substring(4, 6);
                        bValue = daliModel.getScenelevel().substring(6, 8);
                        r = Integer.parseInt(rValue, 16);
                        g = Integer.parseInt(gValue, 16);
                        b = Integer.parseInt(bValue, 16);
                    }
                    tv_color_value.setText(Integer.parseInt(rValue, 16) + "，  " + Integer.parseInt(gValue, 16) + "，  " + Integer.parseInt(bValue, 16));
                    im_rgb.setBackgroundResource(R.drawable.palette);
                }
            } else {
                rl_color_set.setVisibility(View.GONE);
            }
            // Channel "2" opens the temperature palette and any other value opens the RGB palette.
            rl_color_set.setOnClickListener(v -> showColor(context, Channel));
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addrWindow.dismiss();
                }
            });
            rl_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scales the slider percentage to the 0–254 level. For example, 50 × 254 / 100
                    // = 127, which is "7f".
                    int Progress = (int) Math.round(param_value.getProgress() * 254.0 / 100);
                    String Value = CommonUtils.addZero(2, Integer.toHexString(Progress));
                    if (PopView.addsAdapter != null) {
                        PopView.addsAdapter.notifyDataSetChanged();
                    }
                    if (dt == 8) {
                        // Mirrors the decoding: the value is split into two-character halves and
                        // written low byte first. For example, 2500 is "09c4" and appends "c409".
                        // This needs addZero to return four characters.
                        String color = CommonUtils.addZero(4, Integer.toHexString(color_value));
                        Value = Value + color.substring(2, 4) + color.substring(0, 2);
                    } else if (dt == 9) {
                        // RGB bytes are followed by the literal "FFFFFF".
                        Value = Value + CommonUtils.addZero(2, Integer.toHexString(r)) +
                                CommonUtils.addZero(2, Integer.toHexString(g)) +
                                CommonUtils.addZero(2, Integer.toHexString(b)) +
                                "FFFFFF";
                    }
                    // Stored before sending, so the model already holds the new level even if no
                    // reply comes.
                    daliModel.setScenelevel(Value);
                    SystemModel systemModel = new SystemModel();
                    systemModel.setCategory("dali");
                    if (daliModel.getType().equals("light_group")) {
                        // The command is "01", then an address, "D0B", the second character of the
                        // other side's short address, the model, and the value. Groups take the
                        // address and model from scene; devices take them from daliModel. Both
                        // short addresses need at least two characters.
                        systemModel.setCommand("01" + scene.getShortaddr() + "D0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel() + Value);
                    } else {
                        systemModel.setCommand("01" + daliModel.getShortaddr() + "D0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel() + Value);
                    }
                    systemModel.setModel("Scene");
                    systemModel.setTitle("00");
                    systemModel.setId("00");
                    systemModel.setType("0");
                    setDaliSwitchUdp(context, systemModel);
                }
            });
            // The first two hex characters become a percentage, so "FE" gives 100 and "7F" gives
            // 50. A short or bad string only prints the exception and leaves the slider as it is.
            if (!TextUtils.isEmpty(daliModel.getScenelevel())) {
                try {
                    int value = Integer.parseInt(daliModel.getScenelevel().substring(0, 2), 16);
                    int percent = (int) Math.round(value * 100.0 / 254);
                    param_value.setProgress(percent);
                    tv_param_value.setText(percent + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            param_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only the label changes while dragging; nothing is sent until save is
                    // pressed.
                    tv_param_value.setText(i + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // On opening, the same layout is sent with E0B and no value; parseResult handles the
            // reply under "e002b".
            SystemModel systemModel = new SystemModel();
            systemModel.setCategory("dali");
            if (daliModel.getType().equals("light_group")) {
                systemModel.setCommand("01" + scene.getShortaddr() + "E0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel());
            } else {
                systemModel.setCommand("01" + daliModel.getShortaddr() + "E0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel());
            }
            systemModel.setModel("Scene");
            systemModel.setTitle("00");
            systemModel.setId("00");
            systemModel.setType("0");
            setDaliSwitchUdp(context, systemModel);
            // Pulling the refresh header down closes the editor instead of reloading.
            SmartRefreshLayout sr_scene = addrView.findViewById(R.id.sr_scene);
            sr_scene.setHeaderHeight(150);
            sr_scene.setHeaderTriggerRate(1.0f);
            sr_scene.setReboundDuration(10);
            sr_scene.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    addrWindow.dismiss();
                }
            });
            // In landscape the popup is 500 dp wide; otherwise it fills the screen.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                addrWindow = new PopupWindow(CommonUtils.dip2px(context, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                addrWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addrWindow.setContentView(addrView);
            addrWindow.setFocusable(true);
            addrWindow.setOutsideTouchable(true);
            addrWindow.setAnimationStyle(R.style.anim_action_pop);
            addrWindow.setClippingEnabled(true);
            addrWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            addrWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Touches outside the popup close it and are consumed.
            addrWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        addrWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            addrWindow.showAtLocation(addrView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Writes its picks into color_value or r, g and b, and shows them in tv_color_value. This
     * requires setSceneView to have created that label first.
     */
    public static void showColor(Context context, String Channel) {
        if(colorWindow == null || !colorWindow.isShowing()) {
            colorView = LayoutInflater.from(context).inflate(R.layout.layout_dali_color, null);
            ColorPickerView colorPickerView = colorView.findViewById(R.id.colorPickerView);
            RelativeLayout ll_color_out = colorView.findViewById(R.id.ll_color_out);
            // The label resets to zero until the first pick, while the stored static values keep
            // their previous numbers.
            if (Channel.equals("2")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(context, R.mipmap.palette_color));
                tv_color_value.setText("0 k");
            } else {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(context, R.drawable.palette));
                tv_color_value.setText("0");
            }
            colorPickerView.setACTON_UP(true);
            colorPickerView.setColorListener(new ColorEnvelopeListener() {
                @Override
                public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean contains) {
                    int color = envelope.getColor();
                    float selectorX = colorPickerView.getSelectorX();
                    float selectorY = colorPickerView.getSelectorY();
                    if (Channel.equals("2")) {
                        // The temperature is derived from the selector position by ColorUtil, not
                        // from the picked colour.
                        color_value = ColorUtil.xyToHotProgress(selectorX, selectorY);
                        tv_color_value.setText(color_value + " k");
                    } else {
                        r = ColorUtil.colorToProgress(Color.red(color));
                        g = ColorUtil.colorToProgress(Color.green(color));
                        b = ColorUtil.colorToProgress(Color.blue(color));
                        tv_color_value.setText(r + "，  " + g + "，  " + b);
                    }
                    // The picker closes when the listener reports contains as true.
                    if (contains) {
                        colorWindow.dismiss();
                    }
                }
            });
            // Tapping the outer layout closes the picker without any other change.
            ll_color_out.setOnClickListener(v -> colorWindow.dismiss());
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                colorWindow = new PopupWindow(CommonUtils.dip2px(context, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                colorWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            colorWindow.setContentView(colorView);
            colorWindow.setFocusable(true);
            colorWindow.setOutsideTouchable(true);
            colorWindow.setAnimationStyle(R.style.anim_action_pop);
            colorWindow.setClippingEnabled(true);
            colorWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            colorWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            colorWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        colorWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            colorWindow.showAtLocation(colorView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Every reply for this send is logged and handed to parseResult. Exceptions thrown by the send
     * call itself are printed and not rethrown.
     */
    public static void setDaliSwitchUdp(Context context, SystemModel systemModel) {
        try{

            FixWithUdp.sendUdpBag(context, sid, systemModel, systemModel.getCommand(), false, new SignCallBack() {
                @Override
                public void onResult(String result) {
                    Log.e("dali_result",result);
                    parseResult(context,result);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseResult(Context context,String result) {
        // The context must be an Activity; otherwise this cast throws. It is needed for
        // runOnUiThread.
        Activity activity = (Activity)context;
        String cmd = "";
        String data = "";
        // The reply prefix chooses the layout. For "01f0f0" the command is characters 2–7, for
        // "01f0e1" it is characters 2–5, and otherwise it is the five characters from index 4,
        // such as "e002b". The data part is read only when the reply is longer than 10 characters.
        if(result.startsWith(deviceID+"f0f0")){
            cmd = result.substring(2,8);
            if(result.length() > 10){
                data = result.substring(8,result.length());
            }
        }else if(result.startsWith(deviceID+"f0e1")) {
            cmd = result.substring(2, 6);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        }else {
            cmd = result.substring(4,9);
            if(result.length() > 10){
                data = result.substring(10,result.length());
            }
        }
        switch (cmd){
            case "e002b":
                // Characters 2–3 of the data hold the brightness, and "ff" is treated as level 0.
                String BrightValue = data.substring(2,4);

                if(BrightValue.equalsIgnoreCase("ff")){
                    BrightValue = "0";
                }
                // These are reset on every reply and refilled only when dt is 9.
                rValue = "";
                gValue = "";
                bValue = "";
                if (dt > 7) {
                    if (dt == 8) {
                        // The temperature bytes are stored low byte first, as in the scene level.
                        // For example, data bytes "c4" then "09" give "09c4", which is 2500.
                        color = data.substring(6,8)+data.substring(4,6);
                        color_value = Integer.parseInt(color, 16);

                    } else if (dt == 9) {
                        rValue = data.substring(4,6);
                        gValue = data.substring(6,8);
                        bValue = data.substring(8,10);
                        r = Integer.parseInt(rValue, 16);
                        g = Integer.parseInt(gValue, 16);
                        DaliPop.b = Integer.parseInt(bValue, 16);
                    }
                }
                // Converts to a percentage of 254. For example, "fe" gives 100 and "7f" gives 50.
                int level = Integer.parseInt(BrightValue, 16);
                int percent = (int) Math.round(level * 100.0 / 254);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The slider is null until setSceneView has built the editor at least
                        // once.
                        if(param_value != null) {
                            param_value.setProgress(percent);
                        }
                        if (dt > 7) {
                            if (dt == 8) {
                                tv_color_value.setText(Integer.parseInt(color, 16) + " k");
                            } else if (dt == 9) {
                                tv_color_value.setText(Integer.parseInt(rValue, 16) + "，  " + Integer.parseInt(gValue, 16) + "，  " + Integer.parseInt(bValue, 16));
                            }
                        }
                    }
                });
                break;
            // A "d002b" reply closes the scene editor. This requires addrWindow to have been
            // created.
            case "d002b":
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addrWindow.dismiss();
                    }
                });
                break;
        }

    }
}
