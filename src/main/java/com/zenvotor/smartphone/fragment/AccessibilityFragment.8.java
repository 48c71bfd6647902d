package com.zenvotor.smartphone.fragment;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment  {

    private View im_switch;
    private ImageView ib_switch;
    private ImageView switch_gradient;
    private SeekBar sb_dimming;
    private RelativeLayout change_more_time;
    private RelativeLayout change_time;
    private RelativeLayout change_value;
    private LinearLayout llParameter;
    private RelativeLayout rl_replace;
    private TextView error_level_value;
    private TextView min_level_value;
    private TextView open_level_value;
    private TextView max_level_value;
    private TextView min_temp_value;
    private TextView max_temp_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;
    private TextView tv_longaddr;
    private TextView tv_shortaddr;
    private TextView tv_param_value;
    private TextView tv_more_value;
    private TextView tv_time_value;
    private TextView tv_date_change;
    private RecyclerView rv_group_info;
    private AppCompatSeekBar param_value;
    private TextView tv_start;
    private TextView current_device;
    private TextView current_adds;
    private ImageView cp_rgb;
    private TextView tv_mode_set;

    private LinearLayout ll_light_item;
    private ImageView iv_back1;
    private ImageView iv_back2;
    private ImageView im_down;
    private ImageView ivMore;
    private TextView tv_name2;
    private TextView tv_version2;
    private LinearLayout llDevice1;
    private LinearLayout llDevice2;
    private RelativeLayout deviceName;
    private RelativeLayout addressRevise;
    private RelativeLayout rlRecover;
    private RelativeLayout rlChange;
    private RelativeLayout rlSave;
    private LinearLayout llRgbw;
    private LinearLayout ll_name;
    private TextView replaceAdds;
    private ImageView ivLongaddr;
    private ImageView ivStatusInf;
    private ImageView iv_group_sure;
    private TextView lightName;

    private RelativeLayout rlMinLevel;
    private RelativeLayout rlOpenLevel;
    private RelativeLayout rlMaxLevel;
    private RelativeLayout rlErrorLevel;
    private RelativeLayout rlMinTemp;
    private RelativeLayout rlMaxTemp;
    private RelativeLayout group_info;
    private TextView tv_group_info;
    private RelativeLayout rlGradualTime;
    private RelativeLayout rlMoreGradual;
    private LinearLayout ll_change_time;
    public GroupAdapter lightAdapter;
    private RelativeLayout rl_mode_set;
    private LinearLayout ll_mode_set;

    private ImageView iv_info_query;
    private ImageView iv_type_query;
    private ImageView iv_version_query;
    private TextView tv_type;
    private TextView tv_version;

    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    private TextView tv_info;

    private DaliModel daliModel;
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private int progress = 0;
    private int page2 = 1;
    private SystemModel systemModel = new SystemModel();
    public String deviceID = "01";

    public View rootView;
    public View popupView2;
    public PopupWindow popupWindow2;
    private RecyclerView rvAddress;

    public Animation mAction;
    private TextView switch_spinner;
    private void setPage2(){
        // Builds a popup only when none is showing. A second tap while it is open does nothing
        // instead of stacking another window. Each build inflates a fresh view and rebinds every
        // field below to it.
        if (popupWindow2 == null || !popupWindow2.isShowing()){
            popupView2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_init_page2, null);
            rvAddress = popupView2.findViewById(R.id.rv_address);
            rv_group_info = popupView2.findViewById(R.id.rv_group_info);
            llDevice1 = popupView2.findViewById(R.id.ll_device1);
            deviceName = popupView2.findViewById(R.id.rl_device_name);
            addressRevise = popupView2.findViewById(R.id.rl_address_revise);
            rlRecover = popupView2.findViewById(R.id.rl_recover);
            llDevice2 = popupView2.findViewById(R.id.ll_device2);
            rlChange = popupView2.findViewById(R.id.rl_change);
            rlSave = popupView2.findViewById(R.id.rl_save);
            ll_name = popupView2.findViewById(R.id.ll_name);
            replaceAdds = popupView2.findViewById(R.id.replace_adds);
            ivLongaddr = popupView2.findViewById(R.id.iv_longaddr);
            ivStatusInf = popupView2.findViewById(R.id.iv_status_inf);
            iv_group_sure = popupView2.findViewById(R.id.iv_group_sure);
            lightName = popupView2.findViewById(R.id.tv_light_name);
            rlMaxLevel = popupView2.findViewById(R.id.rl_max_level);
            rlMinLevel = popupView2.findViewById(R.id.rl_min_level);
            rlOpenLevel = popupView2.findViewById(R.id.rl_open_level);
            rlErrorLevel = popupView2.findViewById(R.id.rl_error_level);
            rlMinTemp = popupView2.findViewById(R.id.rl_min_temp);
            rlMaxTemp = popupView2.findViewById(R.id.rl_max_temp);
            rl_replace = popupView2.findViewById(R.id.rl_replace);
            llParameter = popupView2.findViewById(R.id.ll_parameter);
            ll_change_time = popupView2.findViewById(R.id.ll_change_time);
            group_info = popupView2.findViewById(R.id.group_info);
            tv_group_info = popupView2.findViewById(R.id.tv_group_info);
            rlGradualTime = popupView2.findViewById(R.id.rl_gradual_time);
            rlMoreGradual = popupView2.findViewById(R.id.rl_more_gradual);
            change_time = popupView2.findViewById(R.id.change_time);
            change_more_time = popupView2.findViewById(R.id.change_more_time);
            change_value = popupView2.findViewById(R.id.change_value);
            max_level_value = popupView2.findViewById(R.id.max_level_vale);
            min_level_value = popupView2.findViewById(R.id.min_level_value);
            open_level_value = popupView2.findViewById(R.id.open_level_value);
            error_level_value = popupView2.findViewById(R.id.error_level_value);
            min_temp_value = popupView2.findViewById(R.id.min_temp_value);
            max_temp_value = popupView2.findViewById(R.id.max_temp_value);
            gradual_time_value = popupView2.findViewById(R.id.gradual_time_value);
            more_gradual_value = popupView2.findViewById(R.id.more_gradual_value);
            tv_longaddr = popupView2.findViewById(R.id.tv_longaddr);
            tv_start = popupView2.findViewById(R.id.tv_start);
            tv_shortaddr = popupView2.findViewById(R.id.tv_shortaddr);
            tv_date_change = popupView2.findViewById(R.id.tv_date_change);
            tv_param_value = popupView2.findViewById(R.id.tv_param_value);
            tv_more_value = popupView2.findViewById(R.id.tv_more_value);
            tv_time_value = popupView2.findViewById(R.id.tv_time_value);
            current_device = popupView2.findViewById(R.id.current_device);
            current_adds = popupView2.findViewById(R.id.current_adds);
            param_value = popupView2.findViewById(R.id.param_value);
            ll_light_item = popupView2.findViewById(R.id.ll_light_item);
            iv_back2 = popupView2.findViewById(R.id.iv_back2);
            im_down = popupView2.findViewById(R.id.im_down);
            tv_name2 = popupView2.findViewById(R.id.tv_name2);
            tv_version2 = popupView2.findViewById(R.id.tv_version2);

            iv_info_query = popupView2.findViewById(R.id.iv_info_query);
            iv_type_query = popupView2.findViewById(R.id.iv_type_query);
            iv_version_query = popupView2.findViewById(R.id.iv_version_query);
            tv_info = popupView2.findViewById(R.id.tv_info);
            tv_type = popupView2.findViewById(R.id.tv_type);
            tv_version = popupView2.findViewById(R.id.tv_version);

            rl_mode_set = popupView2.findViewById(R.id.rl_mode_set);
            ll_mode_set = popupView2.findViewById(R.id.ll_mode_set);
            tv_mode_set = popupView2.findViewById(R.id.tv_mode_set);
            switch_spinner = popupView2.findViewById(R.id.switch_spinner);

            // Both lists are cleared before they are refilled. Without this, every reopen would
            // append rows from the earlier, discarded view.
            viewRelative.clear();
            viewRelative.add(rlMaxLevel);
            viewRelative.add(rlMinLevel);
            viewRelative.add(rlOpenLevel);
            viewRelative.add(rlErrorLevel);
            viewRelative.add(rlMinTemp);
            viewRelative.add(rlMaxTemp);
            viewRelative.add(rlGradualTime);
            viewRelative.add(rlMoreGradual);
            // viewText is filled in the same order as viewRelative. The value at index i belongs
            // to the row at index i, so any reordering must be done in both lists.
            viewText.clear();
            viewText.add(max_level_value);
            viewText.add(min_level_value);
            viewText.add(open_level_value);
            viewText.add(error_level_value);
            viewText.add(min_temp_value);
            viewText.add(max_temp_value);
            viewText.add(gradual_time_value);
            viewText.add(more_gradual_value);

            // daliModel must be set before this runs, because it is dereferenced here.
            tv_name2.setText(daliModel.getName());
            setPopupView2();
            // Back steps down the page levels: 4 goes to 3 and shows llDevice2, and 3 goes to 2
            // and shows llDevice1. At 2, it resets to 1 and closes the popup. Other values do
            // nothing.
            iv_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (page2 == 2){
                        page2 = 1;
                        popupWindow2.dismiss();
                    }else if (page2 == 3){
                        page2 = 2;
                        llDevice1.setVisibility(View.VISIBLE);
                        llDevice2.setVisibility(View.GONE);
                        rv_group_info.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice1.startAnimation(mAction);
                    }else if (page2 == 4){
                        page2 = 3;
                        rvAddress.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice2.setVisibility(View.VISIBLE);
                        llDevice2.startAnimation(mAction);
                    }

                }
            });

            // Pulling down past the 150-pixel header, with trigger rate 1, counts as a refresh.
            // Here a refresh closes the popup and returns to page 1.
            SmartRefreshLayout smartRefreshLayout = popupView2.findViewById(R.id.sl_page2);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page2 = 1;
                    popupWindow2.dismiss();
                }
            });
            // In landscape the popup is 500dp wide. In portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                //横屏
                popupWindow2 = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                //竖屏
                popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow2.setContentView(popupView2);
            // A focusable popup takes input, and outside touches are reported to the interceptor
            // below.
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.anim_action_pop);
            popupWindow2.setClippingEnabled(true);
            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the window closes it and is consumed. Other events return
                    // false, so they are handled normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be attached to a window, because the popup is anchored at the
            // bottom of it.
            popupWindow2.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    private int defaultColor = -99999999;
    private int defaultY = 580;

    private int color = 2000;
    private int n = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;

    private void setPopupView1() {
        /*rgb灯的监听等等*/
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering the color panel sets page level 2, matching the depth the back handling
                // uses.
                page2 = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(mAction);

                // Channel "2" takes the color value through progressHotToy and posts message 1002.
                // Every other channel builds a color from r, g and b and posts 1001.
                if (daliModel.getChannel().equals("2")){
                    defaultY = ColorUtil.progressHotToy(color);
                    lightHandler.sendEmptyMessage(1002);
                }else {
                    // Scales the 0–254 channel values down to 0–100 for ColorUtil. For example,
                    // 127 gives round(12700 / 254) = 50, and 254 gives 100.
                    int red7 = Math.round((float) (r * 100) / 254);
                    int green7 = Math.round((float) (g * 100) / 254);
                    int blue7 = Math.round((float) (b * 100) / 254);
                    defaultColor = ColorUtil.progressToRGB(red7, green7, blue7);
                    lightHandler.sendEmptyMessage(1001);
                }
            }
        });

        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
                // Maps the 0–100 seek bar onto the 0–254 level scale. For example, 50 gives 127
                // and 100 gives 254. A progress of 1 already gives 3, so n is 0 only at progress
                // 0, and only then are the off icons shown.
                n = (int) Math.round((double) (process * 254) / 100);
                if (n > 0 ){
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                }else {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The level command is sent only here, when a touch ends. A setProgress call from the
            // switch handlers still fires onProgressChanged, which updates the icons, but does not
            // send a second command.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same 0–254 scaling as above, so the sent level matches the icons. For example,
                // progress 100 gives 254, which toHexString writes as "fe". Any value in range
                // fits in two hex digits.
                int value = (int) Math.round((double) (seekBar.getProgress() * 254) / 100);
                String str = Integer.toHexString(value);
                String Value = CommonUtils.addZero(2,str);
                // The command is the device ID, then the short address, then "C000", then the
                // two-digit level. With deviceID "01" and level "fe", it starts with "01" and ends
                // with "C000fe".
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);
            }
        });
        // Toggles the stored open state and sets the icons to match. The slider is moved to 0 or
        // 100. The state is saved and the list refreshed before the on ("C00700") or off
        // ("C00600") command is sent.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (daliModel.isOpen()){
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00600");
                }else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00700");
                }
                // The new open state is persisted before the command goes out. The list shows the
                // stored state even if sending fails.
                daliModelDao.update(daliModel);
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                }
                /*通过udp向外发送*/
                setDaliWithUdp(systemModel);
            }
        });
        // Mirrors the im_switch handler exactly, so both controls toggle the same state. A change
        // to one should be made in the other too.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (daliModel.isOpen()){
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00600");
                }else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel);
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                }
                /*通过udp向外发送*/
                setDaliWithUdp(systemModel);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page2 is set to 2 before the popup opens, so the first back press closes it.
                page2 = 2;
                setPage2();
            }
        });
    }

}
