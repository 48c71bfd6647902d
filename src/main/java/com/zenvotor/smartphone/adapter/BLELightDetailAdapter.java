/*
 * Binds DeviceBean entries as settings rows: a name on the left and, on the right, an arrow image,
 * a value text or a switch. convert first sets the default of arrow shown and text and switch
 * hidden, and then changes that for two fixed item names. One name shows the device class text,
 * and the other replaces the arrow with the switch.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class BLELightDetailAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private Context c;

    public BLELightDetailAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        c = context;
    }

    private TextView roomnameTextview;
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        //左侧的名字
        roomnameTextview = helper.findView(R.id.ble_settings_leftname);
        String deviceClasscn = item.getName();
        roomnameTextview.setText(deviceClasscn);

        //最右侧的名字
        TextView devicenameTextview = helper.findView(R.id.ble_settings_rightname);
        // Holders are reused, so each bind resets all three right-side views before the name
        // checks.
        devicenameTextview.setVisibility(View.GONE);
        //最右侧的图片
        ImageView iv_right_settings = helper.findView(R.id.iv_right_settings);
        iv_right_settings.setVisibility(View.VISIBLE);

        // switchbUtton
        SwitchButton ble_settings_action_btn  =helper.findView(R.id.ble_settings_action_btn);
        ble_settings_action_btn.setVisibility(View.GONE);

        // The names are matched exactly. A null name would throw here, and any other name keeps
        // the default arrow row.
        if(item.getName().equals("设备名称")){
            devicenameTextview.setVisibility(View.VISIBLE);
            devicenameTextview.setText(item.getClasscn());
        }else if(item.getName().equals("延时关灯")){
            iv_right_settings.setVisibility(View.GONE);
            ble_settings_action_btn.setVisibility(View.VISIBLE);
        }

    }
}
