package com.zenvotor.smartphone.fragment;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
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

public class AccessibilityFragment extends DialogFragment {
    private Handler handler1 = new Handler();
    private List<DaliModel> lightBeans = new LinkedList<>();
    private DaliModel daliModel; //dali单灯
    private LinearLayout llLight, llRgbw, ll_slider, ll_switch;
    private LinearLayout  seekbar_r_layout, seekbar_g_layout, seekbar_b_layout, seekbar_w_layout, seekbar_a_layout, seekbar_f_layout;
    private LinearLayout  seekbar_color_layout, seekbar_level_layout;
    private ImageView iv_back1;
    public PopupWindow popupWindow1, popupInfo;
    public View popupView1, rootView, InfoView;
    private SeekBar seekbar_r, seekbar_g, seekbar_b, seekbar_w, seekbar_a, seekbar_f, seekbar_color, seekbar_level, sb_dimming;
    public TextView tv_query;
    private TextView tv_name1, tv_version1;
    private ImageView ib_switch, switch_gradient,cp_rgb, ivMore;
    public LinearLayout rg_class;
    private View im_switch;
    private ColorPickerView colorPickerView;
    private int r = 0, g = 0, b = 0, page2 = 1;
    public Animation mAction;
    public CheckBox tvClass1, tvClass2, tvClass3, tvClass4, tvClass5;//控制分类
    public List<CheckBox> listBox = new LinkedList<>();
    private int value0 = 0, value1 = 0, value2 = 0, value3 = 0, value4 = 0;
    String lightValue = "";

    private void showClass() {
        rg_class.setVisibility(View.VISIBLE);
        value0 = 0;//0分类数量
        value1 = 0;//1分类数量
        value2 = 0;//2分类数量
        value3 = 0;//3分类数量
        value4 = 0;//4分类数量
        if (lightBeans != null) {
            //查询每种分类的灯数量
            for (DaliModel daliModel : lightBeans) {
                // Lights whose contrast is "1" are left out of the counts, so a class with only
                // such lights gets no checkbox.
                if (!daliModel.getContrast().equals("1"))
                    if (daliModel.getClasses().equals("0")) {
                        value0 += 1;
                    } else if (daliModel.getClasses().equals("1")) {
                        value1 += 1;
                    } else if (daliModel.getClasses().equals("2")) {
                        value2 += 1;
                    } else if (daliModel.getClasses().equals("3")) {
                        value3 += 1;
                    } else if (daliModel.getClasses().equals("4")) {
                        value4 += 1;
                    }
            }
        }
        List<String> classId = new LinkedList<>();
        // Hidden boxes are dropped from listBox so the single-selection loop only walks the
        // visible ones.
        listBox.clear();
        if (value1 > 0) {
            listBox.add(tvClass1);
            classId.add("1");
            tvClass1.setText(getString(R.string.power_on) + "(" + value1 + ")");
            tvClass1.setVisibility(View.VISIBLE);
        } else tvClass1.setVisibility(View.GONE);
        if (value2 > 0) {
            listBox.add(tvClass2);
            classId.add("2");
            tvClass2.setText(getString(R.string.dimming) + "(" + value2 + ")");
            tvClass2.setVisibility(View.VISIBLE);
        } else tvClass2.setVisibility(View.GONE);
        if (value3 > 0) {
            listBox.add(tvClass3);
            classId.add("3");
            tvClass3.setText(getString(R.string.two_color) + "(" + value3 + ")");
            tvClass3.setVisibility(View.VISIBLE);
        } else tvClass3.setVisibility(View.GONE);
        if (value4 > 0) {
            listBox.add(tvClass4);
            classId.add("4");
            tvClass4.setText(getString(R.string.festoon) + "(" + value4 + ")");
            tvClass4.setVisibility(View.VISIBLE);
        } else tvClass4.setVisibility(View.GONE);
        if (value0 > 0) {
            listBox.add(tvClass5);
            classId.add("0");
            tvClass5.setText(getString(R.string.unidentify) + "(" + value0 + ")");
            tvClass5.setVisibility(View.VISIBLE);
        } else tvClass5.setVisibility(View.GONE);
        // Listeners are set again on each call and replace the earlier ones, so indices always
        // match the current listBox.
        for (int j = 0; j < listBox.size(); j++) {
            final int finalJ = j;
            listBox.get(j).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking the other boxes fires their listeners with isChecked false,
                        // which briefly sets the adapter back to all lights; the filtered list set
                        // after this loop is what stays.
                        for (int i = 0; i < listBox.size(); i++) {
                            if (i != finalJ)
                                if (listBox.get(i).isChecked()) {
                                    listBox.get(i).setChecked(false);
                                }
                        }
                        List<DaliModel> classBeans = new LinkedList<>();
                        if (lightBeans != null) {
                            for (DaliModel daliModel : lightBeans) {
                                // finalJ indexes both listBox and classId, which are filled in the
                                // same order (1, 2, 3, 4, then 0), so the box at position j always
                                // filters by classId.get(j).
                                if (daliModel.getClasses().equals(classId.get(finalJ))) {
                                    classBeans.add(daliModel);
                                }
                            }
                        }
                        setLightAdapter(classBeans);
                    } else if (lightBeans != null) {
                        setLightAdapter(lightBeans);
                    }

                }
            });
        }
        if (lightBeans != null) {
            setLightAdapter(lightBeans);
        }
    }

    /**
     * Returns the byte count in hex, passed through CommonUtils.addZero with width 2, followed by
     * each UTF-8 byte as two hex digits. For "AB": bytes 0x41 0x42 give "4142", and 4 / 2 = 2
     * gives the count "2".
     */
    private String setNameHex(String name) {
        try {
            byte[] bs = name.getBytes("UTF-8");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bs.length; i++) {
                // Masking with 0xFF keeps bytes above 0x7F from sign-extending; without it a byte
                // of 0xE4 would print as "ffffffe4".
                String hexString = Integer.toHexString(bs[i] & 0xFF);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            String lightName = sb.toString();
            // Each byte takes exactly two hex characters, so half the hex length is the byte
            // count; an empty name gives count 0, and more than 255 bytes gives three hex digits.
            String value = CommonUtils.addZero(2, Integer.toHexString(lightName.length() / 2));
            return value + lightName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void queryInfo(Context context) {
        if (!ClickUtil.canClick()) {
            return;
        }
        InfoView = LayoutInflater.from(context).inflate(R.layout.layout_query_view, null);
        tv_query = InfoView.findViewById(R.id.tv_query);//查询分类
        TextView tv_query_info = InfoView.findViewById(R.id.tv_query_info);//查询灯信息
        TextView tv_set_info = InfoView.findViewById(R.id.tv_set_info);//设置灯信息
        EditText tv_set_name = InfoView.findViewById(R.id.tv_set_name);//设置名称
        EditText tv_set_long = InfoView.findViewById(R.id.tv_set_long);//设置字节长度
        tv_query_info.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString())) {
                // With no length typed, only the two-character byte-count prefix of the current
                // name is used.
                lightValue = setNameHex(daliModel.getName()).substring(0, 2);
            } else {
                lightValue = tv_set_long.getText().toString();
            }
            // lightValue is assigned before the message is sent, so it is already in place when
            // message 110 is handled.
            sendBroadcast.sendEmptyMessageDelayed(110, 0);
        });

        tv_set_info.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString())) {
                lightValue = setNameHex(tv_set_name.getText().toString());
            } else {
                // A typed length replaces the computed prefix; substring(2) drops that prefix and
                // keeps only the name bytes.
                lightValue = tv_set_long.getText().toString() + setNameHex(tv_set_name.getText().toString()).substring(2);
            }
            sendBroadcast.sendEmptyMessageDelayed(208, 0);
            // The model takes the new name only after message 208 has been sent with the encoded
            // value.
            daliModel.setName(tv_set_name.getText().toString());
        });
        SmartRefreshLayout slPage1 = InfoView.findViewById(R.id.sl_page1);

        slPage1.setHeaderHeight(150.0f);//显示刷新中
        // With a rate of 1.0 the pull has to reach the full 150 header height before the refresh,
        // which here closes the popup, fires.
        slPage1.setHeaderTriggerRate(1.0f);//触发刷新距离 与 HeaderHeight 的比率
        slPage1.setReboundDuration(10);//回弹动画时长（毫秒）
        slPage1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                popupInfo.dismiss();
            }
        });
        int orientation = context.getResources().getConfiguration().orientation;
        // Landscape uses a fixed width of 700 dp; portrait fills the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupInfo = new PopupWindow(CommonUtils.dip2px(context, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupInfo = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupInfo.setContentView(InfoView);
        popupInfo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupInfo.setFocusable(true);
        popupInfo.setOutsideTouchable(true);
        popupInfo.setClippingEnabled(true);
        popupInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupInfo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupInfo.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Outside touches arrive as ACTION_OUTSIDE because the popup is outside-touchable;
                // they are consumed after dismissing.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupInfo.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupInfo.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void setPage1() {
        // While the popup is already showing nothing is rebuilt, so repeated calls do not inflate
        // a second copy.
        if (popupWindow1 != null && popupWindow1.isShowing()) {

        } else {
            popupView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_init_page1, null);
            llLight = (LinearLayout) popupView1.findViewById(R.id.ll_light);
            llRgbw = (LinearLayout) popupView1.findViewById(R.id.ll_rgbw);
            ivMore = (ImageView) popupView1.findViewById(R.id.iv_more);
            colorPickerView = popupView1.findViewById(R.id.colorPickerView);
            seekbar_r_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_f_layout);
            seekbar_r = (SeekBar) popupView1.findViewById(R.id.seekbar_r);
            seekbar_g = (SeekBar) popupView1.findViewById(R.id.seekbar_g);
            seekbar_b = (SeekBar) popupView1.findViewById(R.id.seekbar_b);
            seekbar_w = (SeekBar) popupView1.findViewById(R.id.seekbar_w);
            seekbar_a = (SeekBar) popupView1.findViewById(R.id.seekbar_a);
            seekbar_f = (SeekBar) popupView1.findViewById(R.id.seekbar_f);

            seekbar_color_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_color_layout);
            seekbar_level_layout = (LinearLayout) popupView1.findViewById(R.id.seekbar_level_layout);
            seekbar_color = (SeekBar) popupView1.findViewById(R.id.seekbar_color);
            seekbar_level = (SeekBar) popupView1.findViewById(R.id.seekbar_level);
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
            // The version text is the second character of the model, so the model must have at
            // least two characters.
            tv_version1.setText(daliModel.getModel().substring(1, 2) + "(" + daliModel.getChannel() + ")");
            // These calls run only after every view above has been looked up.
            setModel();
            clearAllView();
            setData();
            setPopupView1();
            tv_name1.setOnClickListener((view) -> queryInfo(getContext()));
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page2 1 is the main page and closing it dismisses the popup; page2 2 is the
                    // RGBW page, and back returns to the main page instead.
                    if (page2 == 1) {
                        popupWindow1.dismiss();
                    } else if (page2 == 2) {
                        page2 = 1;
                        llRgbw.setVisibility(View.GONE);
                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(mAction);
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The gradient is applied again 1000 ms after returning, and only
                                // when at least one of r, g, b is above 0.
                                if (r > 0 || g > 0 || b > 0)
                                    AnimSetUtils.setGradient(getContext(), im_switch, r, g, b);
                            }
                        }, 1000);
                    }
                }
            });
            SmartRefreshLayout slPage1 = popupView1.findViewById(R.id.sl_page1);
            slPage1.setHeaderHeight(150.0f);//显示刷新中
            slPage1.setHeaderTriggerRate(1.0f);//触发刷新距离 与 HeaderHeight 的比率
            slPage1.setReboundDuration(10);//回弹动画时长（毫秒）
            slPage1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Resetting page2 means the next open starts on the main page.
                    page2 = 1;
                    popupWindow1.dismiss();
                }
            });
            int orientation = getResources().getConfiguration().orientation;
            // Landscape uses a fixed width of 500 dp; portrait fills the screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must be set before this, since it anchors the popup.
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
