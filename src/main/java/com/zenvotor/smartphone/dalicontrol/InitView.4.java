package com.zenvotor.smartphone.dalicontrol;
import android.content.res.Configuration;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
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

/**
 * Fragment holding the control panel and the settings popup for a single light, daliModel. It
 * keeps the slider and the on/off state in step with each other and with the stored model.
 */
public class InitView extends Fragment {

    private RecyclerView rvAddress;

    private LinearLayout llDevice1;
    private RelativeLayout deviceName;
    private RelativeLayout addressRevise;
    private RelativeLayout rlRecover;
    private LinearLayout llDevice2;
    private RelativeLayout rlChange;
    private RelativeLayout rlSave;
    private LinearLayout llParameter;

    public GroupAdapter lightAdapter;

    private LinearLayout ll_name;
    private TextView lightName;
    private TextView replaceAdds;
    private ImageView ivLongaddr;
    private ImageView ivStatusInf;
    private ImageView iv_group_sure;
    private RelativeLayout rl_replace;
    private RelativeLayout rlMaxLevel;
    private RelativeLayout rlMinLevel;
    private RelativeLayout rlOpenLevel;
    private RelativeLayout rlErrorLevel;
    private RelativeLayout rlMinTemp;
    private RelativeLayout rlMaxTemp;
    private LinearLayout ll_change_time;
    private RelativeLayout group_info;
    private TextView tv_group_info;
    private RelativeLayout rlGradualTime;
    private RelativeLayout rlMoreGradual;
    private RelativeLayout change_time;
    private RelativeLayout change_more_time;
    private RelativeLayout change_value;
    private TextView max_level_value;
    private TextView min_level_value;
    private TextView open_level_value;
    private TextView error_level_value;
    private TextView min_temp_value;
    private TextView max_temp_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;
    private TextView tv_longaddr;
    private TextView tv_start;
    private TextView tv_shortaddr;
    private TextView tv_date_change;
    private TextView tv_param_value;
    private TextView tv_more_value;
    private TextView tv_time_value;
    private TextView current_device;
    private TextView current_adds;
    private AppCompatSeekBar param_value;
    private LinearLayout ll_light_item;
    private RecyclerView rv_group_info;
    private ImageView iv_back2;
    private ImageView im_down;
    private TextView tv_name2;
    private TextView tv_version2;
    private ImageView iv_info_query;
    private ImageView iv_type_query;
    private ImageView iv_version_query;
    private TextView tv_info;
    private TextView tv_type;
    private TextView tv_version;
    private RelativeLayout rl_mode_set;
    private LinearLayout ll_mode_set;
    private TextView tv_mode_set;
    private TextView switch_spinner;
    private LinearLayout llRgbw;

    private ImageView iv_back1;
    private ImageView ivMore;
    private ImageView cp_rgb;
    private ImageView ib_switch;
    private SeekBar sb_dimming;
    private ImageView switch_gradient;
    private View im_switch;

    private int defaultColor = -99999999;
    private int defaultY = 580;
    private int color = 2000;
    private int n = 0;
    private int r = 0, g = 0, b = 0;

    private DaliActivity daliActivity;
    private DaliModel daliModel;
    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    private SystemModel systemModel = new SystemModel();
    public PopupWindow popupWindow2;
    public View popupView2;

    private int page2 = 1;
    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    private int progress = 0;

    /**
     * Builds and shows the settings popup for daliModel. Nothing happens while one is already
     * showing. page2 records how deep the user is inside it: 2 is the first level, 3 is llDevice2
     * and 4 is the address list.
     */
    private void setPage2() {
        // Each call inflates a fresh layout and rebinds every field, so any view reference held
        // from an earlier popup no longer belongs to the one on screen.
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            popupView2 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page2, null);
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

            // Cleared first because the layout is inflated again each time. Entry i here belongs
            // with entry i of viewText, so both lists must keep the same order.
            viewRelative.clear();
            viewRelative.add(rlMaxLevel);
            viewRelative.add(rlMinLevel);
            viewRelative.add(rlOpenLevel);
            viewRelative.add(rlErrorLevel);
            viewRelative.add(rlMinTemp);
            viewRelative.add(rlMaxTemp);
            viewRelative.add(rlGradualTime);
            viewRelative.add(rlMoreGradual);

            // Same order as viewRelative: max, min, open, error level, then min and max temp, then
            // the two gradual times.
            viewText.clear();
            viewText.add(max_level_value);
            viewText.add(min_level_value);
            viewText.add(open_level_value);
            viewText.add(error_level_value);
            viewText.add(min_temp_value);
            viewText.add(max_temp_value);
            viewText.add(gradual_time_value);
            viewText.add(more_gradual_value);

            tv_name2.setText(daliModel.getName());
            setPopupView2();
            iv_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back moves up one level. At level 2 the popup closes and page2 goes back to
                    // 1. Any other value does nothing.
                    if (page2 == 2) {
                        page2 = 1;
                        popupWindow2.dismiss();
                    } else if (page2 == 3) {
                        page2 = 2;
                        llDevice1.setVisibility(View.VISIBLE);
                        llDevice2.setVisibility(View.GONE);
                        rv_group_info.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        // Replays the activity's shared mAction animation on the panel that comes
                        // back into view.
                        llDevice1.startAnimation(daliActivity.mAction);
                    } else if (page2 == 4) {
                        page2 = 3;
                        rvAddress.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice2.setVisibility(View.VISIBLE);
                        llDevice2.startAnimation(daliActivity.mAction);
                    }
                }
            });
            SmartRefreshLayout smartRefreshLayout = popupView2.findViewById(R.id.sl_page2);
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            // Pull-to-refresh is used as a swipe-down close. No data is reloaded.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // page2 is reset before dismissing, so the next popup starts at level 1.
                    page2 = 1;
                    popupWindow2.dismiss();
                }
            });
            // In landscape the popup is a fixed 500dp wide, converted to pixels for this screen.
            // In portrait it fills the screen.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow2 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500f), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow2.setContentView(popupView2);
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.anim_action_pop);
            popupWindow2.setClippingEnabled(true);
            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Touches outside close the popup and are consumed. Returning false lets every other
            // touch go through to the popup's own views.
            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow2.showAtLocation(popupView2, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the light control panel: colour entry, dimming slider, the two on/off controls and the
     * button that opens the settings popup. Every command starts with deviceID and the light's
     * short address.
     */
    private void setPopupView1() {
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the RGBW panel counts as page 2, so the page2 back logic also covers
                // this panel.
                page2 = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(daliActivity.mAction);
                // Channel "2" takes the colour temperature path. Any other channel value is
                // treated as RGB.
                if (daliModel.getChannel().equals("2")) {
                    defaultY = ColorUtil.progressHotToy(color);
                    lightHandler.sendEmptyMessage(1002);
                } else {
                    // r, g and b are on the 0..254 scale and are brought to 0..100 first, e.g. 254
                    // gives 100 and 127 gives 50.
                    defaultColor = ColorUtil.progressToRGB(Math.round(r * 100f / 254f), Math.round(g * 100f / 254f), Math.round(b * 100f / 254f));
                    lightHandler.sendEmptyMessage(1001);
                }
            }
        });
        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps the 0..100 slider onto the 0..254 light level, e.g. progress 50 gives 127
                // and 100 gives 254. This also runs for setProgress calls from the switch
                // handlers, so the icons follow those too.
                n = (int) Math.round(progress * 254.0 / 100.0);
                // Any level above zero shows the "on" icons. Only progress 0 rounds to 0, since
                // progress 1 already gives 3.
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
                // The level is rescaled from the final slider position and written in lowercase
                // hex, e.g. 100 gives "fe" and 5 gives 13, which is "d". The addZero call with 2
                // keeps it at two characters.
                String Value = CommonUtils.addZero(2, Integer.toHexString((int) Math.round(seekBar.getProgress() * 254.0 / 100.0)));
                // Sent only when the drag ends, so moving the slider changes the icons but sends a
                // single command. The command is deviceID, then short address, then "C000", then
                // the level.
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);
            }
        });

        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored open flag, not from the slider. The model is saved and
                // the list refreshed before the command goes out. The ib_switch handler below does
                // the same, so a change to one should be made in both.
                if (daliModel.isOpen()) {
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    // setProgress(0) calls onProgressChanged too, which sets the same icons again.
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00600");
                } else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel); //更新数据库中灯具数值
                if (lightAdapter != null) {
                    lightAdapter.notifyDataSetChanged();
                }
                setDaliWithUdp(systemModel);
            }
        });
        ib_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the im_switch handler above.
                if (daliModel.isOpen()) {
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00600");
                } else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel); //更新数据库中灯具数值
                if (lightAdapter != null) {
                    lightAdapter.notifyDataSetChanged();
                }
                setDaliWithUdp(systemModel);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page2 is set to 2 before the popup is built, so the first back tap closes it.
                page2 = 2;
                setPage2();
            }
        });
    }

}
