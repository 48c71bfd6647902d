/*
 * Shows each service plan DeviceBean as a priced option: its name, the discounted total, the
 * struck-through list price, a price per day, and a mark on the selected plan. Price, discount
 * percentage and day count arrive as strings and are parsed again on every bind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WanServiceDateAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private Context context;
    /**
     * These view fields are looked up again on each convert, so they hold only the views of the
     * row bound last.
     */
    private TextView wanservice_day;
    private TextView wanservice_discount;
    private TextView wanservice_price;
    private ImageView payback;
    private TextView wanservice_everyprice;

    public WanServiceDateAdapter(int layoutResId, @Nullable List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        wanservice_day = (TextView) helper.findView(R.id.wanservice_day);
        wanservice_discount = (TextView) helper.findView(R.id.wanservice_discount);
        wanservice_price = (TextView) helper.findView(R.id.wanservice_price);
        // The strike-through marks the list price as replaced by the discounted total beside it.
        wanservice_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payback = (ImageView) helper.findView(R.id.payback);
        wanservice_everyprice = (TextView) helper.findView(R.id.wanservice_everyprice);
        if (item.isSelect()) {
            payback.setVisibility(View.VISIBLE);
        } else {
            payback.setVisibility(View.GONE);
        }

        // The integer price is multiplied by the integer percent and then divided by 100.0. For
        // example, price "300" and discount "80" give 240.0, shown as "￥240.0".
        float price_discount = (float)(Integer.parseInt(item.getPrice()) *Integer.parseInt(item.getDiscount())/100.0);

        // The per-day price is shown to two decimals: 240.0 over days "30" gives "8.00".
        String everyPriStr=String.format( "%.2f", price_discount/Integer.parseInt(item.getDays()));
        wanservice_day.setText(item.getName());
        wanservice_discount.setText("￥"+price_discount);
        wanservice_price.setText("￥"+item.getPrice());
        wanservice_everyprice.setText("￥"+everyPriStr+"/天");
        // Discount "100" means no reduction, so the list price is hidden and the total is white.
        // Otherwise both prices show, with the total in red.
        if (item.getDiscount().equals("100")){
            wanservice_discount.setTextColor(context.getColor(R.color.white));
            wanservice_price.setVisibility(View.GONE);
        }else {
            wanservice_price.setVisibility(View.VISIBLE);
            wanservice_discount.setTextColor(Color.parseColor("#BB0000"));
        }

    }
}
