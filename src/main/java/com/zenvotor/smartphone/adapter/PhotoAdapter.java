/*
 * Shows PictureBean names as a text list and highlights the checked item. changeItemStatus leaves
 * exactly one item checked and redraws the list.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PictureBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    private Context context;

    public PhotoAdapter(int layoutResId, List<PictureBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        helper.setText(R.id.picture_photo,item.getName());
        if(item.isCheck()){
            // Both branches set a colour, so a rebound view never keeps an earlier highlight.
            helper.setTextColor(R.id.picture_photo, context.getResources().getColor(R.color.back_btn));
        }else {
            helper.setTextColor(R.id.picture_photo, context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between rows.
        return position;
    }

    /**
     * Unchecks every item except targetPos. An index outside the list, such as -1, leaves none
     * checked, and the full refresh rebinds every row.
     */
    public void changeItemStatus(int targetPos){
        for (int i = 0; i < getData().size(); i++) {
            if(i==targetPos){
                getData().get(i).setCheck(true);
            }else {
                getData().get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
}
