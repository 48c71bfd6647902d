/*
 * Lists LogBean entries as lines of text, with a gray background for entries flagged as shown and
 * the cancel-dialog color for the rest.
 */
package com.zenvotor.smartphone.adapter;

import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class YunLogAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {

    public YunLogAdapter(int layoutResId, @Nullable List<LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        helper.setText(R.id.tv_yunlog,item.getWords());
        // Both branches set a color, so a rebound row never keeps the previous entry's background.
        if (item.isShow()){
            helper.setBackgroundResource(R.id.tv_yunlog,R.color.text_gray);
        }else {
            helper.setBackgroundResource(R.id.tv_yunlog,R.color.cancel_dialog);
        }
    }

    /**
     * Position as view type keeps a holder bound to one row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
