/*
 * Fills each row with a LogBean's name and words, one text view for each.
 */
package com.zenvotor.smartphone.adapter;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BtAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {
    public BtAdapter(int layoutResId, List<LogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogBean user) {
        // Both text values are set on every bind, so a reused holder never shows the previous
        // row's text.
        baseViewHolder.setText(R.id.tv_poster, user.getName());
        baseViewHolder.setText(R.id.tv_define, user.getWords());
    }
}
