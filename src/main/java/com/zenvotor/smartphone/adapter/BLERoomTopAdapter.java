/*
 * Binds DeviceBean items as room name labels whose rounded background is blue when selected and
 * the back_view colour otherwise. The stored context is used to resolve both colours.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BLERoomTopAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public BLERoomTopAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        c = context;
    }
    private Context c;
    private TextView roomnameTextview;
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        roomnameTextview = helper.findView(R.id.ble_room_name);

        roomnameTextview.setText(item.getName());
        // A new drawable is made on every bind, so rows do not share one background whose colour
        // would change for all of them.
        GradientDrawable drawable = new GradientDrawable() ;
//矩形 rectangle 线性 line 圆形 oval 环形 ring

//定义控件的 形状 （圆（包括椭圆）、矩形（包括方形）等）
        drawable.setShape(GradientDrawable.RECTANGLE) ;
//设置圆角半径
        drawable.setCornerRadius(8) ;

        if(item.isSelect())
            //定义控件使用颜色
            drawable.setColor(c.getResources().getColor(R.color.blue)) ;
        else
            drawable.setColor(c.getResources().getColor(R.color.back_view)) ;
        roomnameTextview.setBackground(drawable);
    }
}
