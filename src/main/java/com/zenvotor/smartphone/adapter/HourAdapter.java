/*
 * Binds hourly weather entries to rows with a temperature in °C, the hour label, an icon looked up
 * by the entry's image name, and a percentage shown only when positive.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HourAdapter extends BaseQuickAdapter<HourBean, BaseViewHolder> {
 private Context context;
    public HourAdapter(int layoutResId, List<HourBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HourBean item) {

        helper.setText(R.id.tv_temp, item.getTemp()+"°C");
        helper.setText(R.id.tv_hour,item.getHour());
        ImageView imageView =helper.getView(R.id.iv_weather);
        Glide.with(context).load(BitmapUtils.getWeatherIcon(context,item.getImg()+"@2x.png")).into(imageView);
        // Zero or negative values hide the percent label, and the else branch is needed so a
        // recycled row does not keep the label from another hour.
        if(item.getDate()>0){
            helper.setVisible(R.id.tv_pop, true);
            helper.setText(R.id.tv_pop,item.getDate()+"%");
        } else {
            helper.setVisible(R.id.tv_pop, false);
        }
    }
}
