package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ThermostatAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {


    private Context c;
    /**
     * Image shown outside the list; rows only write to it.
     */
    private ImageView view;

    public ThermostatAdapter(int layoutResId, @Nullable List<SystemModel> data, ImageView view, Context context) {
        super(layoutResId, data);
        this.view = view;
        c = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        String path = item.getIcon();
        if (path!=null && !path.equals("")){
            path = path.substring(0,path.length() - 4);
            path = path + "_act@2x.png";
        }
        Bitmap bitmap = BitmapUtils.getAssetsBitmap(c, path);

        helper.setText(R.id.tv_name, item.getName());
        if (item.isChoose()) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.shape_thermostat_check);
            Glide.with(c).load(bitmap).into(view);

        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.shape_thermostat);
        }


    }
}
