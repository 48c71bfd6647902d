/*
 * Binds each WeekBean to a week-day row with a "low-high°C" temperature, a weather icon and, when
 * positive, the pop percentage. The icon is named by the bean's image key plus "@2x.png", resolved
 * through BitmapUtils and loaded by Glide.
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

public class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {
    private Context context;

    public WeekAdapter(int layoutResId, @Nullable List<WeekBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekBean item) {
        helper.setText(R.id.tv_week_day, item.getWeek());
        // For example, low 12 and high 20 show "12-20°C".
        helper.setText(R.id.tv_week_temp, item.getLow() + "-" + item.getHigh() + "°C");
        ImageView imageView = helper.getView(R.id.iv_weather);
        Glide.with(context).load(BitmapUtils.getWeatherIcon(context, item.getImg() + "@2x.png")).into(imageView);
        // The pop text is only shown when positive. Other rows hide it, since a holder
        // rebound for the same position after a refresh would otherwise keep the old value.
        if (item.getPop() > 0) {
            helper.setVisible(R.id.tv_pop, true);
            // For example, pop 30 shows "30%".
            helper.setText(R.id.tv_pop, item.getPop() + "%");
        } else {
            helper.setVisible(R.id.tv_pop, false);
        }

    }

    /**
     * Each position gets its own view type, so a holder is reused only by the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
