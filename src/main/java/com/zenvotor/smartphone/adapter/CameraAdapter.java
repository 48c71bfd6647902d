/*
 * Lists SystemModel names as camera labels, and uses the stored context to colour the chosen one
 * differently.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CameraAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    public CameraAdapter(int layoutResId, List<SystemModel> data, Context c) {
        super(layoutResId, data);
        context = c;
    }

    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {

        helper.setText(R.id.tv_camera, item.getName());

        // A chosen item uses the back_btn colour and every other item uses white; both branches
        // set a colour, so reused rows never keep an old one.
        if(item.isChoose()){

            helper.setTextColor(R.id.tv_camera, context.getResources().getColor(R.color.back_btn));

        }else{
            helper.setTextColor(R.id.tv_camera, context.getResources().getColor(R.color.white));

        }
    }
}
