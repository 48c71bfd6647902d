package com.zenvotor.smartphone.dalicontrol;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorPickerView;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that builds the class filter over lightBeans, the name query/set popup and the device
 * control page for daliModel; popups are rebuilt on each open and kept in public fields.
 */
public class InitView extends Fragment {
    public PopupWindow popupWindow1;

    public PopupWindow popupInfo;
    public LinearLayout rg_class;
    public CheckBox tvClass1;
    public CheckBox tvClass2;
    public CheckBox tvClass3;
    public CheckBox tvClass4;
    public CheckBox tvClass5;
    public TextView tv_query;
    private DaliModel daliModel;

    private SeekBar seekbar_r;
    private SeekBar seekbar_g;
    private SeekBar seekbar_b;
    private SeekBar seekbar_w;
    private SeekBar seekbar_a;
    private SeekBar seekbar_f;
    private SeekBar seekbar_color;
    private SeekBar seekbar_level;
    private SeekBar sb_dimming;

    private ImageView cp_rgb;

    private int r = 0;
    private int g = 0;
    private int b = 0;
    public List<DaliModel> lightBeans = new LinkedList<>();

    public List<CheckBox> listBox = new LinkedList<>();
    private int value0 = 0;
    private int value1 = 0;
    private int value2 = 0;
    private int value3 = 0;
    private int value4 = 0;
    private Handler handler1 = new Handler();
    private String lightValue = "";

    private void showClass() {
        rg_class.setVisibility(View.VISIBLE);
        // Counters are reset so a repeat call recounts rather than adds to old totals.
        value0 = 0;
        value1 = 0;
        value2 = 0;
        value3 = 0;
        value4 = 0;
        if (lightBeans != null) {
            for (DaliModel daliBean : lightBeans) {
                if (!daliBean.getContrast().equals("1")) {
                    // Class values other than "0" to "4" are counted nowhere and get no box.
                    if (daliBean.getClasses().equals("0")) {
                        value0++;
                    } else if (daliBean.getClasses().equals("1")) {
                        value1++;
                    } else if (daliBean.getClasses().equals("2")) {
                        value2++;
                    } else if (daliBean.getClasses().equals("3")) {
                        value3++;
                    } else if (daliBean.getClasses().equals("4")) {
                        value4++;
                    }
                }
            }
        }
        List<String> classId = new LinkedList<>();
        // listBox and classId are filled in the same order, so box index j always pairs with
        // classId.get(j). Add or reorder both together.
        listBox.clear();
        if (value1 > 0) {
            listBox.add(tvClass1);
            classId.add("1");
            tvClass1.setText(getString(R.string.power_on) + "(" + value1 + ")");
            tvClass1.setVisibility(View.VISIBLE);
        } else {
            tvClass1.setVisibility(View.GONE);
        }
        if (value2 > 0) {
            listBox.add(tvClass2);
            classId.add("2");
            tvClass2.setText(getString(R.string.dimming) + "(" + value2 + ")");
            tvClass2.setVisibility(View.VISIBLE);
        } else {
            tvClass2.setVisibility(View.GONE);
        }
        if (value3 > 0) {
            listBox.add(tvClass3);
            classId.add("3");
            tvClass3.setText(getString(R.string.two_color) + "(" + value3 + ")");
            tvClass3.setVisibility(View.VISIBLE);
        } else {
            tvClass3.setVisibility(View.GONE);
        }
        if (value4 > 0) {
            listBox.add(tvClass4);
            classId.add("4");
            tvClass4.setText(getString(R.string.festoon) + "(" + value4 + ")");
            tvClass4.setVisibility(View.VISIBLE);
        } else {
            tvClass4.setVisibility(View.GONE);
        }
        // Class "0" is listed last, in tvClass5, after classes 1 to 4.
        if (value0 > 0) {
            listBox.add(tvClass5);
            classId.add("0");
            tvClass5.setText(getString(R.string.unidentify) + "(" + value0 + ")");
            tvClass5.setVisibility(View.VISIBLE);
        } else {
            tvClass5.setVisibility(View.GONE);
        }
        // Listeners are set again on every call. setOnCheckedChangeListener replaces the old one,
        // so handlers do not pile up.
        for (int j = 0; j < listBox.size(); j++) {
            int finalJ = j;
            listBox.get(j).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The boxes act as a radio group. Unchecking box i fires its own listener
                        // with false, which shows the full list. Control then returns here and the
                        // filtered list replaces it, so the filter stays on screen.
                        for (int i = 0; i < listBox.size(); i++) {
                            if (i != finalJ && listBox.get(i).isChecked()) {
                                listBox.get(i).setChecked(false);
                            }
                        }
                        List<DaliModel> classBeans = new LinkedList<>();
                        if (lightBeans != null) {
                            for (DaliModel daliBean : lightBeans) {
                                // The filter matches on class only, so items whose contrast is "1"
                                // appear in the list though the counts above leave them out.
                                if (daliBean.getClasses().equals(classId.get(finalJ))) {
                                    classBeans.add(daliBean);
                                }
                            }
                        }
                        setLightAdapter(classBeans);
                    } else {
                        if (lightBeans != null) {
                            setLightAdapter(lightBeans);
                        }
                    }
                }
            });
        }
        // The full list is shown first, whatever state the boxes were in.
        if (lightBeans != null) {
            setLightAdapter(lightBeans);
        }
    }

    // UTF-8 hex of the name, prefixed with its byte count as two hex digits
    private String setNameHex(String a) {
        String outNum;
        try {
            byte[] bytes = a.getBytes("UTF-8");
            StringBuilder ret = new StringBuilder();
            for (byte b : bytes) {
                // The mask stops sign extension: byte -61 would print as "ffffffc3" instead of
                // "c3".
                String hex = Integer.toHexString(b & 0xFF);
                // Each byte must take exactly two characters, because the prefix below divides the
                // string length by 2.
                if (hex.length() == 1) {
                    ret.append('0');
                }
                ret.append(hex);
            }
            outNum = ret.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // The prefix counts bytes, not characters: "AB" gives 41 42, so "02"+"4142" = "024142",
        // while "é" is c3 a9 and also gives "02c3a9". Past 255 bytes Integer.toHexString returns
        // three digits, so the count no longer fits two.
        return CommonUtils.addZero(2, Integer.toHexString(outNum.length() / 2)) + outNum;
    }

    public View InfoView;

    // Shows the popup for querying and setting the device name
    public void queryInfo(Context context) {
        if (!ClickUtil.canClick()) return;
        InfoView = LayoutInflater.from(context).inflate(R.layout.layout_query_view, null);
        tv_query = InfoView.findViewById(R.id.tv_query);
        TextView tv_query_info = InfoView.findViewById(R.id.tv_query_info);
        TextView tv_set_info = InfoView.findViewById(R.id.tv_set_info);
        EditText tv_set_name = InfoView.findViewById(R.id.tv_set_name);
        EditText tv_set_long = InfoView.findViewById(R.id.tv_set_long);

        tv_query_info.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString()))
                lightValue = setNameHex(daliModel.getName()).substring(0, 2);
            else
                lightValue = tv_set_long.getText().toString();
            // lightValue is set before the message is posted, and both buttons write the same
            // field.
            sendBroadcast.sendEmptyMessageDelayed(110, 0);
        });
        tv_set_info.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString()))
                lightValue = setNameHex(tv_set_name.getText().toString());
            else
                lightValue = tv_set_long.getText().toString() + setNameHex(tv_set_name.getText().toString()).substring(2);
            sendBroadcast.sendEmptyMessageDelayed(208, 0);
            // The model keeps the typed name even when the field is empty.
            daliModel.setName(tv_set_name.getText().toString());
        });
        SmartRefreshLayout smartRefreshLayout = InfoView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        // A full pull-down closes this popup too.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                popupInfo.dismiss();
            }
        });
        // In landscape the popup has a fixed width of 700 dp. In portrait it fills the screen.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupInfo = new PopupWindow(CommonUtils.dip2px(context, 700), WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupInfo = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        popupInfo.setContentView(InfoView);
        // The transparent background drawable lets outside touches and back presses dismiss the
        // popup on older platform versions.
        popupInfo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupInfo.setFocusable(true);
        popupInfo.setOutsideTouchable(true);
        popupInfo.setClippingEnabled(true);
        popupInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupInfo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupInfo.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With outside touch enabled, a touch outside the window arrives as ACTION_OUTSIDE
                // and closes the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupInfo.dismiss();
                    return true;
                }
                return false;//返回false能保证popupWindowing对触屏事件不产生影响
            }
        });
        popupInfo.showAtLocation(InfoView, Gravity.BOTTOM, 0, 0);
    }

    private int page2 = 1;
    private TextView tv_name1;
    private TextView tv_version1;
    private ImageView iv_back1;
    private View im_switch;
    private ImageView ib_switch;
    private LinearLayout ll_slider;
    private ImageView ivMore;
    public View popupView1;
    private ColorPickerView colorPickerView;
    private LinearLayout ll_switch;
    private LinearLayout llLight;
    private LinearLayout llRgbw;
    private LinearLayout seekbar_r_layout;
    private LinearLayout seekbar_g_layout;
    private LinearLayout seekbar_b_layout;
    private LinearLayout seekbar_w_layout;
    private LinearLayout seekbar_a_layout;
    private LinearLayout seekbar_f_layout;
    private LinearLayout seekbar_color_layout;
    private LinearLayout seekbar_level_layout;
    private DaliActivity daliActivity;
    private ImageView switch_gradient;

    private void setPage1() {
        // Nothing is rebuilt while the page is already showing, so repeated calls leave the open
        // popup as it is.
        if (popupWindow1 == null || !popupWindow1.isShowing()) {
            popupView1 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page1, null);
            llLight = popupView1.findViewById(R.id.ll_light);
            llRgbw = popupView1.findViewById(R.id.ll_rgbw);
            ivMore = popupView1.findViewById(R.id.iv_more);
            colorPickerView = popupView1.findViewById(R.id.colorPickerView);
            seekbar_r_layout = popupView1.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = popupView1.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = popupView1.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = popupView1.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = popupView1.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = popupView1.findViewById(R.id.seekbar_f_layout);
            seekbar_r = popupView1.findViewById(R.id.seekbar_r);
            seekbar_g = popupView1.findViewById(R.id.seekbar_g);
            seekbar_b = popupView1.findViewById(R.id.seekbar_b);
            seekbar_w = popupView1.findViewById(R.id.seekbar_w);
            seekbar_a = popupView1.findViewById(R.id.seekbar_a);
            seekbar_f = popupView1.findViewById(R.id.seekbar_f);
            seekbar_color_layout = popupView1.findViewById(R.id.seekbar_color_layout);
            seekbar_level_layout = popupView1.findViewById(R.id.seekbar_level_layout);
            seekbar_color = popupView1.findViewById(R.id.seekbar_color);
            seekbar_level = popupView1.findViewById(R.id.seekbar_level);
            ll_switch = popupView1.findViewById(R.id.ll_switch);
            im_switch = popupView1.findViewById(R.id.im_switch);
            switch_gradient = popupView1.findViewById(R.id.switch_gradient);
            ib_switch = popupView1.findViewById(R.id.ib_switch);
            ll_slider = popupView1.findViewById(R.id.ll_slider);
            sb_dimming = popupView1.findViewById(R.id.sb_dimming);
            cp_rgb = popupView1.findViewById(R.id.cp_rgb);
            iv_back1 = popupView1.findViewById(R.id.iv_back1);
            tv_name1 = popupView1.findViewById(R.id.tv_name1);
            tv_version1 = popupView1.findViewById(R.id.tv_version1);
            tv_name1.setText(daliModel.getName());
            // Shows the second character of the model string and needs a model of at least two
            // characters.
            tv_version1.setText(daliModel.getModel().substring(1, 2) + "(" + daliModel.getChannel() + ")");
            setModel();
            clearAllView();
            setData();
            setPopupView1();
            tv_name1.setOnClickListener(v -> queryInfo(daliActivity));
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page2 is 1 on the main view and 2 on the RGBW view. Back closes the popup
                    // only from page 1, and from page 2 it returns to page 1.
                    if (page2 == 1) {
                        popupWindow1.dismiss();
                    } else if (page2 == 2) {
                        page2 = 1;
                        llRgbw.setVisibility(View.GONE);
                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(daliActivity.mAction);
                        // The gradient is redrawn one second after the switch animation starts,
                        // and only when some colour channel is above zero. An all-zero colour
                        // leaves the image as it is.
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (r > 0 || g > 0 || b > 0)
                                    AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                            }
                        }, 1000);
                    }
                }
            });

            SmartRefreshLayout smartRefreshLayout = popupView1.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            // A full pull-down acts as swipe-to-close. Trigger rate 1.0 means it fires only when
            // pulled the whole header height.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Reset so the next open starts on page 1.
                    page2 = 1;
                    popupWindow1.dismiss();
                }
            });

            // In landscape the page has a fixed width of 500 dp. In portrait it fills the screen.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow1 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            popupWindow1.setContentView(popupView1);
            popupWindow1.setFocusable(true);
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setAnimationStyle(R.style.anim_action_pop);
            popupWindow1.setClippingEnabled(true);
            popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;//返回false能保证popupWindowing对触屏事件不产生影响
                }
            });
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        }
    }

}
