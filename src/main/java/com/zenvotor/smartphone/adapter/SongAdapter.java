/*
 * Binds playlist rows with song and singer names, drawing both in colorAccent when the item is
 * selected and in black and back_singer otherwise.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SongListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * description:歌单
 */
public class SongAdapter extends BaseQuickAdapter<SongListBean.ListBean, BaseViewHolder> {

    private List<SongListBean.ListBean> list;
    /**
     * Used only to resolve color resources.
     */
    private Context context;

    public SongAdapter(int layoutResId, List<SongListBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        context = mContext;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListBean.ListBean item) {
        helper.setText(R.id.tv_song, item.getSongName());
        helper.setText(R.id.tv_singer, item.getSinger());
        // Each branch sets both colors, so a recycled row never keeps another row's highlight.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_song, context.getResources().getColor(R.color.colorAccent));
            helper.setTextColor(R.id.tv_singer, context.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_song, context.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_singer, context.getResources().getColor(R.color.back_singer));
        }
    }
}
