/*
 * Lists music entries by their text and marks the selected one. A selected item's name uses
 * colorAccent and every other name is black, so a recycled row always gets its colour reset.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MusicListBean.ListBean, BaseViewHolder> {

    /**
     * Needed to resolve the colour resources in convert.
     */
    private Context mContext;
    private List<MusicListBean.ListBean> list;



    public MusicAdapter(int layoutResId, List<MusicListBean.ListBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicListBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getText());
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black));
        }


    }


}
