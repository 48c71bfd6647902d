/*
 * Binds each WeekBean to a day label, a "low-high°" range and a weather icon. The icon is named by
 * the bean's image key plus "@2x.png", resolved through BitmapUtils and loaded into the row by
 * Glide.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {
    private Context context;

    public WeatherAdapter(int layoutResId, @Nullable List<WeekBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekBean item) {
        helper.setText(R.id.tv_date, item.getWeek());
        // For example, low 12 and high 20 show "12-20°".
        helper.setText(R.id.tv_range, item.getLow() + "-" + item.getHigh() + "°");
        ImageView imageView = helper.getView(R.id.iv_weather);
        Glide.with(context).load(BitmapUtils.getWeatherIcon(context, item.getImg() + "@2x.png")).into(imageView);

    }

}
