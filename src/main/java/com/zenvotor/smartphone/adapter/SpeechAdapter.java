/*
 * Binds speech log lines, prefixing each name with its id except for ids "0", "9998" and "9999",
 * e.g. id "3" and name "Open" give "3.Open". Lines whose isShow is true are drawn in opaque yellow
 * (0xffffff00), and all others in color_e6.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpeechAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {

    public SpeechAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean time) {
        if (time.getId().equals("0")||time.getId().equals("9998")||time.getId().equals("9999")) {
            helper.setText(R.id.tv_words,time.getName());
        } else {
            helper.setText(R.id.tv_words,time.getId()+"."+time.getName());
        }
        // Both branches set a color, so a recycled line does not keep the highlight.
        if (time.isShow()){
            helper.setTextColor(R.id.tv_words,0xffffff00);
        } else {
            helper.setTextColor(R.id.tv_words,getContext().getColor(R.color.color_e6));
        }
    }
}
