package com.zenvotor.smartphone.fragment;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorPickerView;

/**
 * 群组
 */
public class AccessibilityFragment extends DialogFragment {

    public PopupWindow popupWindow1;
    public View popupView1;
    public View rootView;
    private int progress=0;
    private LinearLayout ll_slider, ll_switch;
    private SeekBar sb_dimming;
    private ImageView ib_switch;
    private ImageView switch_gradient,play_scene;
    private View im_switch;
    private ImageView iv_back1,ivMore,cp_rgb;
    private ColorPickerView colorPickerView;
    private LinearLayout llLight,llRgbw;
    private SeekBar seekbar_r,seekbar_g,seekbar_b,seekbar_w,seekbar_a,seekbar_f,seekbar_level, seekbar_color;
    private LinearLayout seekbar_r_layout,seekbar_g_layout,seekbar_b_layout,seekbar_w_layout,seekbar_a_layout,
            seekbar_f_layout,seekbar_level_layout,seekbar_color_layout;
    /**
     * 1 means the light controls are showing and 2 means the RGBW panel is showing. The back
     * button and pull-to-refresh both set it back to 1.
     */
    public int page=1;
    private TextView tv_name1;
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private int n = 0;//亮度
    private int r = 0;//红
    private int g = 0;//绿
    private int b = 0;//蓝
    private SystemModel systemModel = new SystemModel();
    private DaliModel groupBean = new DaliModel();
    private Handler groupHandler1 =new Handler();
    public String deviceID="01";
    public Animation mAction;

    /**
     * Builds and shows the group popup. It returns early while a popup is already showing, so only
     * one is ever open. Each later call inflates a new view and rebinds every view field.
     */
    private void setGroupPage1() {
        if(popupWindow1!=null&&popupWindow1.isShowing()){
            return;
        }
         popupView1 =  LayoutInflater.from(getContext())
                .inflate(R.layout.layout_init_page1, null);
        llLight=popupView1.findViewById(R.id.ll_light);
        llRgbw=popupView1.findViewById(R.id.ll_rgbw);
        ivMore=popupView1.findViewById(R.id.iv_more);
        colorPickerView=popupView1.findViewById(R.id.colorPickerView);
        seekbar_r_layout=popupView1.findViewById(R.id.seekbar_r_layout);
        seekbar_g_layout=popupView1.findViewById(R.id.seekbar_g_layout);
        seekbar_b_layout=popupView1.findViewById(R.id.seekbar_b_layout);
        seekbar_w_layout=popupView1.findViewById(R.id.seekbar_w_layout);
        seekbar_a_layout=popupView1.findViewById(R.id.seekbar_a_layout);
        seekbar_f_layout=popupView1.findViewById(R.id.seekbar_f_layout);
        seekbar_r=popupView1.findViewById(R.id.seekbar_r);
        seekbar_g=popupView1.findViewById(R.id.seekbar_g);
        seekbar_b=popupView1.findViewById(R.id.seekbar_b);
        seekbar_w=popupView1.findViewById(R.id.seekbar_w);
        seekbar_a=popupView1.findViewById(R.id.seekbar_a);
        seekbar_f=popupView1.findViewById(R.id.seekbar_f);
        seekbar_color_layout=popupView1.findViewById(R.id.seekbar_color_layout);
        seekbar_level_layout=popupView1.findViewById(R.id.seekbar_level_layout);
        seekbar_color =popupView1.findViewById(R.id.seekbar_color);
        seekbar_level =popupView1.findViewById(R.id.seekbar_level);

        ll_switch = popupView1.findViewById(R.id.ll_switch);
        im_switch = popupView1.findViewById(R.id.im_switch);
        switch_gradient = popupView1.findViewById(R.id.switch_gradient);
        ib_switch = popupView1.findViewById(R.id.ib_switch);
        ll_slider = popupView1.findViewById(R.id.ll_slider);
        sb_dimming = popupView1.findViewById(R.id.sb_dimming);
        cp_rgb=popupView1.findViewById(R.id.cp_rgb);
        play_scene=popupView1.findViewById(R.id.play_scene);
        iv_back1 = popupView1.findViewById(R.id.iv_back1);
        tv_name1 = popupView1.findViewById(R.id.tv_name1);
        tv_name1.setText(groupBean.getName());
                clearAllView();
        // This must run after all the findViewById calls, because the listeners it wires use those
        // fields. The listeners read popupWindow1 only when clicked, so it can still be null here.
        setGroupPopupView1();
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 1, back closes the popup. On page 2, back restores the light controls
                // and stays open.
                if (page == 1) {
                    popupWindow1.dismiss();
                } else if (page == 2) {
                    page = 1;
                    llRgbw.setVisibility(View.GONE);
                    iv_back1.setVisibility(View.GONE);
                    ll_switch.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.VISIBLE);
                    llLight.setVisibility(View.VISIBLE);
                    //开关
                    ll_switch.startAnimation(mAction);
                    // The gradient is applied after 1000 ms and only when some colour channel is
                    // above zero. With r, g and b all 0, the switch keeps its plain look.
                    groupHandler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (r>0||g>0||b>0){
                                AnimSetUtils.setGradient(getContext(), im_switch,r,g,b);
                            }
                        }
                    },1000);

                }
            }
        });

        SmartRefreshLayout srl = popupView1.findViewById(R.id.sl_page1);
                srl.setHeaderHeight(150);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        srl.setHeaderTriggerRate(1f);//触发刷新距离 与 HeaderHeight 的比率
        srl.setReboundDuration(10);//回弹动画时长（毫秒）
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page so the next opening starts on page 1.
                page = 1;
                popupWindow1.dismiss();
            }
        });//刷新回调接口
        // In landscape the popup is limited to 500 dp wide. In portrait it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时限制宽度
                    popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(),500),  WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow1 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
        }
                popupWindow1.setContentView(popupView1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.anim_action_pop);
        popupWindow1.setClippingEnabled(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //点击窗口外部时关闭
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                // Returning false lets touches inside the popup reach its content. Only
                // ACTION_OUTSIDE is consumed.
                return false;
            }
        });
        //显示PopupWindow
        popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void setGroupPopupView1() {
        // Sent once each time the popup opens, using the group address rather than the short
        // address.
        systemModel.setCommand(deviceID + "F0F004" + groupBean.getGroupaddr());
        setDaliWithUdp(systemModel);
        play_scene.setVisibility(View.VISIBLE);
        play_scene.setOnClickListener(view -> {
            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C005" + groupBean.getGroupaddr());
            setDaliWithUdp(systemModel);
        });
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(mAction);
            }
        });

        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter hides the progress field, so the field stays 0. This maps 0..100
                // to 0..254, e.g. 50 gives 127 and 100 gives 254. Progress 1 already gives 3, so
                // only 0 shows the off icons.
                n = Math.round(progress * 254f / 100);
                if (n > 0) {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                } else {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the user lets go of the bar, not while dragging. The level is
                // recomputed from the bar, e.g. 50 gives 127, which toHexString writes as "7f".
                // toHexString adds no leading zero, so 5 gives "5", and addZero receives that
                // string.
                String Value = CommonUtils.addZero(2, Integer.toHexString(Math.round(seekBar.getProgress() * 254f / 100)));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);

            }
        });
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    // setProgress calls onProgressChanged, which sets the icons again, but never
                    // onStopTrackingTouch. So only the C006 command below is sent, not a level
                    // command.
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    // As above, only the C007 command is sent, not a level command for 100.
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00700");
                }
                // The new open state is stored before the command goes out, so it is kept even if
                // sending fails.
                daliModelDao.update(groupBean);
                setDaliWithUdp(systemModel);
            }
        });
        // This does the same toggle as im_switch, so either view switches the group.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00700");
                }
                daliModelDao.update(groupBean);
                setDaliWithUdp(systemModel);
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=2;
                setGroupPage2();
            }
        });
        setGroupModel();
    }

}
