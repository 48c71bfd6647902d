/*
 * Binds security list rows with an icon, a name and a name color; an item whose value is 31 gets
 * the "_act" icon and the back_selected color. A row with an icon path gets a bitmap from
 * BitmapUtils.getAssetsBitmap and loads it with Glide. A row without one picks a built-in mipmap
 * from the low byte of its numeric id.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 *    desc   : 安防列表
 */
public class SecurityAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {

    private Context context;

    public SecurityAdapter(int layoutResId, List<SystemModel> data, Context mContext) {
        super(layoutResId, data);
        context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            String icon = item.getIcon().substring(0, item.getIcon().length() - 4);
            if (item.getValue() == 31) {
                icon = icon + "_act@2x.png";
            } else {
                icon = icon + "@2x.png";
            }
            Bitmap icon1 = BitmapUtils.getAssetsBitmap(context, icon);

            Glide.with(context).load(icon1).into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            // The id must be a decimal integer string, and the last two digits of its hex form
            // give lowByte, e.g. id "268" is 0x10c, so lowByte is 12.
            String hexId = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(item.getId())));
            int lowByte = Integer.parseInt(hexId.substring(hexId.length() - 2), 16);
            // lowByte 11 to 18 selects the partition icon and 31 to 62 the security icon; for
            // example id "288" is 0x120, giving 32 and the security icon, while any other value
            // sets no image.
            if (lowByte > 10 && lowByte < 19) {
                if (item.getValue() == 31) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.partition_act);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.partition);
                }

            } else if (lowByte > 30 && lowByte < 63) {
                if (item.getValue() == 31) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.security_act);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.security);
                }
            }
        }
        helper.setText(R.id.tv_name, item.getName());
        if (item.getValue() == 31) {
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.back_selected));
        } else {
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.white));
        }
    }
}
